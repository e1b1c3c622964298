/*
 * Fires alarms while the service runs by listening for system time broadcasts and comparing each
 * enabled alarm's hour and minute with the current time. A repeating alarm fires only when today's
 * day of week is in its days; a one-shot alarm is first disabled and saved. Each firing opens
 * ActivityActionAlarm and then calls update(). update() reloads the list from ShareUntil and keeps
 * a foreground notification for the nearest enabled alarm. arr stays empty until onStartCommand
 * runs update(), and the service stops itself when no alarm is enabled.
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
import com.zenbevex.alarmclock.free.MainActivity;
import com.zenbevex.alarmclock.free.R;
import com.zenbevex.alarmclock.free.item.ItemClock;
import com.zenbevex.alarmclock.free.until.MyConst;
import com.zenbevex.alarmclock.free.until.OtherUntil;
import com.zenbevex.alarmclock.free.until.ShareUntil;

import java.util.ArrayList;
import java.util.Calendar;

public class ServiceClock extends Service {

    private ShareUntil shareUntil;
    /**
     * Working copy of the stored alarms; update() replaces its contents from ShareUntil, so a
     * change made here lasts only if putArrClock saves it first.
     */
    private ArrayList<ItemClock> arr;
    /**
     * Runs on every time change and on ACTION_TIME_TICK, which the system sends once a minute, so
     * alarms are matched to the minute and seconds are ignored.
     */
    private final BroadcastReceiver m_timeChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;
            String action = intent.getAction();
            if (action != null && (action.equals(Intent.ACTION_TIME_CHANGED)
                    || action.equals(Intent.ACTION_TIMEZONE_CHANGED) || action.equals(Intent.ACTION_TIME_TICK))) {
                Calendar calendar = Calendar.getInstance();
                for (int i = 0; i < arr.size(); i++) {
                    if (arr.get(i).isEna()) {
                        if (arr.get(i).getHour() == calendar.get(Calendar.HOUR_OF_DAY)
                                && arr.get(i).getMinute() == calendar.get(Calendar.MINUTE)) {
                            if (arr.get(i).isEnaRepeat()) {
                                int[] days = arr.get(i).getDays();
                                // days is compared with Calendar.DAY_OF_WEEK, so it must hold
                                // Calendar day constants; the break keeps one alarm from starting
                                // twice when a day is listed more than once.
                                for (int day : days) {
                                    if (day == calendar.get(Calendar.DAY_OF_WEEK)) {
                                        startAlarm(context, arr.get(i));
                                        break;
                                    }
                                }
                            } else {
                                // A one-shot alarm is disabled and saved before startAlarm runs.
                                // update() reloads arr from storage, so an unsaved change would be
                                // lost and the alarm would stay enabled. ACTION_UPDATE tells
                                // listeners that the list changed.
                                arr.get(i).setEna(false);
                                shareUntil.putArrClock(arr);
                                startAlarm(context, arr.get(i));
                                context.sendBroadcast(new Intent(MyConst.ACTION_UPDATE));
                            }
                        }
                    }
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
        arr = new ArrayList<>();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        update();
        // START_STICKY asks the system to recreate the service if it is killed, and update() then
        // runs again; a null intent on that restart is ignored here.
        return START_STICKY;
    }

    // Reloads the alarms and shows the nearest enabled one, or stops when none is enabled
    private void update() {
        arr.clear();
        arr.addAll(shareUntil.getArrClock());

        Calendar calendar = Calendar.getInstance();
        int current = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
        int nearest = 0;
        int min = Integer.MAX_VALUE;
        // cancel stays true only when no alarm is enabled; nearest then keeps its 0 default but is
        // never used.
        boolean cancel = true;
        for (int i = 0; i < arr.size(); i++) {
            if (arr.get(i).isEna()) {
                if (cancel) cancel = false;
                int time = arr.get(i).getHour() * 60 + arr.get(i).getMinute();
                // An alarm later today, or at this very minute (t = 0), is time - current minutes
                // away; strict < keeps the lower index on a tie.
                if (time >= current) {
                    int t = time - current;
                    if (t < min) {
                        nearest = i;
                        min = t;
                    }
                } else {
                    // An earlier time means tomorrow: at 23:50 (1430) an alarm at 00:10 (10) is
                    // 1440 + 10 - 1430 = 20 minutes away.
                    int t = 24 * 60 + time - current;
                    if (t < min) {
                        nearest = i;
                        min = t;
                    }
                }
            }
        }
        if (cancel) {
            stopSelf();
        } else {
            initNotification(arr.get(nearest));
        }
    }

    private void initNotification(ItemClock item) {
        Intent notificationIntent = new Intent(this, MainActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent intent = PendingIntent.getActivity(this, 0, notificationIntent, 0);

        String name = item.getName();
        // An unnamed alarm shows the app name as its text, while the title is the hour and minute,
        // each formatted by OtherUntil.number, joined by a colon.
        if (name.isEmpty()) name = getResources().getString(R.string.app_name);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_alarm)
                .setContentTitle(OtherUntil.number(item.getHour()) + ":" + OtherUntil.number(item.getMinute()))
                .setContentText(name)
                .setContentIntent(intent);

        // Calling startForeground again with ID_NOTIFICATION replaces the shown notification.
        startForeground(MyConst.ID_NOTIFICATION, builder.build());
    }

    private void startAlarm(Context context, ItemClock item) {
        Intent intent = new Intent(context, ActivityActionAlarm.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The alarm goes to ActivityActionAlarm under the "alarm" extra, the same key
        // ServiceSnooze uses.
        intent.putExtra("alarm", item);
        context.startActivity(intent);
        // Running update() afterwards moves the notification to the next alarm and stops the
        // service if this one-shot alarm was the last enabled one.
        update();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(m_timeChangedReceiver);
    }
}
