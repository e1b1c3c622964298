/*
 * Manages a list of countdown timers. The user adds one with an hours-minutes-seconds picker, then
 * names it, picks its sound, deletes it, or starts, pauses and resets it from its row. arrCount is
 * loaded once from ShareUntil in onCreate, and every user change is saved back with putArrCount.
 * Adding, starting, pausing and resetting also start ServiceCount. A receiver on
 * MyConst.ACTION_COUNT lowers the remaining time of enabled items for display. The sound is chosen
 * in another activity, so the row index is kept in pos until onActivityResult.
 */
package com.zenbevex.alarmclock.free.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.codetroopers.betterpickers.hmspicker.HmsPickerBuilder;
import com.codetroopers.betterpickers.hmspicker.HmsPickerDialogFragment;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.zenbevex.alarmclock.free.ActivitySound;
import com.zenbevex.alarmclock.free.R;
import com.zenbevex.alarmclock.free.adapter.AdapterCount;
import com.zenbevex.alarmclock.free.dialog.DialogName;
import com.zenbevex.alarmclock.free.item.ItemCount;
import com.zenbevex.alarmclock.free.service.ServiceCount;
import com.zenbevex.alarmclock.free.until.MyConst;
import com.zenbevex.alarmclock.free.until.OtherUntil;
import com.zenbevex.alarmclock.free.until.ShareUntil;

import java.util.ArrayList;

public class FragmentCount extends Fragment implements View.OnClickListener, AdapterCount.OnItemCountResult {

    private ArrayList<ItemCount> arrCount;
    private AdapterCount adapterCount;
    private ShareUntil shareUntil;
    /**
     * Row whose sound is being picked. It is set in onMusic and read only for request code 1 in
     * onActivityResult.
     */
    private int pos;
    private InterstitialAd mAd;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        shareUntil = new ShareUntil(getContext());
        // Loaded before any view exists, so the adapter and the receiver both work on this same
        // object. A null result means nothing was saved yet, and an empty list stands in.
        arrCount = shareUntil.getArrCount();
        if (arrCount == null) {
            arrCount = new ArrayList<>();
        }

        IntentFilter intentFilter = new IntentFilter(MyConst.ACTION_COUNT);
        // Stays registered for the whole fragment lifetime and is removed in onDestroy.
        getContext().registerReceiver(broadcastReceiver, intentFilter);

        mAd = new InterstitialAd(getContext());
        mAd.setAdUnitId(getResources().getString(R.string.fu));
        mAd.loadAd(new AdRequest.Builder().build());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_count, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.fab).setOnClickListener(this);

        RecyclerView rvCount = view.findViewById(R.id.rv_count);
        rvCount.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        adapterCount = new AdapterCount(getContext(), arrCount, this);

        rvCount.setAdapter(adapterCount);
    }

    @Override
    public void onClick(View view) {
        new HmsPickerBuilder()
                .setFragmentManager(getFragmentManager())
                .setStyleResId(R.style.BetterPickersDialogFragment_Light)
                .addHmsPickerDialogHandler(new HmsPickerDialogFragment.HmsPickerDialogHandlerV2() {
                    @Override
                    public void onDialogHmsSet(int id, boolean options, int hours, int minutes, int seconds) {
                        // Converts the picker result to milliseconds. For example, 1 h 2 min 3 s
                        // gives (3600 + 120 + 3) * 1000 = 3723000.
                        long time = (hours * 3600 + minutes * 60 + seconds) * 1000;
                        // Both long arguments get the same duration, so a new item begins with its
                        // remaining time equal to its full time.
                        arrCount.add(new ItemCount("", true, time, time, R.raw.bells));
                        OtherUntil.sortArrCount(arrCount);
                        adapterCount.notifyDataSetChanged();

                        shareUntil.putArrCount(arrCount);

                        getContext().startService(new Intent(getContext(), ServiceCount.class));
                    }
                })
                .show();
    }

    @Override
    public void onEdit(final int pos) {
        // pos is captured as final, so the name goes to the row that was tapped even though the
        // dialog answers later.
        DialogName dialogName = new DialogName(getContext(), new DialogName.DialogNameResult() {
            @Override
            public void onResultName(String name) {
                arrCount.get(pos).setName(name);
                adapterCount.notifyDataSetChanged();

                shareUntil.putArrCount(arrCount);
            }
        });
        dialogName.show();
    }

    @Override
    public void onMusic(int pos) {
        this.pos = pos;
        Intent intent = new Intent(getContext(), ActivitySound.class);
        // Sends the item's current sound id under the key data. The chosen id returns under the
        // same key with request code 1.
        intent.putExtra("data", arrCount.get(pos).getSound());
        startActivityForResult(intent, 1);
    }

    @Override
    public void onDelete(int pos) {
        arrCount.remove(pos);
        adapterCount.notifyDataSetChanged();

        shareUntil.putArrCount(arrCount);
    }

    @Override
    public void onAction(int pos, int action) {
        switch (action) {
            case R.id.tv_item_start:
                // Start enables the item and takes 1 ms off its remaining time. For example, 60000
                // becomes 59999, and sixty ticks of 1000 then reach -1 and stop it.
                arrCount.get(pos).setEna(true);
                arrCount.get(pos).setRun(arrCount.get(pos).getRun() - 1);

                getContext().startService(new Intent(getContext(), ServiceCount.class));

                if (mAd != null && mAd.isLoaded()) {
                    mAd.show();
                }
                break;
            case R.id.tv_item_pause:
                // Pause flips the enabled flag, so the same button also resumes a paused timer.
                arrCount.get(pos).setEna(!arrCount.get(pos).isEna());

                getContext().startService(new Intent(getContext(), ServiceCount.class));
                break;
            case R.id.tv_item_reset:
                // Reset disables the item and restores its remaining time to the full duration.
                arrCount.get(pos).setEna(false);
                arrCount.get(pos).setRun(arrCount.get(pos).getTime());

                getContext().startService(new Intent(getContext(), ServiceCount.class));
                break;
        }
        // Runs after every action, so the row redraws and the new state is saved even for an
        // unmatched id.
        adapterCount.notifyDataSetChanged();
        shareUntil.putArrCount(arrCount);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            // R.raw.bells is the fallback if the result carries no int under the key data.
            arrCount.get(pos).setSound(data.getIntExtra("data", R.raw.bells));
            shareUntil.putArrCount(arrCount);
        }
    }

    // ticks once per second; finished countdowns are stopped and rewound
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each tick takes 1000 ms off every enabled item. For example, run 2500 goes to 1500,
            // then 500, then -500, which ends that item. Changes made here are not saved to
            // ShareUntil.
            for (int i = 0; i < arrCount.size(); i++) {
                if (arrCount.get(i).isEna()) {
                    arrCount.get(i).setRun(arrCount.get(i).getRun() - 1000);
                    if (arrCount.get(i).getRun() <= 0) {
                        arrCount.get(i).setEna(false);
                        arrCount.get(i).setRun(arrCount.get(i).getTime());
                    }
                    // Called once per enabled item inside the loop, so when no item is enabled the
                    // list is not redrawn.
                    adapterCount.notifyDataSetChanged();
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        getContext().unregisterReceiver(broadcastReceiver);
    }
}
