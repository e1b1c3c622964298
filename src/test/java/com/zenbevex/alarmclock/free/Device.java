package com.zenbevex.alarmclock.free;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.home.lib.service.ServiceLove;
import com.zenbevex.alarmclock.free.item.ItemClock;
import com.zenbevex.alarmclock.free.item.ItemSound;
import com.zenbevex.alarmclock.free.until.OtherUntil;
import com.zenbevex.alarmclock.free.until.ShareUntil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

/**
 * Plays the device's part for the tests: launches the app, delivers the intents it sends, hands
 * back results, sends the minute tick and knows the raw sounds.
 */
public final class Device {

    private Device() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static ShareUntil share() {
        return new ShareUntil(app());
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static ActivityController<MainActivity> launch() {
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        idle();
        startService(ServiceLove.class, nextService());
        return controller;
    }

    /** Opens the screen that an intent the app sent names. */
    public static <T extends Activity> T open(Class<T> type, Intent sent) {
        if (!type.getName().equals(sent.getComponent().getClassName())) {
            throw new AssertionError("sent to " + sent.getComponent());
        }
        T activity = Robolectric.buildActivity(type, sent).setup().get();
        idle();
        return activity;
    }

    /** The next activity the app started from anywhere. */
    public static Intent nextActivity() {
        return shadowOf(app()).getNextStartedActivity();
    }

    /** The next activity that caller started for a result. */
    public static Intent nextForResult(Activity caller) {
        return shadowOf(caller).getNextStartedActivityForResult().intent;
    }

    /** Hands a finished screen's result back to the screen that started it. */
    public static void giveResult(Activity caller, Intent request, Activity finished) {
        shadowOf(caller).receiveResult(request, shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        idle();
    }

    public static Intent nextService() {
        return shadowOf(app()).getNextStartedService();
    }

    /** Starts a service from the intent the app sent, as the system would. */
    public static <T extends Service> T startService(Class<T> type, Intent sent) {
        if (!type.getName().equals(sent.getComponent().getClassName())) {
            throw new AssertionError("sent to " + sent.getComponent());
        }
        T service = Robolectric.buildService(type, sent).create().startCommand(0, 1).get();
        idle();
        return service;
    }

    public static void tick() {
        app().sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        idle();
    }

    private static MediaPlayer lastPlayer;

    /** Registers what the device would decode from each raw sound, and keeps the last player made. */
    public static void registerSounds() {
        ShadowMediaPlayer.setCreateListener((player, shadow) -> lastPlayer = player);
        for (ItemSound sound : OtherUntil.arrSound()) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                    + app().getPackageName() + "/" + sound.getSound()), new ShadowMediaPlayer.MediaInfo(400, 0));
        }
    }

    public static MediaPlayer lastPlayer() {
        return lastPlayer;
    }

    /** The current time, away from the end of a minute so that a test sees one minute throughout. */
    public static Calendar now() {
        Calendar calendar = Calendar.getInstance();
        while (calendar.get(Calendar.SECOND) >= 50) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            calendar = Calendar.getInstance();
        }
        return calendar;
    }

    public static ItemClock alarm(int hour, int minute, boolean ena) {
        return new ItemClock(hour, minute, new int[0], ena, true, "", R.raw.bells, false);
    }

    public static void storeAlarms(ItemClock... alarms) {
        share().putArrClock(new ArrayList<>(Arrays.asList(alarms)));
    }

    public static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    /** Taps row position of a list whose rows are laid out. */
    public static void tapRow(ListView list, int position) {
        list.performItemClick(row(list, position), position, position);
        idle();
    }

    public static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** The drawable resource an image shows. */
    public static int drawn(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    public static View root(Activity activity) {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }
}
