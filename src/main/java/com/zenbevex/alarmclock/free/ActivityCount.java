/*
 * Shows a ringing timer screen that counts elapsed time up from zero each second. While it counts,
 * it plays the timer's sound in a loop on the alarm stream and vibrates in a repeating pattern.
 * The timer item comes from the "data" extra. The OK button closes the screen, and onDestroy stops
 * the tick loop, the sound and the vibration.
 */
package com.zenbevex.alarmclock.free;

import android.content.Intent;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.zenbevex.alarmclock.free.item.ItemCount;
import com.zenbevex.alarmclock.free.until.OtherUntil;

public class ActivityCount extends AppCompatActivity {

    private ItemCount itemCount;
    private TextView tvCount;
    private Handler handler;
    private MediaPlayer mediaPlayer;
    private Vibrator vibrator;

    /**
     * Elapsed milliseconds since the screen opened, advanced by the runnable in 1000 ms steps.
     */
    private long time = 0;
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Reposting itself first keeps the loop running once a second until onDestroy removes
            // it.
            handler.postDelayed(this, 1000);
            time += 1000;
            setTime();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_count);
        onNewIntent(getIntent());
        // finish() does not end onCreate, so an intent without a timer stops here.
        if (itemCount == null) return;
        initView();
        handler = new Handler();
        // post with no delay runs the first tick right away, so the display goes from 0 to 1000 ms
        // almost at once; after n ticks time equals n × 1000.
        handler.post(runnable);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_ALARM)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();
            mediaPlayer = MediaPlayer.create(this, itemCount.getSound(), audioAttributes, 0);
        } else {
            mediaPlayer = MediaPlayer.create(this, itemCount.getSound());
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
        }

        mediaPlayer.setLooping(true);
        mediaPlayer.start();
        // Start at 0 is repeat
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // Vibration here does not depend on any item setting; one cycle of this pattern lasts 2500
        // ms and repeats from index 0 until cancel().
        vibrator.vibrate(new long[]{0, 100, 1000, 300, 200, 100, 500, 200, 100}, 0);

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
            itemCount = (ItemCount) intent.getSerializableExtra("data");
            if (itemCount == null) {
                finish();
            }
        } else finish();
    }

    private void initView() {
        tvCount = findViewById(R.id.tv_time);
        // tvCount must be assigned before setTime, which writes to it; this first call shows a
        // time of 0.
        setTime();
        ImageView imStatus = findViewById(R.id.im_status);
        imStatus.setColorFilter(Color.WHITE);

        TextView tvTitle = findViewById(R.id.tv_title);
        String name = itemCount.getName();
        // An empty name falls back to "Timer label".
        tvTitle.setText(name.isEmpty() ? "Timer label" : name);

        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void setTime() {
        tvCount.setText(OtherUntil.long2Count(time));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nothing was started when onCreate returned early.
        if (handler == null) return;
        // Without removing the callback the runnable would keep reposting itself after the screen
        // is gone.
        handler.removeCallbacks(runnable);
        mediaPlayer.stop();
        mediaPlayer.release();
        vibrator.cancel();
    }
}
