/*
 * Lets the user pick which weekdays an alarm repeats on, and hands the choice back to the caller
 * as an int array under the "data" extra, with 1 for Sunday through 7 for Saturday. onNewIntent
 * reads the incoming array. initView then ticks the matching day boxes and works out which of four
 * presets the ticks form: every day, weekdays, weekend or custom weekly. Picking a preset rewrites
 * and locks the boxes, while the weekly preset unlocks them. Back gathers the ticked boxes into an
 * ascending array and finishes with RESULT_OK.
 */
package com.zenbevex.alarmclock.free;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class ActivityRepeat extends AppCompatActivity implements View.OnClickListener {
    private ImageView imEvery, imDay, imEnd, imWeekly;
    /**
     * Day boxes in screen order, Monday to Sunday: index i holds day i+2 for i from 0 to 5, and
     * index 6 holds Sunday (day 1).
     */
    private CheckBox[] rb = new CheckBox[7];
    /**
     * Layout ids for rb, in the same order; it must stay seven long to match rb.
     */
    private int[] idRb = {R.id.rb_2, R.id.rb_3, R.id.rb_4, R.id.rb_5, R.id.rb_6, R.id.rb_7, R.id.rb_8};
    /**
     * 1 :  sunday
     * 2 :  monday
     * 3 :  tuesday
     * 4 :  Wednesday
     * 5 :  Thursday
     * 6 :  Friday
     * 7 :  saturday
     */
    private int[] days;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repeat);
        // Runs before initView because initView ticks the boxes from days, which this call fills;
        // a missing extra leaves days null and every box unticked.
        onNewIntent(getIntent());
        initView();
        // A banner ad is built in code and appended after the existing children of the root
        // layout.
        AdView mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(getResources().getString(R.string.bn));
        mAdView.loadAd(new AdRequest.Builder().build());
        LinearLayout root = findViewById(R.id.activity_main);
        root.addView(mAdView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) days = intent.getIntArrayExtra("data");
        else finish();
    }

    private void initView() {
        findViewById(R.id.im_back).setOnClickListener(this);
        findViewById(R.id.rl_every).setOnClickListener(this);
        findViewById(R.id.rl_day).setOnClickListener(this);
        findViewById(R.id.rl_end).setOnClickListener(this);
        findViewById(R.id.rl_weekly).setOnClickListener(this);
        imEvery = findViewById(R.id.im_every);
        imDay = findViewById(R.id.im_day);
        imEnd = findViewById(R.id.im_end);
        imWeekly = findViewById(R.id.im_weekly);
        for (int i = 0; i < idRb.length; i++) {
            rb[i] = findViewById(idRb[i]);
        }

        // Each value from 1 to 7 ticks its box through the Sunday-last mapping; other values match
        // no case and are ignored, and a duplicate just ticks the same box again.
        if (days != null) {
            for (int i : days) {
                switch (i) {
                    case 1:
                        rb[6].setChecked(true);
                        break;
                    case 2:
                        rb[0].setChecked(true);
                        break;
                    case 3:
                        rb[1].setChecked(true);
                        break;
                    case 4:
                        rb[2].setChecked(true);
                        break;
                    case 5:
                        rb[3].setChecked(true);
                        break;
                    case 6:
                        rb[4].setChecked(true);
                        break;
                    case 7:
                        rb[5].setChecked(true);
                        break;
                }
            }
        }

        // Each flag starts true and is cleared by any box that contradicts its preset: every day
        // needs all seven ticked, weekdays needs indices 0–4 ticked and 5–6 clear, and weekend
        // needs the reverse. For example, days {1, 7} ticks rb[6] and rb[5]; the clear boxes 0–4
        // clear isDay and isEvery, the ticked boxes 5–6 clear isDay again, and only isEnd
        // survives.
        boolean isEvery = true;
        boolean isDay = true;
        boolean isEnd = true;
        for (int i = 0; i < rb.length; i++) {
            if (!rb[i].isChecked()) {
                switch (i) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        isDay = false;
                        isEvery = false;
                        break;
                    case 5:
                    case 6:
                        isEvery = false;
                        isEnd = false;
                        break;
                }
            } else {
                switch (i) {
                    case 5:
                    case 6:
                        isDay = false;
                        break;
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        isEnd = false;
                        break;
                }
            }
        }

        // Checked in this order so that all seven ticked shows every day; when nothing matches,
        // including no days at all, the custom weekly row is marked.
        if (isEvery)
            setImage(imEvery);
        else if (isDay)
            setImage(imDay);
        else if (isEnd)
            setImage(imEnd);
        else
            setImage(imWeekly);
    }

    @Override
    public void onClick(View v) {
        // Preset rows only change marks and boxes, because the result is built in onBackPressed,
        // so the back arrow routes there to return the same result as the system back key.
        switch (v.getId()) {
            case R.id.rl_every:
                setImage(imEvery);
                break;
            case R.id.rl_day:
                setImage(imDay);
                break;
            case R.id.rl_end:
                setImage(imEnd);
                break;
            case R.id.rl_weekly:
                setImage(imWeekly);
                break;
            case R.id.im_back:
                onBackPressed();
        }
    }

    /**
     * Marks one preset row by resetting all four icons and then checking the given one. For every
     * preset but weekly it locks each box and overwrites its tick: all on for every day, 0–4 on
     * for weekdays, 5–6 on for weekend. The weekly preset only re-enables the boxes and keeps
     * whatever ticks the previous preset left.
     */
    private void setImage(ImageView imageView) {
        imEvery.setImageResource(R.drawable.ic_check);
        imEnd.setImageResource(R.drawable.ic_check);
        imDay.setImageResource(R.drawable.ic_check);
        imWeekly.setImageResource(R.drawable.ic_check);
        imageView.setImageResource(R.drawable.ic_checked);

        if (imageView.getId() != R.id.im_weekly) {
            for (int i = 0; i < rb.length; i++) {
                rb[i].setEnabled(false);

                switch (imageView.getId()) {
                    case R.id.im_every:
                        rb[i].setChecked(true);
                        break;

                    case R.id.im_day:
                        if (i < 5)
                            rb[i].setChecked(true);
                        else rb[i].setChecked(false);
                        break;
                    case R.id.im_end:
                        if (i < 5)
                            rb[i].setChecked(false);
                        else rb[i].setChecked(true);
                        break;
                }

            }
        } else for (CheckBox checkBox : rb)
            checkBox.setEnabled(true);
    }

    @Override
    public void onBackPressed() {
        // Sunday is read from the last box first so the list comes out ascending, 1 and then 2–7,
        // which is the order AdapterClock's Weekends and Weekdays checks expect.
        List<Integer> chosen = new ArrayList<>();
        if (rb[rb.length - 1].isChecked()) chosen.add(1);

        // Box i stands for day i+2, so index 0 gives Monday (2) and index 5 gives Saturday (7).
        for (int i = 0; i < rb.length - 1; i++) {
            if (rb[i].isChecked()) chosen.add(i + 2);
            /**
             * 2 :  monday
             * 3 :  tuesday
             * 4 :  Wednesday
             * 5 :  Thursday
             * 6 :  Friday
             * 7 :  saturday
             * 8 :  sunday ======> 1
             */
        }

        Intent intent = new Intent();
        // With nothing ticked no extra is put, so a caller's getIntArrayExtra gets null rather
        // than an empty array.
        if (chosen.size() != 0) {
            int[] days = new int[chosen.size()];
            for (int i = 0; i < chosen.size(); i++) {
                days[i] = chosen.get(i);
            }
            intent.putExtra("data", days);
        }
        // RESULT_OK is sent even when no days are chosen.
        setResult(RESULT_OK, intent);
        finish();
    }
}
