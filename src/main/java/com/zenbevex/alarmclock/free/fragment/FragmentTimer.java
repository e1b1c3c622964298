/*
 * Runs an in-memory stopwatch with laps. A Handler reposts one runnable every 10 ms while running,
 * and each run derives the total and lap times from the wall clock, the last start time and the
 * amounts banked in big and small. Two buttons carry the state in their labels: tvStop reads Stop
 * or Start, tvReset reads Lap or Reset, and onClick branches on that text. Laps are inserted at
 * the front of arrTimer, so the newest shows first.
 */
package com.zenbevex.alarmclock.free.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.zenbevex.alarmclock.free.R;
import com.zenbevex.alarmclock.free.adapter.AdapterTimer;
import com.zenbevex.alarmclock.free.item.ItemTimer;
import com.zenbevex.alarmclock.free.until.OtherUntil;

import java.util.ArrayList;

public class FragmentTimer extends Fragment implements View.OnClickListener {

    private TextView tvSmall, tvBig, tvStart, tvStop, tvReset;
    private ArrayList<ItemTimer> arrTimer;
    private AdapterTimer adapterTimer;
    /**
     * start is the wall-clock time of the last start, resume or lap. big and small are the total
     * and lap time banked before that moment. runBig and runSmall are the live values the runnable
     * last showed.
     */
    private long start, runSmall, small, big, runBig;
    private Handler handler;
    private InterstitialAd mAd;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        arrTimer = new ArrayList<>();

        // Created in onCreate on the main thread, so the posted runnable runs there and may update
        // the text views.
        handler = new Handler();

        mAd = new InterstitialAd(getContext());
        mAd.setAdUnitId(getResources().getString(R.string.fu));
        mAd.loadAd(new AdRequest.Builder().build());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_timer, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tvSmall = view.findViewById(R.id.tv_timer_small);
        tvBig = view.findViewById(R.id.tv_timer_big);
        tvStart = view.findViewById(R.id.tv_start);
        tvStop = view.findViewById(R.id.tv_stop);
        tvReset = view.findViewById(R.id.tv_reset);

        ListView lvTimer = view.findViewById(R.id.lv_timer);

        adapterTimer = new AdapterTimer(getContext(), R.layout.item_timer, arrTimer);

        lvTimer.setAdapter(adapterTimer);

        tvSmall.setText(OtherUntil.long2String(0));
        tvBig.setText(OtherUntil.long2String(0));

        tvStart.setOnClickListener(this);
        tvStop.setOnClickListener(this);
        tvReset.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_start:
                tvStart.setVisibility(View.INVISIBLE);
                changeText(tvStop, View.VISIBLE, "Stop", Color.WHITE, R.drawable.sel_stop);
                changeText(tvReset, View.VISIBLE, "Lap", Color.WHITE, R.drawable.sel_start);
                // A first start begins from zero, because big and small are 0 from their defaults
                // or from Reset.
                start = System.currentTimeMillis();
                handler.post(runnable);
                break;
            case R.id.tv_stop:
                if (tvStop.getText().equals("Stop")) {
                    // Banks this run into the total. For example, starting at 10000 and stopping
                    // at 13000 with big 2000 gives big 5000. small keeps the last lap value the
                    // runnable computed.
                    big = System.currentTimeMillis() - start + big;
                    small = runSmall;

                    handler.removeCallbacks(runnable);
                    changeText(tvStop, View.VISIBLE, "Start", Color.WHITE, R.drawable.sel_start);
                    changeText(tvReset, View.VISIBLE, "Reset", getResources().getColor(R.color.colorPrimary), R.drawable.sel_reset);
                } else {
                    // Resume takes a new start time, and the banked big and small let both
                    // displays continue from where they stopped.
                    changeText(tvStop, View.VISIBLE, "Stop", Color.WHITE, R.drawable.sel_stop);
                    changeText(tvReset, View.VISIBLE, "Lap", Color.WHITE, R.drawable.sel_start);
                    start = System.currentTimeMillis();
                    handler.post(runnable);
                }
                break;
            case R.id.tv_reset:
                if (tvReset.getText().equals("Reset")) {
                    handler.removeCallbacks(runnable);
                    start = 0;
                    runSmall = 0;
                    runBig = 0;
                    big = 0;
                    small = 0;

                    tvSmall.setText(OtherUntil.long2String(0));
                    tvBig.setText(OtherUntil.long2String(0));

                    if (arrTimer.size() > 0) {
                        arrTimer.clear();
                        adapterTimer.notifyDataSetChanged();
                    }

                    tvStop.setVisibility(View.INVISIBLE);
                    tvReset.setVisibility(View.INVISIBLE);
                    tvStart.setVisibility(View.VISIBLE);

                    if (mAd != null && mAd.isLoaded()) {
                        mAd.show();
                    }
                } else {
                    // lap: record the current times and restart the lap counter
                    big = System.currentTimeMillis() - start + big;
                    // start moves to now, so the next run measures from this lap while big already
                    // holds everything before it.
                    start = System.currentTimeMillis();

                    // Lap numbers count up while rows are inserted at index 0, so the third lap
                    // gets number 3 and sits above laps 2 and 1. Each row stores the total and lap
                    // values last shown.
                    arrTimer.add(0, new ItemTimer(arrTimer.size() + 1, runBig, runSmall));

                    runSmall = 0;
                    small = 0;

                    adapterTimer.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the repost loop so the runnable stops touching views once the fragment is
        // destroyed.
        handler.removeCallbacks(runnable);
    }

    private void changeText(TextView tv, int visible, String text, int color, int background) {
        tv.setVisibility(visible);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setBackgroundResource(background);
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Wall time since start plus the banked amounts. For example, start 1000, now 3000 and
            // big 5000 give runBig 7000.
            runBig = System.currentTimeMillis() - start + big;
            runSmall = System.currentTimeMillis() - start + small;

            tvBig.setText(OtherUntil.long2String(runBig));
            tvSmall.setText(OtherUntil.long2String(runSmall));

            // Reposts itself until Stop, Reset or onDestroy removes it.
            handler.postDelayed(this, 10);
        }
    };
}
