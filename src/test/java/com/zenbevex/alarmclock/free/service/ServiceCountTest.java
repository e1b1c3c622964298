/*
 * Tests how a countdown ends in ServiceCount and what the ActivityCount screen it opens does. A
 * timer stored with one second left runs out after one second of looper time. The service then
 * marks it off, rewinds it to its full length, stops itself and starts ActivityCount. That screen
 * shows the timer's name, plays and vibrates, and counts up the time since the end. ActivityCount
 * started with a bare intent closes at once.
 */
package com.zenbevex.alarmclock.free.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.widget.TextView;

import com.zenbevex.alarmclock.free.ActivityCount;
import com.zenbevex.alarmclock.free.Device;
import com.zenbevex.alarmclock.free.R;
import com.zenbevex.alarmclock.free.item.ItemCount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ServiceCountTest {

    @Test
    public void endedTimerOpensItsScreenAndRewinds() {
        Device.registerSounds();
        Device.share().putArrCount(new ArrayList<>(Arrays.asList(
                new ItemCount("", true, 5000, 1000, R.raw.loud1))));
        ServiceCount service = Device.startService(ServiceCount.class, new Intent(Device.app(), ServiceCount.class));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        ItemCount stored = Device.share().getArrCount().get(0);
        assertFalse(stored.isEna());
        // The remaining time is back to the full 5000 ms.
        assertEquals(5000, stored.getRun());
        assertTrue(shadowOf(service).isStoppedBySelf());

        ActivityCount count = Device.open(ActivityCount.class, Device.nextActivity());
        TextView time = count.findViewById(R.id.tv_time);
        assertEquals("Timer label", ((TextView) count.findViewById(R.id.tv_title)).getText().toString());
        // The screen counts up from the end: 00:00:01 at first, then one more second per looper
        // second.
        assertEquals("00:00:01", time.getText().toString());
        assertTrue(Device.lastPlayer().isPlaying());
        assertTrue(shadowOf((Vibrator) count.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("00:00:02", time.getText().toString());

        // OK closes the screen.
        Device.click(Device.root(count), R.id.tv_ok);
        assertTrue(count.isFinishing());
    }

    @Test
    public void timerScreenWithoutATimerCloses() {
        // setup() takes the activity through create, start and resume with an intent that carries
        // no timer.
        ActivityController<ActivityCount> controller = Robolectric.buildActivity(ActivityCount.class,
                new Intent(Device.app(), ActivityCount.class)).setup();
        assertTrue(controller.get().isFinishing());
        controller.destroy();
    }
}
