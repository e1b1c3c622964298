/*
 * Exercises the alarm editor ActivityClock and the two screens it opens for a result.
 * openFirstAlarm stores one alarm, launches MainActivity, taps the first row and opens the editor
 * from the intent that tap started. It keeps main and the request so the editor's result can be
 * handed back. The tests edit fields and check the saved alarm, the list row and the ServiceClock
 * start. They also pick repeat days in ActivityRepeat and check how those read back. The last
 * picks a ringtone in ActivitySound and checks that its preview player ends on back and on
 * recreation.
 */
package com.zenbevex.alarmclock.free;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.codetroopers.betterpickers.radialtimepicker.RadialPickerLayout;
import com.codetroopers.betterpickers.radialtimepicker.RadialTimePickerDialogFragment;
import com.shawnlin.numberpicker.NumberPicker;
import com.zenbevex.alarmclock.free.item.ItemClock;
import com.zenbevex.alarmclock.free.service.ServiceClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class ActivityClockTest {

    /**
     * Set by openFirstAlarm, so each test can return the editor's result to the list screen it
     * came from.
     */
    private MainActivity main;
    private Intent request;

    /** Opens the first alarm of the list in ActivityClock, as a tap on its row does. */
    private ActivityClock openFirstAlarm(ItemClock alarm) {
        Device.storeAlarms(alarm);
        // Device.launch also starts the ServiceLove the app sends, which uses up that service
        // intent before the row tap.
        main = Device.launch().get();
        Device.tapRow((ListView) main.findViewById(R.id.lv_clock), 0);
        request = Device.nextForResult(main);
        return Device.open(ActivityClock.class, request);
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void editsComeBackIntoTheList() {
        ActivityClock clock = openFirstAlarm(Device.alarm(7, 30, true));
        // The stored 7 and 30 show zero-padded, and the R.raw.bells sound shows by the name bells.
        assertEquals("07:30", text(clock, R.id.tv_time));
        assertEquals("bells", text(clock, R.id.tv_ringtone));
        NumberPicker snooze = clock.findViewById(R.id.horizontal_number_picker);
        // 5 is ItemClock's field default, because Device.alarm never sets a snooze.
        assertEquals(5, snooze.getValue());
        assertEquals(R.drawable.ic_checked, Device.drawn((ImageView) clock.findViewById(R.id.im_enable_alarm)));

        // Each row click flips its flag, and the image changes from ic_checked to ic_check.
        Device.click(Device.root(clock), R.id.ll_ena_alarm);
        assertEquals(R.drawable.ic_check, Device.drawn((ImageView) clock.findViewById(R.id.im_enable_alarm)));
        Device.click(Device.root(clock), R.id.ll_vibrate);
        assertEquals(R.drawable.ic_check, Device.drawn((ImageView) clock.findViewById(R.id.im_vibrate)));
        ((EditText) clock.findViewById(R.id.edt_name)).setText("Wake");
        // A swipe moves the snooze picker on by one minute.
        snooze.scrollBy(-100, 0);

        Device.click(Device.root(clock), R.id.ll_time_set);
        RadialTimePickerDialogFragment picker = (RadialTimePickerDialogFragment)
                clock.getSupportFragmentManager().findFragmentByTag("TIME PICKER");
        ((RadialPickerLayout) picker.getView().findViewById(R.id.time_picker)).setTime(6, 15);
        // Done hands 6:15 from the radial layout back to the editor, which shows it as 06:15.
        Device.click(picker.getView(), R.id.done_button);
        assertEquals("06:15", text(clock, R.id.tv_time));

        // Back finishes the editor with the edited alarm as its result. giveResult then delivers
        // it to main as the system would.
        Device.click(Device.root(clock), R.id.im_back);
        assertTrue(clock.isFinishing());
        Device.giveResult(main, request, clock);

        // The list screen stores the returned alarm through ShareUntil, so a new helper reads the
        // edits.
        ItemClock saved = Device.share().getArrClock().get(0);
        assertEquals(6, saved.getHour());
        assertEquals(15, saved.getMinute());
        assertFalse(saved.isEna());
        assertFalse(saved.isVibrate());
        assertEquals("Wake", saved.getName());
        // The default 5 plus the one-minute swipe gives 6.
        assertEquals(6, saved.getSnooze());
        ListView list = main.findViewById(R.id.lv_clock);
        assertEquals("06:15", ((TextView) Device.row(list, 0).findViewById(R.id.tv_item_clock_time)).getText().toString());
        // Saving starts ServiceClock. It is the next service intent because launch already used up
        // ServiceLove's.
        assertEquals(ServiceClock.class.getName(), Device.nextService().getComponent().getClassName());
    }

    @Test
    public void repeatDaysComeBackAndShowInTheList() {
        ActivityClock clock = openFirstAlarm(Device.alarm(7, 30, true));
        // The day chooser opens only while repeat is on.
        Device.click(Device.root(clock), R.id.ll_repeat);
        assertEquals(null, shadowOf(clock).getNextStartedActivityForResult());

        // Turning the switch on first lets the next row click start ActivityRepeat.
        Device.click(Device.root(clock), R.id.sw_repeat);
        Device.click(Device.root(clock), R.id.ll_repeat);
        Intent repeatRequest = Device.nextForResult(clock);
        ActivityRepeat repeat = Device.open(ActivityRepeat.class, repeatRequest);
        // rl_day is the weekdays preset, and it returns codes 2 to 6, Calendar's Monday to Friday.
        Device.click(Device.root(repeat), R.id.rl_day);
        repeat.onBackPressed();
        assertArrayEquals(new int[]{2, 3, 4, 5, 6}, shadowOf(repeat).getResultIntent().getIntArrayExtra("data"));
        Device.giveResult(clock, repeatRequest, repeat);
        // The editor lists each chosen day by its short name. The main list row shows the same
        // five days as Weekdays.
        assertEquals("Mon, Tue, Wed, Thu, Fri", text(clock, R.id.tv_repeat));

        clock.onBackPressed();
        Device.giveResult(main, request, clock);
        ListView list = main.findViewById(R.id.lv_clock);
        assertEquals("Weekdays", ((TextView) Device.row(list, 0).findViewById(R.id.tv_item_clock_day)).getText().toString());
    }

    @Test
    public void noRepeatDayChosenTurnsRepeatOff() {
        ItemClock alarm = Device.alarm(7, 30, true);
        alarm.setEnaRepeat(true);
        alarm.setDays(new int[]{2});
        ActivityClock clock = openFirstAlarm(alarm);
        Device.click(Device.root(clock), R.id.ll_repeat);
        Intent repeatRequest = Device.nextForResult(clock);
        ActivityRepeat repeat = Device.open(ActivityRepeat.class, repeatRequest);
        // The alarm's only day is 2, so clicking rb_2 unticks it and leaves no day chosen.
        Device.click(Device.root(repeat), R.id.rb_2);
        repeat.onBackPressed();
        Device.giveResult(clock, repeatRequest, repeat);
        // With no day chosen, the repeat text is empty.
        assertEquals("", text(clock, R.id.tv_repeat));

        clock.onBackPressed();
        ItemClock result = (ItemClock) shadowOf(clock).getResultIntent().getSerializableExtra("data");
        // With no days left, the result turns repeat off and the days become all seven codes, 1 to
        // 7.
        assertFalse(result.isEnaRepeat());
        assertArrayEquals(new int[]{1, 2, 3, 4, 5, 6, 7}, result.getDays());
    }

    @Test
    public void chosenRingtoneIsPreviewedAndComesBack() {
        // Registers media info for each raw sound so previews can prepare, and records the last
        // MediaPlayer created.
        Device.registerSounds();
        ActivityClock clock = openFirstAlarm(Device.alarm(7, 30, true));
        Device.click(Device.root(clock), R.id.ll_ringtone);
        Intent soundRequest = Device.nextForResult(clock);
        ActivitySound sound = Device.open(ActivitySound.class, soundRequest);

        ListView list = sound.findViewById(R.id.lv_ringtone);
        // The ringtone list has 23 rows.
        assertEquals(23, list.getAdapter().getCount());
        // Row 0 starts ticked, matching the alarm's current sound, bells.
        assertEquals(R.drawable.ic_checked, Device.drawn((ImageView) Device.row(list, 0).findViewById(R.id.im_item_choose)));
        // Tapping row 3 moves the tick there and starts playing that sound as a preview.
        Device.tapRow(list, 3);
        assertEquals(R.drawable.ic_check, Device.drawn((ImageView) Device.row(list, 0).findViewById(R.id.im_item_choose)));
        assertEquals(R.drawable.ic_checked, Device.drawn((ImageView) Device.row(list, 3).findViewById(R.id.im_item_choose)));
        assertTrue(Device.lastPlayer().isPlaying());

        Device.click(Device.root(sound), R.id.im_back);
        // Back releases the preview player, and the shadow reports it as END.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(Device.lastPlayer()).getState());
        Device.giveResult(clock, soundRequest, sound);
        // The editor now shows row 3's sound, fallbackring, and the next back returns its raw id.
        assertEquals("fallbackring", text(clock, R.id.tv_ringtone));
        clock.onBackPressed();
        assertEquals(R.raw.fallbackring, ((ItemClock) shadowOf(clock).getResultIntent().getSerializableExtra("data")).getSound());

        // A preview also ends when the screen goes without back, as on rotation.
        ActivitySound again = Device.open(ActivitySound.class, soundRequest);
        Device.tapRow((ListView) again.findViewById(R.id.lv_ringtone), 5);
        // recreate destroys the screen without a back press. END here shows the player was
        // released on that path too.
        again.recreate();
        Device.idle();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(Device.lastPlayer()).getState());
    }
}
