/*
 * Maps each pager position to a new fragment. FragmentPagerAdapter keeps the fragment it gets for
 * a page, so getItem builds one only when that page has none yet.
 */
package com.zenbevex.alarmclock.free.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zenbevex.alarmclock.free.fragment.FragmentAlarm;
import com.zenbevex.alarmclock.free.fragment.FragmentCount;
import com.zenbevex.alarmclock.free.fragment.FragmentTimer;

/**
 * The three pages in the order of TabViewPager's icons: alarms, stopwatch, countdown timers.
 */
public class AdapterViewPager extends FragmentPagerAdapter {

    public AdapterViewPager(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new FragmentAlarm();
            case 1:
                return new FragmentTimer();
            // Every position other than 0 and 1 lands here, so position 2 and any out-of-range
            // value both give a FragmentCount.
            default:
                return new FragmentCount();
        }
    }

    @Override
    public int getCount() {
        // Must agree with the switch, so the pager asks only for positions 0 to 2.
        return 3;
    }
}
