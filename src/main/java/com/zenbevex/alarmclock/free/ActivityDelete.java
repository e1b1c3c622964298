/*
 * Lets the user pick saved alarms and delete them. initArr loads the list through ShareUntil and
 * builds a parallel list of selection flags, where entry i of arrDelete wraps entry i of arrClock.
 * Row taps and the header toggle change only those flags. Done removes the chosen entries from
 * both lists together, sorts what remains, saves it and returns RESULT_OK, while back finishes
 * without saving or setting a result.
 */
package com.zenbevex.alarmclock.free;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.zenbevex.alarmclock.free.adapter.AdapterDelete;
import com.zenbevex.alarmclock.free.item.ItemClock;
import com.zenbevex.alarmclock.free.item.ItemDelete;
import com.zenbevex.alarmclock.free.until.OtherUntil;
import com.zenbevex.alarmclock.free.until.ShareUntil;

import java.util.ArrayList;

public class ActivityDelete extends AppCompatActivity implements View.OnClickListener {
    private ImageView imAll;

    /**
     * Saved alarms; must stay index-aligned with arrDelete, since removal on done uses one index
     * for both lists.
     */
    private ArrayList<ItemClock> arrClock;
    private ArrayList<ItemDelete> arrDelete;
    private AdapterDelete adapterDelete;
    private ShareUntil shareUntil;

    /**
     * Whether the header currently shows every row as selected.
     */
    private boolean all;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delete);
        initArr();
        initView();
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(getResources().getString(R.string.bn));
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        LinearLayout view = findViewById(R.id.activity_main);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.addView(adView, layoutParams);

    }

    private void initArr() {
        shareUntil = new ShareUntil(this);
        arrClock = shareUntil.getArrClock();
        arrDelete = new ArrayList<>();
        for (ItemClock itemClock : arrClock) {
            // Every row starts unselected.
            arrDelete.add(new ItemDelete(itemClock, false));
        }
    }

    private void initView() {
        imAll = findViewById(R.id.im_all);
        findViewById(R.id.ll_all).setOnClickListener(this);
        findViewById(R.id.im_back).setOnClickListener(this);
        findViewById(R.id.im_done).setOnClickListener(this);
        ListView listView = findViewById(R.id.lv_delete);
        adapterDelete = new AdapterDelete(this, R.layout.item_delete, arrDelete);
        listView.setAdapter(adapterDelete);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Flips the tapped row, redraws, then rechecks all rows so the header icon shows
                // checked only when no row is left unselected.
                arrDelete.get(position).setChoose(!arrDelete.get(position).isChoose());
                adapterDelete.notifyDataSetChanged();
                boolean allChosen = true;
                for (int i = 0; i < arrDelete.size(); i++) {
                    if (!arrDelete.get(i).isChoose()) {
                        allChosen = false;
                        break;
                    }
                }
                all = allChosen;
                if (allChosen) {
                    imAll.setImageResource(R.drawable.ic_checked);
                } else {
                    imAll.setImageResource(R.drawable.ic_check);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_back: {
                onBackPressed();
                break;
            }
            case R.id.im_done: {
                // Walking backwards keeps unvisited indices valid: with rows 1 and 3 of four
                // chosen, removing 3 first leaves index 1 pointing at the same alarm, whereas a
                // forward pass would shift later rows after each removal.
                for (int i = arrDelete.size() - 1; i >= 0; i--) {
                    if (arrDelete.get(i).isChoose()) {
                        arrClock.remove(i);
                        arrDelete.remove(i);
                    }
                }
                // The remaining alarms are sorted before being written back through ShareUntil.
                OtherUntil.sortArrClock(arrClock);
                shareUntil.putArrClock(arrClock);
                // Only this path sets a result; back finishes without one.
                setResult(RESULT_OK);
                finish();
                break;
            }
            case R.id.ll_all: {
                // all follows the header icon, which row taps set too. Each header tap alternately
                // selects every row or clears every row.
                all = !all;
                if (all) {
                    for (int i = 0; i < arrDelete.size(); i++) {
                        if (!arrDelete.get(i).isChoose()) {
                            arrDelete.get(i).setChoose(true);
                        }
                    }
                    imAll.setImageResource(R.drawable.ic_checked);
                } else {
                    for (int i = 0; i < arrDelete.size(); i++) {
                        if (arrDelete.get(i).isChoose()) {
                            arrDelete.get(i).setChoose(false);
                        }
                    }
                    imAll.setImageResource(R.drawable.ic_check);
                }
                // One redraw after the loop covers every row that changed.
                adapterDelete.notifyDataSetChanged();
                break;
            }
            default:
                break;
        }

    }

}
