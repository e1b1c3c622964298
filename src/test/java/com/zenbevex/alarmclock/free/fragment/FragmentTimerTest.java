/*
 * Tests the stopwatch page, which opens because page 1 is stored before launch. run() sleeps 30 ms
 * of real time and then moves the paused main looper 10 ms, so that time has passed and the
 * pending redraws run before the display is read. The single test walks start, lap, stop, resume,
 * a second lap and reset. It ends by checking that destroying the activity while it runs leaves
 * nothing scheduled on the main looper.
 */
package com.zenbevex.alarmclock.free.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbevex.alarmclock.free.Device;
import com.zenbevex.alarmclock.free.MainActivity;
import com.zenbevex.alarmclock.free.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FragmentTimerTest {

    private MainActivity activity;

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
        Device.idle();
    }

    /** Lets real time pass, then runs the redraws that are due. */
    private static void run() {
        try {
            Thread.sleep(30);
        } catch (InterruptedException e) {
            // An interrupt becomes a test failure instead of being silently lost.
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    @Test
    public void startStopLapAndReset() {
        Device.share().putPage(1);
        ActivityController<MainActivity> controller = Device.launch();
        activity = controller.get();
        assertEquals("00:00.00", text(R.id.tv_timer_big));

        tap(R.id.tv_start);
        // While running, Start hides and the other two buttons turn into Stop and Lap.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.tv_start).getVisibility());
        assertEquals("Stop", text(R.id.tv_stop));
        assertEquals("Lap", text(R.id.tv_reset));
        run();
        assertNotEquals("00:00.00", text(R.id.tv_timer_big));

        // While running, tv_reset records a lap; tv_stop then stops the clock.
        tap(R.id.tv_reset);
        tap(R.id.tv_stop);
        assertEquals("Start", text(R.id.tv_stop));
        assertEquals("Reset", text(R.id.tv_reset));
        String stopped = text(R.id.tv_timer_big);
        run();
        // Once stopped, the display must not change across another run().
        assertEquals(stopped, text(R.id.tv_timer_big));

        // While stopped, tv_stop reads Start, so this tap resumes the clock.
        tap(R.id.tv_stop);
        assertEquals("Stop", text(R.id.tv_stop));
        run();
        tap(R.id.tv_reset);
        ListView laps = activity.findViewById(R.id.lv_timer);
        // One lap was taken before the stop and one after resuming. The newest is row 0, which is
        // why it reads "Lap 02".
        assertEquals(2, laps.getAdapter().getCount());
        assertEquals("Lap 02", ((TextView) Device.row(laps, 0).findViewById(R.id.tv_lap)).getText().toString());

        tap(R.id.tv_stop);
        // While stopped, tv_reset clears both the laps and the time.
        tap(R.id.tv_reset);
        assertEquals(0, laps.getAdapter().getCount());
        assertEquals("00:00.00", text(R.id.tv_timer_big));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_start).getVisibility());

        // Closing the app while it runs leaves no redraw behind.
        tap(R.id.tv_start);
        controller.pause().stop().destroy();
        Device.idle();
        // Duration.ZERO here means nothing is queued on the main looper, so no redraw survived the
        // destroy.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }
}
