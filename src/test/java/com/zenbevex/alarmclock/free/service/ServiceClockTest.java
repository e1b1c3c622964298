/*
 * Tests ServiceClock, which runs in the foreground and names the next alarm in its notification
 * title. Each test stores alarms and starts the service, and start() does so with a plain intent.
 * After Device.tick(), an alarm set for the current minute opens ActivityActionAlarm, which shows
 * its time and name, plays its sound and vibrates. A one-shot alarm is then switched off, while a
 * repeating one rings only on its days and stays on. When no alarm is enabled, the service stops
 * itself.
 */
package com.zenbevex.alarmclock.free.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbevex.alarmclock.free.ActivityActionAlarm;
import com.zenbevex.alarmclock.free.Device;
import com.zenbevex.alarmclock.free.MainActivity;
import com.zenbevex.alarmclock.free.R;
import com.zenbevex.alarmclock.free.item.ItemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class ServiceClockTest {

    private static ServiceClock start() {
        return Device.startService(ServiceClock.class, new Intent(Device.app(), ServiceClock.class));
    }

    private static String notified(ServiceClock service) {
        return shadowOf(shadowOf(service).getLastForegroundNotification()).getContentTitle().toString();
    }

    /**
     * Cloning keeps the shared now unchanged between calls. Offsets that cross midnight wrap the
     * time of day: 23:50 plus 20 minutes gives 0:10.
     */
    private static ItemClock at(Calendar time, int addMinutes, boolean ena) {
        Calendar calendar = (Calendar) time.clone();
        calendar.add(Calendar.MINUTE, addMinutes);
        return Device.alarm(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), ena);
    }

    @Test
    public void oneShotAlarmRingsOnItsMinuteAndTurnsItselfOff() {
        Device.registerSounds();
        Calendar now = Device.now();
        // Set to the current minute, so the first tick must ring it.
        ItemClock alarm = at(now, 0, true);
        alarm.setName("Wake");
        Device.storeAlarms(alarm);
        MainActivity main = Device.launch().get();
        start();

        Device.tick();
        Intent ring = Device.nextActivity();
        ActivityActionAlarm action = Device.open(ActivityActionAlarm.class, ring);
        assertEquals(String.format("%02d:%02d", alarm.getHour(), alarm.getMinute()),
                ((TextView) action.findViewById(R.id.tv_time)).getText().toString());
        assertEquals("Wake", ((TextView) action.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(Device.lastPlayer().isPlaying());
        assertTrue(shadowOf((Vibrator) action.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());

        // The alarm is off both in storage and in the list the still-open main screen shows.
        assertFalse(Device.share().getArrClock().get(0).isEna());
        ListView list = main.findViewById(R.id.lv_clock);
        assertFalse(((ItemClock) list.getAdapter().getItem(0)).isEna());
    }

    @Test
    public void repeatingAlarmRingsOnlyOnItsDays() {
        Calendar now = Device.now();
        int today = now.get(Calendar.DAY_OF_WEEK);
        ItemClock alarm = at(now, 0, true);
        alarm.setEnaRepeat(true);
        // today % 7 + 1 is tomorrow in Calendar numbering: Saturday 7 wraps to Sunday 1, and
        // Tuesday 3 gives 4. The first tick must therefore not ring.
        alarm.setDays(new int[]{today % 7 + 1});
        Device.storeAlarms(alarm);
        ServiceClock service = start();
        Device.tick();
        assertNull(Device.nextActivity());

        alarm.setDays(new int[]{today});
        Device.storeAlarms(alarm);
        // Starting the running service again with startId 2 makes it pick up the alarm stored with
        // today's day.
        service.onStartCommand(new Intent(Device.app(), ServiceClock.class), 0, 2);
        Device.tick();
        assertEquals(ActivityActionAlarm.class.getName(), Device.nextActivity().getComponent().getClassName());
        // A repeating alarm stays enabled after it rings.
        assertTrue(Device.share().getArrClock().get(0).isEna());
    }

    @Test
    public void notificationShowsTheNearestEnabledAlarm() {
        Calendar now = Device.now();
        // Passed a minute ago, so it is nearly a day away; the disabled one is ignored.
        ItemClock nearest = at(now, 90, true);
        Device.storeAlarms(at(now, -1, true), at(now, 1, false), nearest);
        assertEquals(String.format("%02d:%02d", nearest.getHour(), nearest.getMinute()), notified(start()));

        Device.storeAlarms(at(now, 1, false));
        // With only a disabled alarm stored, the service has nothing to show and stops itself.
        assertTrue(shadowOf(start()).isStoppedBySelf());
    }
}
