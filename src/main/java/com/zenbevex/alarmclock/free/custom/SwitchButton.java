package com.zenbevex.alarmclock.free.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.zenbevex.alarmclock.free.until.OtherUntil;

/**
 * On/off switch: a rounded track with a round thumb, green and on the right when checked, grey and
 * on the left when not. A tap toggles it and reports the new state to the listener.
 */
public class SwitchButton extends View {

    private Paint paint;
    private RectF rectF;
    private boolean checked;
    private OnCheckedChangeListener onCheckedChangeListener;

    public SwitchButton(Context context) {
        super(context);
        init();
    }

    public SwitchButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SwitchButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rectF = new RectF();
        setClickable(true);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    public void setChecked(boolean checked) {
        setChecked(checked, true);
    }

    /**
     * Only a real change is drawn and, when notify is true, reported to the listener.
     */
    public void setChecked(boolean checked, boolean notify) {
        if (this.checked != checked) {
            this.checked = checked;
            invalidate();
            if (notify && onCheckedChangeListener != null) {
                onCheckedChangeListener.onCheckedChanged(this, checked);
            }
        }
    }

    @Override
    public boolean performClick() {
        setChecked(!checked);
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = getHeight() / 2f;
        rectF.set(0, 0, getWidth(), getHeight());
        paint.setColor(checked ? Color.parseColor("#0fc5a5") : Color.parseColor("#d2d2d2"));
        canvas.drawRoundRect(rectF, radius, radius, paint);
        paint.setColor(Color.WHITE);
        float x = checked ? getWidth() - radius : radius;
        canvas.drawCircle(x, radius, radius - OtherUntil.dpToPixel(getContext(), 2), paint);
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }
}
