/*
 * Shows a small dialog with one text field and passes the typed text to the callback given at
 * construction. Done reports the text and then closes the dialog, while Cancel only closes it.
 */
package com.zenbevex.alarmclock.free.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.zenbevex.alarmclock.free.R;

public class DialogName extends Dialog implements View.OnClickListener {

    private EditText edt;
    private DialogNameResult dialogNameResult;

    public interface DialogNameResult {
        void onResultName(String name);
    }

    public DialogName(Context context, DialogNameResult dialogNameResult) {
        super(context);
        this.dialogNameResult = dialogNameResult;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_name);

        edt = findViewById(R.id.edt_name);

        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_done).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The field is bound in onCreate, where the click listeners are also set, so it is always
        // ready here. An empty field reports an empty string.
        if (v.getId() == R.id.tv_done) {
            dialogNameResult.onResultName(edt.getText().toString());
        }
        cancel();
    }
}
