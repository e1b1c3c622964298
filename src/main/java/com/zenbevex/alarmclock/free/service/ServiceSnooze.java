/*
 * Counts down a snooze in whole minutes and then fires the snoozed alarm. The remaining minutes
 * live in ShareUntil, and each time broadcast lowers them by one and rewrites the foreground
 * notification text. When the count reaches exactly 0, ActivityActionAlarm opens with the item
 * from ShareUntil.getItemSnooze and the service stops. Tapping the notification sends a "stop"
 * action back to this service, which ends the snooze without firing.
 */
package com.zenbevex.alarmclock.free.service;

import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import com.zenbevex.alarmclock.free.ActivityActionAlarm;
import com.zenbevex.alarmclock.free.R;
import com.zenbevex.alarmclock.free.until.MyConst;
import com.zenbevex.alarmclock.free.until.ShareUntil;

public class ServiceSnooze extends Service {
    private NotificationCompat.Builder builder;
    private ShareUntil shareUntil;
    private final BroadcastReceiver m_timeChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;
            String action = intent.getAction();
            if (action != null && (action.equals(Intent.ACTION_TIME_CHANGED)
                    || action.equals(Intent.ACTION_TIMEZONE_CHANGED) || action.equals(Intent.ACTION_TIME_TICK))) {

                // A time or time zone change also counts as a minute, so a snooze of 5 ends after
                // five broadcasts of any of the three kinds.
                shareUntil.putSnooze(shareUntil.getSnooze() - 1);

                builder.setContentText(shareUntil.getSnooze() + " minute");
                startForeground(MyConst.ID_SNOOZE, builder.build());

                if (shareUntil.getSnooze() == 0) {
                    Intent i = new Intent(context, ActivityActionAlarm.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.putExtra("alarm", shareUntil.getItemSnooze());
                    context.startActivity(i);

                    stopSelf();
                }

            }
        }
    };

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        registerReceiver(m_timeChangedReceiver, filter);

        shareUntil = new ShareUntil(this);

        Intent intent = new Intent(this, ServiceSnooze.class);
        intent.setAction("stop");
        PendingIntent pendingIntent = PendingIntent.getService(this, 0, intent, 0);

        builder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_snooze)
                .setContentTitle("Snooze")
                .setContentText(shareUntil.getSnooze() + " minute")
                .setContentIntent(pendingIntent);
        // Ticks post with the same ID_SNOOZE, so the text updates in place.
        startForeground(MyConst.ID_SNOOZE, builder.build());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart can pass a null intent, which is treated as no action, so the snooze
        // keeps running.
        String action = intent != null ? intent.getAction() : null;
        if (action != null && action.equals("stop")) {
            stopSelf();
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the registration in onCreate, so no tick reaches a stopped
        // service.
        unregisterReceiver(m_timeChangedReceiver);
    }
}
