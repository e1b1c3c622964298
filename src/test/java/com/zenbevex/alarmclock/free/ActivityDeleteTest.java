/*
 * Checks the select-all control of the delete screen with two stored alarms. ll_all ticks or
 * unticks every row. A single row tap keeps the All icon in step with whether every row is ticked.
 * Pressing done with nothing ticked leaves both alarms stored.
 */
package com.zenbevex.alarmclock.free;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityDeleteTest {

    @Test
    public void allTicksEveryRowThenClearsThem() {
        Device.storeAlarms(Device.alarm(6, 0, true), Device.alarm(8, 0, true));
        ActivityDelete delete = Device.open(ActivityDelete.class, new Intent(Device.app(), ActivityDelete.class));
        ListView list = delete.findViewById(R.id.lv_delete);
        ImageView all = delete.findViewById(R.id.im_all);

        Device.click(Device.root(delete), R.id.ll_all);
        assertEquals(R.drawable.ic_checked, Device.drawn(all));
        // Row 1 is ticked too, so All reaches rows past the first.
        assertEquals(R.drawable.ic_checked, Device.drawn((ImageView) Device.row(list, 1).findViewById(R.id.im_check_delete)));

        // Unticking one row unticks All; ticking it again makes every row chosen.
        Device.tapRow(list, 0);
        assertEquals(R.drawable.ic_check, Device.drawn(all));
        Device.tapRow(list, 0);
        assertEquals(R.drawable.ic_checked, Device.drawn(all));

        // A second click on All clears every tick, rows included.
        Device.click(Device.root(delete), R.id.ll_all);
        assertEquals(R.drawable.ic_check, Device.drawn(all));
        assertEquals(R.drawable.ic_check, Device.drawn((ImageView) Device.row(list, 0).findViewById(R.id.im_check_delete)));
        Device.click(Device.root(delete), R.id.im_done);
        // No row was ticked, so done removes nothing and both alarms remain.
        assertEquals(2, Device.share().getArrClock().size());
    }
}
