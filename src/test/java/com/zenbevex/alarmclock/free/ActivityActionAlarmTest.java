/*
 * Drives the ringing screen under Robolectric. Each test builds the intent the alarm service
 * sends, opens ActivityActionAlarm through Device and drags its slider knob. A drag to the right
 * finishes the screen and starts no service. A drag to the left finishes it, shows a toast and
 * sends ServiceSnooze, which counts minutes down in its foreground notification on each tick and
 * opens the alarm again at zero. Other tests check that closing the screen leaves nothing queued
 * on the main looper, and that tapping the snooze notification stops the service.
 */
package com.zenbevex.alarmclock.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zenbevex.alarmclock.free.item.ItemClock;
import com.zenbevex.alarmclock.free.service.ServiceSnooze;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ActivityActionAlarmTest {

    /** The intent that ServiceClock sends for this alarm. */
    private static Intent ringing(ItemClock alarm) {
        // Sounds are registered before the screen opens, so the shadow MediaPlayer can prepare the
        // alarm's raw resource.
        Device.registerSounds();
        Intent intent = new Intent(Device.app(), ActivityActionAlarm.class);
        // Android requires NEW_TASK to start an activity from a non-activity context such as a
        // service.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("alarm", alarm);
        return intent;
    }

    private static ActivityActionAlarm ring(ItemClock alarm) {
        return Device.open(ActivityActionAlarm.class, ringing(alarm));
    }

    /** Drags the knob from the middle of the slider by dx and lets go. */
    private static void slide(View slider, int dx) {
        long time = SystemClock.uptimeMillis();
        float x = slider.getWidth() / 2f;
        float y = slider.getHeight() / 2f;
        // All three events share one down time, so the view reads them as one gesture. The move
        // and the up land at the same x.
        slider.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, x + dx, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, x + dx, y, 0));
        // Runs the work the release posts, such as finishing the screen or starting a service.
        Device.idle();
    }

    private static String text(Notification notification) {
        return shadowOf(notification).getContentText().toString();
    }

    @Test
    public void slideRightDismisses() {
        ActivityActionAlarm action = ring(Device.alarm(7, 30, true));
        assertEquals("Alarm", ((TextView) action.findViewById(R.id.tv_title)).getText().toString());
        Vibrator vibrator = (Vibrator) action.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());

        // Dragging by the full slider width from its middle carries the knob past the right end.
        slide(action.findViewById(R.id.sb_unlock), action.findViewById(R.id.sb_unlock).getWidth());
        assertTrue(action.isFinishing());
        // Null means no service was started, so dismissing schedules no snooze.
        assertNull(Device.nextService());
    }

    @Test
    public void screenClosedWhilePulsingLeavesNoLoopRunning() {
        ActivityController<ActivityActionAlarm> controller = Robolectric.buildActivity(
                ActivityActionAlarm.class, ringing(Device.alarm(7, 30, true))).setup();
        controller.pause().stop().destroy();
        Device.idle();
        // ZERO means nothing is left queued on the main looper. A repeating task still posted
        // would show a later time here.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void slideLeftSnoozesAndTheAlarmRingsAgainAtZero() {
        ItemClock alarm = Device.alarm(7, 30, true);
        // A snooze of 2 keeps the countdown short: 2 at the start, 1 after the first tick, stopped
        // after the second.
        alarm.setSnooze(2);
        ActivityActionAlarm action = ring(alarm);
        slide(action.findViewById(R.id.sb_unlock), -action.findViewById(R.id.sb_unlock).getWidth());
        assertTrue(action.isFinishing());
        assertEquals("Alarm after 2 minutes", ShadowToast.getTextOfLatestToast());

        ServiceSnooze snooze = Device.startService(ServiceSnooze.class, Device.nextService());
        assertEquals("2 minute", text(shadowOf(snooze).getLastForegroundNotification()));
        // Each tick is an ACTION_TIME_TICK broadcast, one minute for the service.
        Device.tick();
        assertEquals("1 minute", text(shadowOf(snooze).getLastForegroundNotification()));
        // After one tick of two, nothing has reopened the alarm yet.
        assertNull(Device.nextActivity());
        Device.tick();
        assertTrue(shadowOf(snooze).isStoppedBySelf());
        // At zero the service has started the ringing screen again, and it shows the same 07:30
        // alarm.
        ActivityActionAlarm again = Device.open(ActivityActionAlarm.class, Device.nextActivity());
        assertEquals("07:30", ((TextView) again.findViewById(R.id.tv_time)).getText().toString());
    }

    @Test
    public void tappingTheSnoozeNotificationCancelsIt() {
        ActivityActionAlarm action = ring(Device.alarm(7, 30, true));
        slide(action.findViewById(R.id.sb_unlock), -action.findViewById(R.id.sb_unlock).getWidth());
        ServiceSnooze snooze = Device.startService(ServiceSnooze.class, Device.nextService());

        // Unwraps the notification's content PendingIntent to the intent a tap would deliver.
        Intent tap = shadowOf(shadowOf(snooze).getLastForegroundNotification().contentIntent).getSavedIntent();
        // Start id 2 follows the first start, which Device.startService sends with id 1.
        snooze.onStartCommand(tap, 0, 2);
        assertTrue(shadowOf(snooze).isStoppedBySelf());
    }
}
