/*
 * Drives the alarm page of the main screen under Robolectric: the date header, adding an alarm
 * through the radial time picker, flipping a row's switch, and deleting through ActivityDelete.
 * Each test seeds stored alarms through Device before launch, so the page starts from known data.
 * It then checks the visible list, the stored list and the ServiceClock intent the page sends.
 * Where that intent is replayed to start the service, the foreground notification title must name
 * the nearest enabled alarm.
 */
package com.zenbevex.alarmclock.free.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.codetroopers.betterpickers.radialtimepicker.RadialPickerLayout;
import com.codetroopers.betterpickers.radialtimepicker.RadialTimePickerDialogFragment;
import com.zenbevex.alarmclock.free.ActivityDelete;
import com.zenbevex.alarmclock.free.Device;
import com.zenbevex.alarmclock.free.MainActivity;
import com.zenbevex.alarmclock.free.R;
import com.zenbevex.alarmclock.free.item.ItemClock;
import com.zenbevex.alarmclock.free.service.ServiceClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FragmentAlarmTest {

    @Test
    public void clockFaceShowsTodayAndRefreshesOnTheMinuteTick() {
        MainActivity activity = Device.launch().get();
        Calendar now = Calendar.getInstance();
        TextView year = activity.findViewById(R.id.tv_year);
        TextView date = activity.findViewById(R.id.tv_date);
        assertEquals(String.valueOf(now.get(Calendar.YEAR)), year.getText().toString());
        // The Locale.US "EEE, MMM d" pattern yields text such as "Mon, Jan 5", the same form
        // OtherUntil.getDate returns.
        assertEquals(new SimpleDateFormat("EEE, MMM d", Locale.US).format(now.getTime()), date.getText().toString());

        // Blanking the date first shows that the tick rewrites it, not that the launch value
        // merely stayed.
        date.setText("");
        Device.tick();
        assertEquals(new SimpleDateFormat("EEE, MMM d", Locale.US).format(now.getTime()), date.getText().toString());
    }

    @Test
    public void newAlarmIsSortedSavedAndNotified() {
        // The stored 23:59 alarm is off and sorts after 07:30, so the new alarm must land ahead of
        // it and must be the one the service picks.
        Device.storeAlarms(Device.alarm(23, 59, false));
        MainActivity activity = Device.launch().get();
        activity.findViewById(R.id.fab).performClick();
        Device.idle();

        // The page shows the picker under the tag "TIME PICKER". If the tag changes, the lookup
        // returns null and the getView call below throws.
        RadialTimePickerDialogFragment picker = (RadialTimePickerDialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag("TIME PICKER");
        ((RadialPickerLayout) picker.getView().findViewById(R.id.time_picker)).setTime(7, 30);
        Device.click(picker.getView(), R.id.done_button);

        ListView list = activity.findViewById(R.id.lv_clock);
        TextView first = Device.row(list, 0).findViewById(R.id.tv_item_clock_time);
        // 07:30 sorts before 23:59, so the new alarm becomes row 0 in both the list and the stored
        // order.
        assertEquals("07:30", first.getText().toString());
        ArrayList<ItemClock> stored = Device.share().getArrClock();
        assertEquals(2, stored.size());
        assertEquals(7, stored.get(0).getHour());
        assertTrue(stored.get(0).isEna());
        assertFalse(stored.get(0).isEnaRepeat());

        // The disabled 23:59 alarm is skipped, so the replayed service intent names 07:30.
        ServiceClock service = Device.startService(ServiceClock.class, Device.nextService());
        assertEquals("07:30", shadowOf(shadowOf(service).getLastForegroundNotification())
                .getContentTitle().toString());
    }

    @Test
    public void switchSavesAtOnceAndToastsWhenOn() {
        Device.storeAlarms(Device.alarm(7, 5, false));
        MainActivity activity = Device.launch().get();
        ListView list = activity.findViewById(R.id.lv_clock);

        Device.click(list.getChildAt(0), R.id.sw_item_clock_ena);
        assertTrue(Device.share().getArrClock().get(0).isEna());
        // The toast writes hour and minute unpadded, so 7 and 5 give "7h5".
        assertEquals("Alarm clock to 7h5", ShadowToast.getTextOfLatestToast());
        assertEquals(ServiceClock.class.getName(), Device.nextService().getComponent().getClassName());

        // Clearing the toast record means the null check below sees only what the second click
        // produced.
        ShadowToast.reset();
        Device.click(list.getChildAt(0), R.id.sw_item_clock_ena);
        assertFalse(Device.share().getArrClock().get(0).isEna());
        assertNull(ShadowToast.getTextOfLatestToast());
        // Turning the alarm off sends a fresh ServiceClock intent too, just as turning it on did.
        assertEquals(ServiceClock.class.getName(), Device.nextService().getComponent().getClassName());
    }

    @Test
    public void deleteRemovesTheTickedAlarmsAndUpdatesTheService() {
        Device.storeAlarms(Device.alarm(6, 0, true), Device.alarm(8, 0, true));
        MainActivity activity = Device.launch().get();
        activity.findViewById(R.id.im_delete).performClick();
        // Robolectric records the started activity instead of running it. The test therefore opens
        // ActivityDelete from the recorded intent and hands its result back to the main activity.
        Intent request = Device.nextForResult(activity);

        ActivityDelete delete = Device.open(ActivityDelete.class, request);
        // Row 0 is the 06:00 alarm, because the stored alarms are shown in time order.
        Device.tapRow((ListView) delete.findViewById(R.id.lv_delete), 0);
        Device.click(Device.root(delete), R.id.im_done);
        assertTrue(delete.isFinishing());
        Device.giveResult(activity, request, delete);

        assertEquals(1, Device.share().getArrClock().size());
        ListView list = activity.findViewById(R.id.lv_clock);
        assertEquals("08:00", ((TextView) Device.row(list, 0).findViewById(R.id.tv_item_clock_time)).getText().toString());
        // A footer row follows the alarms.
        assertEquals(2, list.getAdapter().getCount());
        Intent service = Device.nextService();
        assertEquals(ServiceClock.class.getName(), service.getComponent().getClassName());

        // With 06:00 removed, 08:00 is the only enabled alarm left for the notification.
        ServiceClock clock = Device.startService(ServiceClock.class, service);
        assertEquals("08:00", shadowOf(shadowOf(clock).getLastForegroundNotification())
                .getContentTitle().toString());
    }
}
