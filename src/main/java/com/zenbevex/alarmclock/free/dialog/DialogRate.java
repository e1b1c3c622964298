/*
 * Asks the user to rate the app and stores a yes through ShareUntil. The constructor builds the
 * preference helper, and onCreate routes both buttons to the one onClick. checkRated reads the
 * stored flag, so a caller can skip the dialog once a rating exists.
 */
package com.zenbevex.alarmclock.free.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.zenbevex.alarmclock.free.R;
import com.zenbevex.alarmclock.free.until.ShareUntil;

/**
 * Rating prompt shown on leaving. Rate remembers the rating and opens the store page; both buttons
 * close the dialog and call the callback.
 */
public class DialogRate extends Dialog implements View.OnClickListener {

    private DialogCallBack dialogCallBack;
    private ShareUntil shareUntil;

    public interface DialogCallBack {
        void callBack();
    }

    public DialogRate(Context context, DialogCallBack dialogCallBack) {
        super(context);
        this.dialogCallBack = dialogCallBack;
        shareUntil = new ShareUntil(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_rate);

        findViewById(R.id.tv_rate).setOnClickListener(this);
        findViewById(R.id.tv_exit).setOnClickListener(this);
    }

    public boolean checkRated() {
        return shareUntil.isRated();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_rate) {
            // The flag is saved before leaving for the store page. The market URI carries this
            // app's own package name.
            shareUntil.putRated(true);
            getContext().startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + getContext().getPackageName())));
        }
        // Both buttons reach these two calls. The callback is called without a null check, so the
        // constructor must be given a non-null one.
        cancel();
        dialogCallBack.callBack();
    }
}
