/*
 * Edits one alarm item passed in under the "data" extra and hands the edited item back to the
 * caller. Taps, the name field and the snooze picker write straight into itemClock, and setUi
 * redraws every control from it; the repeat switch writes its flag without a redraw. Ringtone and
 * repeat days are picked in ActivitySound (request code 1) and ActivityRepeat (request code 2),
 * whose results return through onActivityResult. Leaving always returns RESULT_OK with the item,
 * so no exit path drops edits.
 */
package com.zenbevex.alarmclock.free;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.codetroopers.betterpickers.radialtimepicker.RadialTimePickerDialogFragment;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.shawnlin.numberpicker.NumberPicker;
import com.zenbevex.alarmclock.free.custom.SwitchButton;
import com.zenbevex.alarmclock.free.item.ItemClock;
import com.zenbevex.alarmclock.free.item.ItemSound;
import com.zenbevex.alarmclock.free.until.OtherUntil;

import java.util.ArrayList;

public class ActivityClock extends AppCompatActivity implements View.OnClickListener, SwitchButton.OnCheckedChangeListener {
    /**
     * The alarm being edited; every handler mutates this one object and onBackPressed returns it.
     */
    private ItemClock itemClock;
    /**
     * Ringtone list that setUi searches to find the display name for the item's sound resource id.
     */
    private ArrayList<ItemSound> arrSound;

    private ImageView imEna;
    private ImageView imVibrate;

    private TextView tvTime;
    private TextView tvDate;
    private TextView tvRingtone;


    private SwitchButton switchButton;
    private NumberPicker numberPicker;

