/*
 * Draws a colored bar one column wide, with the view's width split into numCol columns, at the
 * horizontal offset set by setLeft. setLeft turns a page index plus a 0 to 1 scroll fraction into
 * that pixel offset, and every setter triggers a redraw.
 */
package com.zenbevex.alarmclock.free.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class ViewRun extends View {

    private Paint paint;
    private float left;
    private int numCol;

    public ViewRun(Context context) {
        super(context);
        init();
    }

    public ViewRun(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ViewRun(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        left = 0;
        numCol = 3;
        paint = new Paint();
        paint.setColor(Color.parseColor("#27E7C5"));
    }

    public void setNumCol(int numCol) {
        this.numCol = numCol;
        invalidate();
    }

    public void setLeft(int page, float offset) {
        float width = getWidth() / (float) numCol;
        // For width 300 and numCol 3 each column is 100 px, so page 1 with offset 0.5 gives left
        // 150.
        left = page * width + width * offset;
        invalidate();
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The bar's width uses integer division, so numCol must be non-zero; with width 301 and 3
        // columns the bar is 100 px wide.
        canvas.drawRect(left, 0, left + getWidth() / numCol, getHeight(), paint);
    }
}
