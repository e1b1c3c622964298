/*
 * Shows the ringtone list and marks the sound whose raw resource id arrived in the "data" extra. A
 * tapped sound plays on loop as a preview, and the chosen id goes back under the same extra when
 * the user leaves. onNewIntent builds the list before initView hands it to the adapter. The sound
 * field and the chosen flags are kept in step, so at most one row is marked.
 */
package com.zenbevex.alarmclock.free;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.zenbevex.alarmclock.free.adapter.AdapterRingtone;
import com.zenbevex.alarmclock.free.item.ItemSound;
import com.zenbevex.alarmclock.free.until.OtherUntil;

import java.util.ArrayList;

public class ActivitySound extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Holds the preview player only while a preview is playing; stopSound sets it back to null.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Raw resource id of the current choice; it is the value this activity returns.
     */
    private int sound;
    private AdapterRingtone adapterRingtone;
    private ArrayList<ItemSound> arrSound;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sound);
        onNewIntent(getIntent());
        initView();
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
        if (intent != null) {
            // Without the extra the bells sound is assumed; if no list entry has the id, no row
            // starts marked.
            sound = intent.getIntExtra("data", R.raw.bells);
            arrSound = OtherUntil.arrSound();
            for (int i = 0; i < arrSound.size(); i++) {
                if (sound == arrSound.get(i).getSound()) {
                    arrSound.get(i).setChoose(true);
                    break;
                }
            }
        } else finish();
    }

    private void initView() {
        findViewById(R.id.im_back).setOnClickListener(this);
        ListView listView = findViewById(R.id.lv_ringtone);
        adapterRingtone = new AdapterRingtone(this, R.layout.item_sound, arrSound);
        listView.setAdapter(adapterRingtone);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The back arrow is the only view wired to this listener, so every click leaves the screen
        // the same way the back key does.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Stops the preview first, then returns the current choice with RESULT_OK.
        stopSound();
        Intent intent = new Intent();
        intent.putExtra("data", sound);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping the row that is already chosen does nothing, so a running preview keeps playing.
        if (arrSound.get(position).getSound() != sound) {
            // Clears the old mark before setting the new one, so at most one row shows as chosen.
            for (int i = 0; i < arrSound.size(); i++) {
                if (arrSound.get(i).getSound() == sound) {
                    arrSound.get(i).setChoose(false);
                    break;
                }
            }
            arrSound.get(position).setChoose(true);
            adapterRingtone.notifyDataSetChanged();
            sound = arrSound.get(position).getSound();
            // The old player is released before a new one is created, so two previews never
            // overlap.
            stopSound();
            mediaPlayer = MediaPlayer.create(this, sound);
            mediaPlayer.setLooping(true);
            mediaPlayer.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also when the screen goes without back, as on rotation.
        stopSound();
    }

    /**
     * Stops and releases the player and drops the reference, so a second call, or a call with no
     * preview running, does nothing.
     */
    private void stopSound() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
