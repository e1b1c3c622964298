/*
 * Tests the repeat-day chooser, which is opened with a days array in its data extra. Each given
 * set must light the matching preset: every day, weekdays, weekends or weekly. The presets lock
 * the boxes and return their own days, and weekly unlocks the boxes and returns what they hold.
 */
package com.zenbevex.alarmclock.free;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityRepeatTest {

    /**
     * The first six boxes stand for codes 2 to 7 in order, so open(2, 4) ticks indices 0 and 2.
     */
    private static final int[] BOXES = {R.id.rb_2, R.id.rb_3, R.id.rb_4, R.id.rb_5, R.id.rb_6, R.id.rb_7, R.id.rb_8};

    /** Opens the day chooser as ActivityClock does, with the alarm's days. */
    private static ActivityRepeat open(int... days) {
        Intent intent = new Intent(Device.app(), ActivityRepeat.class);
        intent.putExtra("data", days);
        return Device.open(ActivityRepeat.class, intent);
    }

    /**
     * Returns the id of the preset whose image shows ic_checked, or 0 if none does. If more than
     * one does, the last in the array wins.
     */
    private static int checkedPreset(ActivityRepeat repeat) {
        int[] presets = {R.id.im_every, R.id.im_day, R.id.im_end, R.id.im_weekly};
        int found = 0;
        for (int id : presets) {
            if (Device.drawn((ImageView) repeat.findViewById(id)) == R.drawable.ic_checked) {
                found = id;
            }
        }
        return found;
    }

    private static int[] returned(ActivityRepeat repeat) {
        // The back press puts the chosen days into the result.
        repeat.onBackPressed();
        return shadowOf(repeat).getResultIntent().getIntArrayExtra("data");
    }

    @Test
    public void givenDaysSelectTheirPreset() {
        assertEquals(R.id.im_every, checkedPreset(open(1, 2, 3, 4, 5, 6, 7)));
        assertEquals(R.id.im_day, checkedPreset(open(2, 3, 4, 5, 6)));
        assertEquals(R.id.im_end, checkedPreset(open(1, 7)));
        // An empty set falls to weekly, the same preset a mixed set such as 2 and 4 gets.
        assertEquals(R.id.im_weekly, checkedPreset(open()));

        ActivityRepeat weekly = open(2, 4);
        assertEquals(R.id.im_weekly, checkedPreset(weekly));
        for (int i = 0; i < BOXES.length; i++) {
            CheckBox box = weekly.findViewById(BOXES[i]);
            assertTrue(box.isEnabled());
            assertEquals(i == 0 || i == 2, box.isChecked());
        }
    }

    @Test
    public void presetsLockTheBoxesAndDaysReturnSundayFirst() {
        ActivityRepeat repeat = open(2, 4);
        Device.click(Device.root(repeat), R.id.rl_end);
        CheckBox monday = repeat.findViewById(R.id.rb_2);
        assertFalse(monday.isEnabled());
        assertFalse(monday.isChecked());
        // The weekend preset replaces 2 and 4 and returns Sunday's 1 before Saturday's 7.
        assertArrayEquals(new int[]{1, 7}, returned(repeat));

        repeat = open(1, 7);
        Device.click(Device.root(repeat), R.id.rl_every);
        assertArrayEquals(new int[]{1, 2, 3, 4, 5, 6, 7}, returned(repeat));

        // Weekly unlocks the boxes and keeps what they hold.
        repeat = open(1, 7);
        Device.click(Device.root(repeat), R.id.rl_weekly);
        Device.click(Device.root(repeat), R.id.rb_7);
        Device.click(Device.root(repeat), R.id.rb_2);
        // Starting from 1 and 7, rb_7 unticks Saturday and rb_2 ticks Monday, which leaves 1 and
        // 2.
        assertArrayEquals(new int[]{1, 2}, returned(repeat));
    }
}
