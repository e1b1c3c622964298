/*
 * Checks how the alarm-list adapter fills each row's repeat-days label and whether binding rows
 * reports switch changes. A full week, the two weekend days and the five days 2–6 each show a
 * preset name. Any other set of days shows a comma list of short day names. A non-repeating alarm
 * shows an empty label.
 */
package com.zenbevex.alarmclock.free.adapter;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.zenbevex.alarmclock.free.Device;
import com.zenbevex.alarmclock.free.R;
import com.zenbevex.alarmclock.free.item.ItemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdapterClockTest {

    private static ItemClock repeating(int... days) {
        return new ItemClock(7, 0, days, true, true, "", R.raw.bells, true);
    }

    @Test
    public void daysShowAsPresetNamesOrAList() {
        // Day numbers follow Calendar.DAY_OF_WEEK, with 1 as Sunday and 7 as Saturday, so {1, 7}
        // reads Weekends. {1, 2, 3, 4, 5} is not the 2–6 weekday preset, so it is listed day by
        // day.
        List<ItemClock> alarms = new ArrayList<>(Arrays.asList(
                repeating(1, 2, 3, 4, 5, 6, 7),
                repeating(1, 7),
                repeating(2, 3, 4, 5, 6),
                repeating(2, 4),
                repeating(1, 2, 3, 4, 5),
                new ItemClock(7, 0, new int[]{2, 4}, true, true, "", R.raw.bells, false)));
        // A one-element array lets the anonymous callback bump a count held by the enclosing
        // method.
        final int[] changes = {0};
        AdapterClock adapter = new AdapterClock(Device.app(), R.layout.item_clock, alarms, new AdapterClock.OnClockResult() {
            @Override
            public void onChangeEnable(boolean b, int pos) {
                changes[0]++;
            }
        });
        ListView parent = new ListView(Device.app());
        String[] expected = {"Every day", "Weekends", "Weekdays", "Mon, Wed", "Sun, Mon, Tue, Wed, Thu", ""};
        for (int i = 0; i < expected.length; i++) {
            // A null convertView makes the adapter build a fresh row for every position instead of
            // reusing one.
            TextView days = adapter.getView(i, null, parent).findViewById(R.id.tv_item_clock_day);
            assertEquals(expected[i], days.getText().toString());
        }
        // Binding a row sets its switch without reporting a change.
        assertEquals(0, changes[0]);
    }
}
