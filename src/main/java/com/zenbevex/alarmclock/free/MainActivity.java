/*
 * Hosts the alarm screens in a swipeable pager tied to a custom tab strip, starts ServiceLove on
 * launch, and routes the back key through DialogRate.
 */
package com.zenbevex.alarmclock.free;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.home.lib.service.ServiceLove;
import com.zenbevex.alarmclock.free.adapter.AdapterViewPager;
import com.zenbevex.alarmclock.free.custom.TabViewPager;
import com.zenbevex.alarmclock.free.dialog.DialogRate;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initView();

        Intent intent = new Intent(this, ServiceLove.class);
        startService(intent);
    }

    private void initView() {
        ViewPager viewPager = findViewById(R.id.vp_alarm);
        viewPager.setAdapter(new AdapterViewPager(getSupportFragmentManager()));
        ((TabViewPager) findViewById(R.id.tab)).setViewPager(viewPager);
    }

    @Override
    public void onBackPressed() {
        DialogRate dialogRate = new DialogRate(this, new DialogRate.DialogCallBack() {
            @Override
            public void callBack() {
                MainActivity.this.finish();
            }
        });
        // When checkRated() returns true the activity closes at once; otherwise the dialog shows,
        // and only its callback finishes the activity.
        if (dialogRate.checkRated()) {
            finish();
        } else {
            dialogRate.show();
        }
    }
}
