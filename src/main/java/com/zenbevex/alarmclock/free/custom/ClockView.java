/*
 * Draws a clock face: a ring whose colored part grows clockwise from twelve o'clock with the
 * minute, plus hour and minute hands drawn from the view's center. The paints, the gradient and
 * the ring's bounding square are built once in onLayout, because they depend on the laid-out size,
 * and onDraw draws nothing before that. setTime stores the hour and minute and requests a redraw,
 * so new values reach the drawing only through it.
 */
package com.zenbevex.alarmclock.free.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.zenbevex.alarmclock.free.until.OtherUntil;

public class ClockView extends View {

    private Paint paintArc, paintArcNot, pHour, pMinute;
    private Path pathArc, pathArcNot;
    private int minute, hour;
    private RectF rectF;

    public ClockView(Context context) {
        super(context);
        init();
    }

    public ClockView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClockView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        pathArc = new Path();
        pathArcNot = new Path();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs once only, so later layouts keep the gradient height and the square from the first
        // pass.
        if (paintArc == null) {
            paintArc = initPaint();
            paintArc.setShader(new LinearGradient(0, 0, 0, getHeight(), Color.parseColor("#0fc5a5"), Color.parseColor("#0b98d9"), Shader.TileMode.MIRROR));
            paintArc.setStrokeWidth(OtherUntil.dpToPixel(getContext(), 4));

            paintArcNot = initPaint();
            paintArcNot.setColor(Color.parseColor("#EDEDED"));
            paintArcNot.setStrokeWidth(OtherUntil.dpToPixel(getContext(), 1));

            pHour = initPaint();
            pHour.setColor(Color.parseColor("#0fc5a5"));
            pHour.setStrokeWidth(OtherUntil.dpToPixel(getContext(), 6));

            pMinute = initPaint();
            pMinute.setColor(Color.parseColor("#CECECE"));
            pMinute.setStrokeWidth(OtherUntil.dpToPixel(getContext(), 4));

            int padding = OtherUntil.dpToPixel(getContext(), 20);
            // Both sides of the square come from the width, inset 20 dp on every edge, so the ring
            // is a circle even when the height differs.
            rectF = new RectF(padding, padding, getWidth() - padding, getWidth() - padding);
        }
    }

    private Paint initPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        return paint;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (paintArc != null) {
            pathArc.reset();
            pathArcNot.reset();
            // The sweep is six degrees per minute, starting at -90 (twelve o'clock). Minute 15
            // sweeps 90 degrees to three o'clock, and minute 0 gives no colored arc.
            pathArc.arcTo(rectF, -90, minute * 6, true);
            // The grey remainder starts where the colored arc ends and covers the rest of the
            // circle; minute 15 draws from 0 for 270 degrees. It is drawn first so the colored arc
            // paints over the shared ends.
            pathArcNot.arcTo(rectF, minute * 6 - 90, 360 - minute * 6, true);
            canvas.drawPath(pathArcNot, paintArcNot);
            canvas.drawPath(pathArc, paintArc);
            int radius = getWidth() / 4;
            // The hour hand turns half a degree per minute of the day, using integer division.
            // Hour 3, minute 30 gives 210 / 2 = 105, minus 90 = 15 degrees, just past three
            // o'clock. Hours from 12 on wrap, since 720 minutes make a full turn. The hand is a
            // quarter of the width long.
            canvas.drawLine(getWidth() / 2, getHeight() / 2, (float) (getWidth() / 2 + radius * Math.cos(Math.toRadians((hour * 60 + minute) / 2 - 90))), (float) (getHeight() / 2 + radius * Math.sin(Math.toRadians((hour * 60 + minute) / 2 - 90))), pHour);
            radius = getWidth() / 3;
            // The minute hand uses the same six-degrees-per-minute angle as the arc and is a third
            // of the width long.
            canvas.drawLine(getWidth() / 2, getHeight() / 2, (float) (getWidth() / 2 + radius * Math.cos(Math.toRadians(minute * 6 - 90))), (float) (getHeight() / 2 + radius * Math.sin(Math.toRadians(minute * 6 - 90))), pMinute);
        }
    }

    public void setTime(int hour, int minute) {
        this.minute = minute;
        this.hour = hour;
        invalidate();
    }

}