    private EditText edtName;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clock);
        // Views are looked up before onNewIntent, because it calls setUi, which writes to them.
        initView();
        onNewIntent(getIntent());

        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(getResources().getString(R.string.bn));
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        LinearLayout view = findViewById(R.id.activity_main);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.addView(adView, layoutParams);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            itemClock = (ItemClock) intent.getSerializableExtra("data");
            if (itemClock != null) {
                // The sound list is rebuilt on each intent, then all controls are refreshed from
                // the new item.
                arrSound = OtherUntil.arrSound();
                setUi();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    private void initView() {
        findViewById(R.id.im_back).setOnClickListener(this);
        findViewById(R.id.ll_ena_alarm).setOnClickListener(this);
        findViewById(R.id.ll_time_set).setOnClickListener(this);
        findViewById(R.id.ll_repeat).setOnClickListener(this);
        findViewById(R.id.ll_ringtone).setOnClickListener(this);
        findViewById(R.id.ll_vibrate).setOnClickListener(this);
        imEna = findViewById(R.id.im_enable_alarm);
        imVibrate = findViewById(R.id.im_vibrate);
        tvTime = findViewById(R.id.tv_time);
        tvDate = findViewById(R.id.tv_repeat);
        tvRingtone = findViewById(R.id.tv_ringtone);
        switchButton = findViewById(R.id.sw_repeat);
        switchButton.setOnCheckedChangeListener(this);
        edtName = findViewById(R.id.edt_name);
        edtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each edit is copied into the item at once; setUi's own setText also passes
                // through here, writing the same name back.
                itemClock.setName(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        numberPicker = findViewById(R.id.horizontal_number_picker);
        // Typeface loaded from the app's assets for the snooze picker digits.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");

        numberPicker.setTypeface(typeface);
        numberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                itemClock.setSnooze(newVal);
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
            case R.id.ll_ena_alarm: {
                // Toggles the enabled flag and redraws so the check icon follows it.
                itemClock.setEna(!itemClock.isEna());
                setUi();
                break;
            }
            case R.id.ll_time_set: {
                // The picker opens at the item's current time; only its time-set callback writes
                // hour and minute and redraws, so cancelling the dialog leaves the item unchanged.
                RadialTimePickerDialogFragment timePickerDialogFragment = new RadialTimePickerDialogFragment()
                        .setOnTimeSetListener(new RadialTimePickerDialogFragment.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(RadialTimePickerDialogFragment dialog, int hourOfDay, int minute) {
                                itemClock.setHour(hourOfDay);
                                itemClock.setMinute(minute);
                                setUi();
                            }
                        }).setStartTime(itemClock.getHour(), itemClock.getMinute()).setDoneText("Done").setCancelText("Cancel").setThemeLight();

                timePickerDialogFragment.show(getSupportFragmentManager(), "TIME PICKER");
                break;
            }
            case R.id.ll_repeat: {
                // Day selection opens only while repeat is on; with it off this row does nothing.
                if (itemClock.isEnaRepeat()) {
                    Intent intent = new Intent(ActivityClock.this, ActivityRepeat.class);
                    intent.putExtra("data", itemClock.getDays());
                    startActivityForResult(intent, 2);
                }
                break;
            }
            case R.id.ll_ringtone: {
                Intent intent = new Intent(ActivityClock.this, ActivitySound.class);
                // Sends the current sound resource id; the choice comes back with request code 1.
                intent.putExtra("data", itemClock.getSound());
                startActivityForResult(intent, 1);
                break;
            }
            case R.id.ll_vibrate: {
                itemClock.setVibrate(!itemClock.isVibrate());
                setUi();
                break;
            }
            default:
                break;

        }

    }


    private void setUi() {
        // Every control is rewritten from the item, so this can be called after any change.
        numberPicker.setValue(itemClock.getSnooze());
        if (itemClock.isEna()) {
            imEna.setImageResource(R.drawable.ic_checked);
        } else {
            imEna.setImageResource(R.drawable.ic_check);
        }
        tvTime.setText(OtherUntil.number(itemClock.getHour()) + ":" + OtherUntil.number(itemClock.getMinute()));
        if (itemClock.isEnaRepeat()) {
            switchButton.setChecked(true);
            // Days are joined with ", ": for days {2, 4} the text becomes getDay(2) + ", " +
            // getDay(4).
            String dayNames = "";
            for (int i = 0; i < itemClock.getDays().length; i++) {
                if (i == 0) {
                    dayNames += OtherUntil.getDay(itemClock.getDays()[i]);
                } else {
                    dayNames += (", " + OtherUntil.getDay(itemClock.getDays()[i]));
                }
            }
            tvDate.setText(dayNames);
        } else {
            switchButton.setChecked(false);
            tvDate.setText("");
        }
        if (itemClock.isVibrate()) {
            imVibrate.setImageResource(R.drawable.ic_checked);
        } else {
            imVibrate.setImageResource(R.drawable.ic_check);
        }
        edtName.setText(itemClock.getName());

        // Matches the item's sound resource id against the list; if no entry matches, the ringtone
        // text keeps whatever it showed before.
        for (ItemSound itemSound : arrSound) {
            if (itemSound.getSound() == itemClock.getSound()) {
                tvRingtone.setText(itemSound.getName());
                break;
            }
        }
    }


    @Override
    public void onCheckedChanged(SwitchButton switchView, boolean isChecked) {
        // Only the flag changes; the days and their text stay as they are until the next setUi.
        itemClock.setEnaRepeat(isChecked);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than RESULT_OK are ignored, leaving the item as it was.
        if (resultCode == RESULT_OK) {
            // Any request code other than 1 is treated as the day picker's result.
            if (requestCode == 1) {
                // Falls back to R.raw.bells when the result carries no sound id.
                itemClock.setSound(data.getIntExtra("data", R.raw.bells));
            } else {
                int[] days = data.getIntArrayExtra("data");
                // No day array means repeat is switched off and the days reset to all seven values
                // 1 through 7.
                if (days == null) {
                    itemClock.setEnaRepeat(false);
                    itemClock.setDays(new int[]{1, 2, 3, 4, 5, 6, 7});
                } else {
                    itemClock.setEnaRepeat(true);
                    itemClock.setDays(days);
                }
            }
            setUi();
        }
    }


    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("data", itemClock);
        setResult(RESULT_OK, intent);
        finish();
    }
}
