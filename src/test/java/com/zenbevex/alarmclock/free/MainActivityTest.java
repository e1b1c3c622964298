/*
 * Checks MainActivity at launch and on leaving. The pager holds three pages, and the alarm list
 * shows. The page saved through ShareUntil is restored, and a tab icon both moves the pager and
 * saves the new page. Back goes through DialogRate until a rating is stored. Each launch goes
 * through Device, which also starts the service the activity sends.
 */
package com.zenbevex.alarmclock.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.zenbevex.alarmclock.free.custom.TabViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherOpensThreeTabs() {
        MainActivity activity = Device.launch().get();
        ViewPager pager = activity.findViewById(R.id.vp_alarm);
        assertEquals(3, pager.getAdapter().getCount());
        assertTrue(activity.findViewById(R.id.lv_clock).isShown());
    }

    @Test
    public void lastPageIsRestoredAndTabIconSwitchesPage() {
        // Page 2 is saved before launch, so the activity should open on it.
        Device.share().putPage(2);
        MainActivity activity = Device.launch().get();
        ViewPager pager = activity.findViewById(R.id.vp_alarm);
        assertEquals(2, pager.getCurrentItem());

        // Clicking child 1 of the tab's second child selects page 1. The choice is also saved as
        // the page.
        TabViewPager tab = activity.findViewById(R.id.tab);
        ((ViewGroup) tab.getChildAt(1)).getChildAt(1).performClick();
        Device.idle();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1, Device.share().getPage());
    }

    @Test
    public void backAsksForARatingAndEitherButtonLeaves() {
        MainActivity activity = Device.launch().get();
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_exit).performClick();
        // Exit closes the dialog and the activity leaves without storing a rating.
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
        assertFalse(Device.share().isRated());

        activity = Device.launch().get();
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_rate).performClick();
        Intent store = Device.nextActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The market link carries the app's own package name.
        assertEquals("market://details?id=com.zenbevex.alarmclock.free", store.getDataString());
        assertTrue(activity.isFinishing());

        // Once rated, back leaves at once.
        ShadowDialog.reset();
        activity = Device.launch().get();
        activity.onBackPressed();
        // No dialog is created once isRated is true, and back finishes the activity directly.
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(activity.isFinishing());
    }
}
