/*
 * Rings an alarm on screen. It takes the alarm item from the launching intent, shows its time and
 * label, and plays its sound in a loop on the alarm audio stream. When the item asks for it, it
 * also vibrates in a repeating pattern. The unlock view reports the user's choice through snooze
 * or Dismiss, and both end in finish(), after which onDestroy stops sound and vibration.
 */
package com.zenbevex.alarmclock.free;

import android.content.Intent;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.zenbevex.alarmclock.free.custom.ViewUnlock;
import com.zenbevex.alarmclock.free.item.ItemClock;
import com.zenbevex.alarmclock.free.service.ServiceSnooze;
import com.zenbevex.alarmclock.free.until.OtherUntil;
import com.zenbevex.alarmclock.free.until.ShareUntil;

public class ActivityActionAlarm extends AppCompatActivity implements ViewUnlock.UnlockResult {
    private ItemClock itemClock;
    private MediaPlayer mediaPlayer;
    private Vibrator vibrator;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_action);
        // Called directly so itemClock is read from the launch intent before initView and the
        // player use it.
        onNewIntent(getIntent());
        initView();
        // On API 21 and up the alarm usage is given through AudioAttributes; older versions set
        // the alarm stream type on the player instead, before start().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_ALARM)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();
            mediaPlayer = MediaPlayer.create(this, itemClock.getSound(), audioAttributes, 0);
        } else {
            mediaPlayer = MediaPlayer.create(this, itemClock.getSound());
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
        }
        // Looping keeps the sound going until the user snoozes or dismisses, which closes the
        // screen and lets onDestroy stop it.
        mediaPlayer.setLooping(true);
        mediaPlayer.start();
        if (itemClock.isVibrate()) {
            // Start at 0 is repeat
            vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            // Durations in milliseconds alternate wait and vibrate, starting with a 0 ms wait; one
            // pass of the pattern lasts 2500 ms and then starts over until cancel() in onDestroy.
            vibrator.vibrate(new long[]{0, 100, 1000, 300, 200, 100, 500, 200, 100}, 0);
        }

        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(getResources().getString(R.string.bn));
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        RelativeLayout view = findViewById(R.id.activity_main);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        view.addView(adView, layoutParams);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            itemClock = (ItemClock) intent.getSerializableExtra("alarm");
            if (itemClock == null) {
                finish();
            }
        } else finish();
    }

    private void initView() {
        ImageView imStatus = findViewById(R.id.im_status);
        imStatus.setColorFilter(Color.WHITE);
        TextView tvTime = findViewById(R.id.tv_time);
        tvTime.setText(OtherUntil.number(itemClock.getHour()) + ":" + OtherUntil.number(itemClock.getMinute()));
        TextView tvTitle = findViewById(R.id.tv_title);
        // An empty name falls back to the fixed label "Alarm".
        if (itemClock.getName().isEmpty()) {
            tvTitle.setText("Alarm");
        } else tvTitle.setText(itemClock.getName());
        ViewUnlock viewUnlock = findViewById(R.id.sb_unlock);
        // Registers this activity as the unlock callback, so the slider's outcome arrives in
        // snooze or Dismiss.
        viewUnlock.setUnlockResult(this);

    }

    @Override
    public void snooze() {

        // Stores the snooze length and the item itself through ShareUntil, then starts
        // ServiceSnooze with action "data" carrying the same item.
        ShareUntil shareUntil = new ShareUntil(this);
        shareUntil.putSnooze(itemClock.getSnooze());
        shareUntil.putItemSnooze(itemClock);

        Intent intent = new Intent(this, ServiceSnooze.class);
        intent.setAction("data");
        intent.putExtra("data", itemClock);
        startService(intent);

        // The toast reads the item's snooze value as minutes, so a value of 10 shows "Alarm after
        // 10 minutes".
        Toast.makeText(this, "Alarm after " + itemClock.getSnooze() + " minutes", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void Dismiss() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mediaPlayer.stop();
        mediaPlayer.release();
        // vibrator is only set when vibration was enabled for this alarm.
        if (vibrator != null)
            vibrator.cancel();
    }


}
