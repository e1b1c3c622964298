/*
 * Tests the countdown-timer page: making a timer with the hours-minutes-seconds picker, then every
 * button on a timer row. openTimers stores the timer list and page 2 before launch, so the
 * activity opens on that page with known data. row() forces a measure and layout pass before
 * reading child 0, so rowText and tapRow always see the first row as it is currently bound.
 * second() moves the paused main looper one second to drive the countdown.
 */
package com.zenbevex.alarmclock.free.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.codetroopers.betterpickers.hmspicker.HmsPicker;
import com.codetroopers.betterpickers.hmspicker.HmsPickerDialogFragment;
import com.zenbevex.alarmclock.free.ActivitySound;
import com.zenbevex.alarmclock.free.Device;
import com.zenbevex.alarmclock.free.MainActivity;
import com.zenbevex.alarmclock.free.R;
import com.zenbevex.alarmclock.free.item.ItemCount;
import com.zenbevex.alarmclock.free.service.ServiceCount;
import com.zenbevex.alarmclock.free.until.MyConst;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class FragmentCountTest {

    private MainActivity activity;

    private View row() {
        RecyclerView list = activity.findViewById(R.id.rv_count);
        // A RecyclerView creates child views only during layout. Without this pass, getChildAt(0)
        // would return null.
        list.measure(0, 0);
        list.layout(0, 0, 320, 1000);
        return list.getChildAt(0);
    }

    private String rowText(int id) {
        return ((TextView) row().findViewById(id)).getText().toString();
    }

    private void tapRow(int id) {
        row().findViewById(id).performClick();
        // Runs the queued main-thread work, such as rebinding, dialogs and service starts, before
        // the next check reads anything.
        Device.idle();
    }

    private static void second() {
        // Robolectric's paused main looper runs delayed posts only when its clock is moved. One
        // second is one countdown step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private void openTimers(ItemCount... timers) {
        Device.share().putArrCount(new ArrayList<>(Arrays.asList(timers)));
        Device.share().putPage(2);
        activity = Device.launch().get();
    }

    @Test
    public void newTimerRunsAtOnceAndCountsDownInItsNotification() {
        openTimers();
        activity.findViewById(R.id.fab).performClick();
        Device.idle();
        // The picker is found by type, not by tag. If no HmsPickerDialogFragment is showing, it
        // stays null and the next line throws.
        HmsPickerDialogFragment picker = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HmsPickerDialogFragment) {
                picker = (HmsPickerDialogFragment) fragment;
            }
        }
        ((HmsPicker) picker.getView().findViewById(R.id.hms_picker)).setTime(0, 1, 5);
        Device.click(picker.getView(), R.id.done_button);

        // A timer made with no name shows the "Timer label" default.
        assertEquals("Timer label", rowText(R.id.tv_item_label));
        assertEquals("00:01:05", rowText(R.id.tv_item_count));
        assertTrue(Device.share().getArrCount().get(0).isEna());

        ServiceCount service = Device.startService(ServiceCount.class, Device.nextService());
        assertEquals(MyConst.ID_COUNT, shadowOf(service).getLastForegroundNotificationId());
        second();
        // Each tick updates the timer's own notification, not the snooze's.
        assertEquals(MyConst.ID_COUNT, shadowOf(service).getLastForegroundNotificationId());
        // One second later the 65 s timer reads 64 s in both the notification text and the row.
        assertEquals("00:01:04", shadowOf(shadowOf(service).getLastForegroundNotification()).getContentText().toString());
        assertEquals("00:01:04", rowText(R.id.tv_item_count));
        assertEquals("Pause", rowText(R.id.tv_item_pause));
    }

    @Test
    public void rowButtonsPauseResetStartRenameChooseSoundAndDelete() {
        Device.registerSounds();
        // A 60 000 ms timer with 30 000 ms left. The reset below brings it back to the full
        // 00:01:00.
        openTimers(new ItemCount("", true, 60000, 30000, R.raw.bells));
        tapRow(R.id.tv_item_pause);
        assertEquals("Resume", rowText(R.id.tv_item_pause));
        assertFalse(Device.share().getArrCount().get(0).isEna());
        tapRow(R.id.tv_item_pause);
        assertEquals("Pause", rowText(R.id.tv_item_pause));

        // Reset restores the full length and swaps the Pause button for Start.
        tapRow(R.id.tv_item_reset);
        assertEquals("00:01:00", rowText(R.id.tv_item_count));
        assertEquals(View.VISIBLE, row().findViewById(R.id.tv_item_start).getVisibility());
        assertEquals(View.GONE, row().findViewById(R.id.tv_item_pause).getVisibility());
        tapRow(R.id.tv_item_start);
        assertTrue(Device.share().getArrCount().get(0).isEna());
        assertEquals(ServiceCount.class.getName(), Device.nextService().getComponent().getClassName());

        tapRow(R.id.im_item_edit);
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.edt_name)).setText("Tea");
        name.findViewById(R.id.tv_done).performClick();
        Device.idle();
        assertEquals("Tea", rowText(R.id.tv_item_label));
        assertEquals("Tea", Device.share().getArrCount().get(0).getName());

        tapRow(R.id.im_item_music);
        Intent request = Device.nextForResult(activity);
        ActivitySound sound = Device.open(ActivitySound.class, request);
        // The test expects row 16 of the ringtone list to be R.raw.mellow. Reordering that list
        // changes which sound this row picks.
        Device.tapRow((ListView) sound.findViewById(R.id.lv_ringtone), 16);
        // Leaving the sound screen with Back is what returns the chosen sound as the result.
        sound.onBackPressed();
        Device.giveResult(activity, request, sound);
        assertEquals(R.raw.mellow, Device.share().getArrCount().get(0).getSound());

        tapRow(R.id.im_item_delete);
        // Deleting the only timer leaves an empty stored list, not null.
        assertEquals(Collections.emptyList(), Device.share().getArrCount());
    }
}
