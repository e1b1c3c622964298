/*
 * Tests OtherUntil's formatting and sorting helpers. Zero padding, the stopwatch and countdown
 * strings, the date header and an out-of-range day are checked against fixed values. Alarms sort
 * by minute of the day whatever their enabled state, and timers sort by total length. A 40-item
 * case checks every position after sorting lists larger than 32.
 */
package com.zenbevex.alarmclock.free.until;

import static org.junit.Assert.assertEquals;

import com.zenbevex.alarmclock.free.Device;
import com.zenbevex.alarmclock.free.R;
import com.zenbevex.alarmclock.free.item.ItemClock;
import com.zenbevex.alarmclock.free.item.ItemCount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;

@RunWith(RobolectricTestRunner.class)
public class OtherUntilTest {

    @Test
    public void formatsPaddedTimesAndDates() {
        assertEquals("07", OtherUntil.number(7));
        assertEquals("10", OtherUntil.number(10));
        // Stopwatch time drops whole hours.
        assertEquals("02:03.45", OtherUntil.long2String(3723450));
        // Countdown time keeps them.
        assertEquals("01:02:03", OtherUntil.long2Count(3723000));
        // 360 000 000 ms is 100 hours, so the hour field grows past two digits.
        assertEquals("100:00:00", OtherUntil.long2Count(360000000));
        assertEquals("Mon, Jan 5", OtherUntil.getDate(new GregorianCalendar(2026, Calendar.JANUARY, 5)));
        assertEquals("Sun, Dec 27", OtherUntil.getDate(new GregorianCalendar(2026, Calendar.DECEMBER, 27)));
        // A day number outside 1 to 7 gives an empty string.
        assertEquals("", OtherUntil.getDay(9));
    }

    @Test
    public void sortsAlarmsByTimeOfDayAndTimersByLength() {
        ArrayList<ItemClock> alarms = new ArrayList<>(Arrays.asList(
                Device.alarm(23, 0, true), Device.alarm(7, 30, true), Device.alarm(7, 5, false), Device.alarm(0, 0, true)));
        OtherUntil.sortArrClock(alarms);
        int[] minutes = new int[alarms.size()];
        for (int i = 0; i < minutes.length; i++) {
            minutes[i] = alarms.get(i).getHour() * 60 + alarms.get(i).getMinute();
        }
        // The minutes 0, 425 (7:05), 450 (7:30) and 1380 (23:00) show that the disabled 7:05 alarm
        // sorts by time like the rest.
        assertEquals(Arrays.toString(new int[]{0, 425, 450, 1380}), Arrays.toString(minutes));

        ArrayList<ItemCount> timers = new ArrayList<>(Arrays.asList(
                new ItemCount("b", true, 9000, 9000, R.raw.bells), new ItemCount("a", true, 3000, 3000, R.raw.bells)));
        OtherUntil.sortArrCount(timers);
        // 3000 ms sorts before 9000 ms.
        assertEquals("a", timers.get(0).getName());
    }

    @Test
    public void sortsListsOfMoreThanThirtyTwoItems() {
        ArrayList<ItemClock> alarms = new ArrayList<>();
        ArrayList<ItemCount> timers = new ArrayList<>();
        for (int i = 0; i < 40; i++) {
            // 0, 17, 34, 11, ...: every number below 40 once, in no order.
            int n = i * 17 % 40;
            // Each n gives a distinct half hour from 0:00 to 19:30; for example, n = 5 gives hour
            // 2, minute 30.
            alarms.add(Device.alarm(n / 2, n % 2 * 30, true));
            timers.add(new ItemCount("", true, n * 1000, n * 1000, R.raw.bells));
        }
        OtherUntil.sortArrClock(alarms);
        OtherUntil.sortArrCount(timers);
        for (int i = 0; i < 40; i++) {
            // After sorting, item i must be at hour i / 2, minute i % 2 * 30, and i seconds long;
            // for example, i = 7 gives 3:30 and 7000 ms.
            assertEquals(i / 2, alarms.get(i).getHour());
            assertEquals(i % 2 * 30, alarms.get(i).getMinute());
            assertEquals(i * 1000, timers.get(i).getTime());
        }
    }
}
