/*
 * Shows an analog clock face with the current date and year above the list of saved alarms, and
 * lets the user add, toggle, edit and bulk-delete alarms. The list lives in arrClock, which is
 * loaded from ShareUntil when the view is built. Every change is written back through putArrClock
 * and then followed by a startService call for ServiceClock. Editing and deleting happen in other
 * activities, whose results come back through onActivityResult and are told apart by request code.
 * A receiver registered in onCreate and removed in onDestroy keeps the face current and reloads
 * the list when asked.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.codetroopers.betterpickers.radialtimepicker.RadialTimePickerDialogFragment;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.zenbevex.alarmclock.free.ActivityClock;
import com.zenbevex.alarmclock.free.ActivityDelete;
import com.zenbevex.alarmclock.free.R;
import com.zenbevex.alarmclock.free.adapter.AdapterClock;
import com.zenbevex.alarmclock.free.custom.ClockView;
import com.zenbevex.alarmclock.free.item.ItemClock;
import com.zenbevex.alarmclock.free.service.ServiceClock;
import com.zenbevex.alarmclock.free.until.MyConst;
import com.zenbevex.alarmclock.free.until.OtherUntil;
import com.zenbevex.alarmclock.free.until.ShareUntil;

import java.util.ArrayList;
import java.util.Calendar;

public class FragmentAlarm extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Shared by the adapter callback, the click handlers and the receiver. After the adapter is
     * built, this object is cleared and refilled in place rather than reassigned, since the
     * adapter was handed this exact object.
     */
    private ArrayList<ItemClock> arrClock;
    private ShareUntil shareUntil;
    private ClockView clockView;
    private TextView tvYear, tvDate;
    private AdapterClock adapterClock;
    private InterstitialAd mAd;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        shareUntil = new ShareUntil(getContext());

        // ACTION_TIME_TICK arrives once a minute, which matches the hour/minute clock face. The
        // other two system actions redraw at once after a manual time or zone change.
        // ACTION_UPDATE reloads the saved alarm list.
        IntentFilter ifilter = new IntentFilter();
        ifilter.addAction(Intent.ACTION_TIME_TICK);
        ifilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        ifilter.addAction(Intent.ACTION_TIME_CHANGED);
        ifilter.addAction(MyConst.ACTION_UPDATE);

        // Pairs with unregisterReceiver in onDestroy. The receiver touches clockView, the text
        // views and the adapter, which are set up in onViewCreated.
        getContext().registerReceiver(m_timeChangedReceiver, ifilter);

        // Loaded once here. It is shown later, after enabling an alarm or after an OK result from
        // the edit or delete screen, and only if loading has finished by then.
        mAd = new InterstitialAd(getContext());
        mAd.setAdUnitId(getResources().getString(R.string.fu));
        mAd.loadAd(new AdRequest.Builder().build());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_alarm, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        clockView = view.findViewById(R.id.view_clock);

        Calendar calendar = Calendar.getInstance();
        // Seeds the face with the current time at once instead of waiting up to a minute for the
        // first tick.
        clockView.setTime(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));

        tvYear = view.findViewById(R.id.tv_year);
        tvDate = view.findViewById(R.id.tv_date);

        tvYear.setText(String.valueOf(calendar.get(Calendar.YEAR)));
        tvDate.setText(OtherUntil.getDate(calendar));

        view.findViewById(R.id.im_delete).setOnClickListener(this);
        view.findViewById(R.id.fab).setOnClickListener(this);

        ListView lvClock = view.findViewById(R.id.lv_clock);

        // ShareUntil may return null when nothing has been saved yet. In that case an empty list
        // is used, so the adapter and the add path still have a list to work on.
        arrClock = shareUntil.getArrClock();
        if (arrClock == null) {
            arrClock = new ArrayList<>();
        }

        // The adapter reports a switch toggle with the new state and the row position. The handler
        // updates that item, saves the whole list, redraws and starts the service.
        adapterClock = new AdapterClock(getContext(), R.layout.item_clock, arrClock, new AdapterClock.OnClockResult() {
            @Override
            public void onChangeEnable(boolean ena, int pos) {
                arrClock.get(pos).setEna(ena);
                shareUntil.putArrClock(arrClock);
                adapterClock.notifyDataSetChanged();

                getContext().startService(new Intent(getContext(), ServiceClock.class));

                if (ena) {
                    // For an item with getHour 7 and getMinute 5, this reads "Alarm clock to 7h5".
                    String text = "Alarm clock to " + arrClock.get(pos).getHour() + "h" + arrClock.get(pos).getMinute();
                    Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();

                    if (mAd != null && mAd.isLoaded()) {
                        mAd.show();
                    }
                }
            }
        });

        // Inflated with a null parent and added before setAdapter, which older ListView versions
        // require for footers.
        View footer = LayoutInflater.from(getContext()).inflate(R.layout.footer_lv, null);
        lvClock.addFooterView(footer);

        lvClock.setAdapter(adapterClock);

        lvClock.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the add button and the delete icon get this listener, so every other click is
        // treated as the delete icon.
        if (v.getId() == R.id.fab) {
            Calendar calendar = Calendar.getInstance();
            RadialTimePickerDialogFragment radialTimePickerDialogFragment = new RadialTimePickerDialogFragment()
                    .setOnTimeSetListener(new RadialTimePickerDialogFragment.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(RadialTimePickerDialogFragment dialog, int hourOfDay, int minute) {
                            // New alarms get an empty int array, an empty string and the bells
                            // sound. They are sorted into place before saving, so on-screen order
                            // follows OtherUntil.sortArrClock.
                            arrClock.add(new ItemClock(hourOfDay, minute, new int[0], true, true, "", R.raw.bells, false));
                            OtherUntil.sortArrClock(arrClock);
                            shareUntil.putArrClock(arrClock);
                            adapterClock.notifyDataSetChanged();

                            getContext().startService(new Intent(getContext(), ServiceClock.class));
                        }
                    })
                    .setStartTime(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE))
                    .setDoneText("Done")
                    .setCancelText("Cancel")
                    .setThemeLight();
            radialTimePickerDialogFragment.show(getFragmentManager(), "TIME PICKER");
        } else {
            // The delete screen opens only when at least one alarm exists. It uses request code 2,
            // which the else branch of onActivityResult handles.
            if (arrClock.size() > 0) {
                Intent intent = new Intent(getContext(), ActivityDelete.class);
                startActivityForResult(intent, 2);
            }
        }
    }

    /**
     * Row index of the alarm opened for editing. onActivityResult replaces the item at this index,
     * so it must still name the same row when the result arrives.
     */
    private int pos;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // positions past the list belong to the footer view
        if (position < arrClock.size()) {
            pos = position;
            Intent intent = new Intent(getContext(), ActivityClock.class);
            // The item goes out as a Serializable extra, and the edited item comes back under the
            // same key.
            intent.putExtra("data", arrClock.get(position));
            startActivityForResult(intent, 1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results change nothing and show no ad.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                // Removing and then inserting at pos swaps in the edited alarm. The sort
                // afterwards may move it to a different index if its time changed.
                arrClock.remove(pos);
                ItemClock itemClock = (ItemClock) data.getSerializableExtra("data");
                arrClock.add(pos, itemClock);
                OtherUntil.sortArrClock(arrClock);
                shareUntil.putArrClock(arrClock);
                adapterClock.notifyDataSetChanged();

                getContext().startService(new Intent(getContext(), ServiceClock.class));
            } else {
                // Request code 2: the list is refilled from ShareUntil rather than from the result
                // intent. A null result from storage leaves the list empty.
                arrClock.clear();
                ArrayList<ItemClock> arr = shareUntil.getArrClock();
                if (arr != null) {
                    arrClock.addAll(arr);
                }
                adapterClock.notifyDataSetChanged();

                getContext().startService(new Intent(getContext(), ServiceClock.class));
            }

            if (mAd != null && mAd.isLoaded()) {
                mAd.show();
            }
        }
    }

    /**
     * Time broadcasts redraw the face, year and date. ACTION_UPDATE refills the list from storage
     * in place, without starting the service.
     */
    private final BroadcastReceiver m_timeChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if (action != null) {
                    if (action.equals(Intent.ACTION_TIME_CHANGED) ||
                            action.equals(Intent.ACTION_TIMEZONE_CHANGED) ||
                            action.equals(Intent.ACTION_TIME_TICK)) {
                        Calendar calendar = Calendar.getInstance();
                        clockView.setTime(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
                        tvYear.setText(String.valueOf(calendar.get(Calendar.YEAR)));
                        tvDate.setText(OtherUntil.getDate(calendar));
                    } else if (action.equals(MyConst.ACTION_UPDATE)) {
                        arrClock.clear();
                        arrClock.addAll(shareUntil.getArrClock());
                        adapterClock.notifyDataSetChanged();
                    }
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        getContext().unregisterReceiver(m_timeChangedReceiver);
    }
}
