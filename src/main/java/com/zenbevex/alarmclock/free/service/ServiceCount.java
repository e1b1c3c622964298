/*
 * Counts down the stored timers once a second while the service runs. onCreate starts a Handler
 * loop. onStartCommand loads the timers from ShareUntil and shows a foreground notification for
 * the first enabled one, or stops if none is enabled. Each tick takes 1000 ms off every enabled
 * timer, saves the list and broadcasts ACTION_COUNT. A timer that reaches zero is disabled, reset
 * to its full time and opens ActivityCount. pos and builder track which timer the notification
 * shows, and the service stops once no timer is left running.
 */
package com.zenbevex.alarmclock.free.service;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import com.zenbevex.alarmclock.free.ActivityCount;
import com.zenbevex.alarmclock.free.MainActivity;
import com.zenbevex.alarmclock.free.R;
import com.zenbevex.alarmclock.free.item.ItemCount;
import com.zenbevex.alarmclock.free.until.MyConst;
import com.zenbevex.alarmclock.free.until.OtherUntil;
import com.zenbevex.alarmclock.free.until.ShareUntil;

import java.util.ArrayList;

public class ServiceCount extends Service {
    /**
     * Index of the timer shown in the notification; -1 means none yet, so the first
     * initNotification call always builds one.
     */
    private int pos;
    private Handler handler;
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Reposting first keeps the one-second loop going; onDestroy removes the callback, so
            // stopSelf ends the loop.
            handler.postDelayed(this, 1000);
            boolean stop = false;
            for (int i = 0; i < arrCount.size(); i++) {
                if (arrCount.get(i).isEna()) {
                    arrCount.get(i).setRun(arrCount.get(i).getRun() - 1000);
                    // Example: run 2500 becomes 1500, then 500, then -500 on the third tick, which
                    // is <= 0 and ends the timer.
                    if (arrCount.get(i).getRun() <= 0) {
                        arrCount.get(i).setEna(false);
                        arrCount.get(i).setRun(arrCount.get(i).getTime());

                        actionActivity(arrCount.get(i));

                        // Switch the notification to another running timer, or stop if none is left
                        stop = true;
                        for (int j = 0; j < arrCount.size(); j++) {
                            if (arrCount.get(j).isEna()) {
                                initNotification(j, arrCount.get(j));
                                stop = false;
                                break;
                            }
                        }
                    } else if (i == pos) {
                        // Only the timer that the notification names shows its time there.
                        builder.setContentText(OtherUntil.long2Count(arrCount.get(i).getRun()));
                        startForeground(MyConst.ID_COUNT, builder.build());
                    }
                    // The list is saved once for each enabled timer on every tick, so storage
                    // holds the latest remaining times.
                    shareUntil.putArrCount(arrCount);
                }
            }

            sendBroadcast(new Intent(MyConst.ACTION_COUNT));
            if (stop) stopSelf();
        }
    };

    private ArrayList<ItemCount> arrCount;
    private ShareUntil shareUntil;
    private NotificationCompat.Builder builder;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        pos = -1;

        shareUntil = new ShareUntil(this);

        handler = new Handler();
        handler.postDelayed(runnable, 1000);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start command replaces the list from storage; if the first enabled timer has the
        // same index as pos, the current notification is kept as it is.
        arrCount = shareUntil.getArrCount();
        for (int i = 0; i < arrCount.size(); i++) {
            if (arrCount.get(i).isEna()) {
                initNotification(i, arrCount.get(i));
                return START_STICKY;
            }
        }
        stopSelf();

        return START_STICKY;
    }

    private void actionActivity(ItemCount count) {
        Intent intent = new Intent(this, ActivityCount.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("data", count);
        startActivity(intent);
    }

    private void initNotification(int pos, ItemCount count) {
        // Rebuilding only when the index changes keeps one builder across ticks, and each tick
        // then changes only its text.
        if (this.pos != pos) {
            this.pos = pos;

            String name = count.getName();
            if (name.isEmpty()) name = "Timer label";

            PendingIntent intent = PendingIntent.getActivity(this, 0,
                    new Intent(this, MainActivity.class), 0);

            builder = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.drawable.ic_time_down)
                    .setContentTitle(name)
                    .setContentText(OtherUntil.long2Count(count.getRun()))
                    .setContentIntent(intent);

            startForeground(MyConst.ID_COUNT, builder.build());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(runnable);
    }
}
