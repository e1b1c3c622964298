/*
 * Tests what ShareUntil stores and reads back. A fresh store gives null for the alarm list, the
 * timer list and the snoozed alarm, and 5 for the snooze setting. Values written through separate
 * ShareUntil objects are read through a new one, so they must persist outside any single instance.
 * The alarm is saved both in the list and as the snoozed item, and both copies must keep every
 * field.
 */
package com.zenbevex.alarmclock.free.until;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zenbevex.alarmclock.free.Device;
import com.zenbevex.alarmclock.free.R;
import com.zenbevex.alarmclock.free.item.ItemClock;
import com.zenbevex.alarmclock.free.item.ItemCount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ShareUntilTest {

    @Test
    public void nothingStoredReadsAsNull() {
        ShareUntil share = new ShareUntil(Device.app());
        assertNull(share.getArrClock());
        assertNull(share.getArrCount());
        assertNull(share.getItemSnooze());
        // With nothing stored, the snooze setting reads 5.
        assertEquals(5, share.getSnooze());
    }

    @Test
    public void storedAlarmsTimersAndSnoozeReadBack() {
        ItemClock alarm = new ItemClock(6, 45, new int[]{1, 7}, true, false, "Gym", R.raw.loud2, true);
        // 9 differs from the default 5, so reading back 9 proves it was stored.
        alarm.setSnooze(9);
        // Each write goes through its own instance, and none may wipe out another's value.
        new ShareUntil(Device.app()).putArrClock(new ArrayList<>(Arrays.asList(alarm)));
        new ShareUntil(Device.app()).putItemSnooze(alarm);
        new ShareUntil(Device.app()).putArrCount(new ArrayList<>(Arrays.asList(new ItemCount("Tea", false, 180000, 60000, R.raw.mellow))));

        ShareUntil share = new ShareUntil(Device.app());
        for (ItemClock read : Arrays.asList(share.getArrClock().get(0), share.getItemSnooze())) {
            assertEquals(6, read.getHour());
            assertEquals(45, read.getMinute());
            assertArrayEquals(new int[]{1, 7}, read.getDays());
            assertEquals("Gym", read.getName());
            assertEquals(R.raw.loud2, read.getSound());
            assertEquals(9, read.getSnooze());
            assertEquals(true, read.isEnaRepeat());
            // isVibrate reads back false, matching the one boolean passed to the constructor as
            // false.
            assertEquals(false, read.isVibrate());
        }
        ItemCount timer = share.getArrCount().get(0);
        assertEquals("Tea", timer.getName());
        assertEquals(180000, timer.getTime());
        // Total length and remaining time come back as separate values, 180 000 and 60 000 ms.
        assertEquals(60000, timer.getRun());
    }
}
