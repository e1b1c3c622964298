/*
 * A slide-to-act control. A circle rests at the center and can be dragged sideways; releasing it
 * near the left end calls snooze, and near the right end calls Dismiss. A release anywhere else
 * hands over to the spring-back runnable on one Handler, which walks the circle back to center and
 * then restarts the pulse runnable on a second Handler. A touch on the circle stops both loops and
 * hides the pulse rings, and detaching from the window also stops both. The pulse loop is started
 * from init, with no call needed from outside.
 */
package com.zenbevex.alarmclock.free.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zenbevex.alarmclock.free.R;

public class ViewUnlock extends View {

    private Paint pCircle;
    private Paint[] pAnims;
    private int xCircle;
    private int size;
    private boolean enaTouch;
    private boolean enaAnim;

    private int[] sizeAnim;
    private int xStart;
    private Handler handler;
    private Handler hAnim;
    // Moves the circle back to the center step by step, then restarts the pulse animation
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (xCircle != getWidth() / 2) {
                handler.postDelayed(this, 10);
                if (xCircle > getWidth() / 2) {
                    // Each 10 ms step closes a fifth of the gap plus 2 px, so the circle moves
                    // fast when far away and still arrives when near. With width 400, xCircle 300
                    // moves to 278, then 261, and any overshoot is clamped to the center.
                    xCircle -= ((xCircle - getWidth() / 2) / 5 + 2);
                    if (xCircle < getWidth() / 2) {
                        xCircle = getWidth() / 2;
                    }
                } else {
                    xCircle += ((getWidth() / 2 - xCircle) / 5 + 2);
                    if (xCircle > getWidth() / 2) {
                        xCircle = getWidth() / 2;
                    }
                }
                invalidate();
            } else {
                // The pulse resumes only once the circle is exactly centered.
                hAnim.post(rAnim);
            }
        }
    };
    // Pulse animation: grows each ring and fades it out as it approaches full size
    private Runnable rAnim = new Runnable() {
        @Override
        public void run() {
            if (!enaAnim) enaAnim = true;
            // Reposts itself every 20 ms until ACTION_DOWN or onDetachedFromWindow removes it.
            hAnim.postDelayed(this, 20);
            for (int i = 0; i < pAnims.length; i++) {
                // Rings grow 2 px per tick and restart at 1 once they reach size.
                sizeAnim[i] += 2;
                if (sizeAnim[i] >= size)
                    sizeAnim[i] = 1;
                pAnims[i].setShader(new RadialGradient(getWidth() / 2, getHeight() / 2, sizeAnim[i], Color.parseColor("#ffffffff"), Color.parseColor("#c5ffffff"), Shader.TileMode.MIRROR));
                // Alpha falls linearly with the radius: with size 100, a ring of radius 50 gets
                // 255 - 127 = 128, and it fades to transparent as it nears size.
                pAnims[i].setAlpha(255 - (sizeAnim[i] * 255 / size));
            }
            invalidate();
        }
    };

    private UnlockResult unlockResult;

    public void setUnlockResult(UnlockResult unlockResult) {
        this.unlockResult = unlockResult;
    }

    public ViewUnlock(Context context) {
        super(context);
        init();
    }

    public ViewUnlock(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ViewUnlock(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Every layout recenters the circle, so a size change also puts it back in the middle.
        xCircle = getWidth() / 2;
    }

    private void init() {
        // size is the circle's diameter; it also caps the ring radius and sets the drag limits.
        size = (int) getResources().getDimension(R.dimen.size_slide);
        handler = new Handler();
        hAnim = new Handler();
        pCircle = new Paint(Paint.ANTI_ALIAS_FLAG);
        pCircle.setColor(Color.parseColor("#c5ffffff"));
        pCircle.setStyle(Paint.Style.FILL);

        sizeAnim = new int[3];

        pAnims = new Paint[3];
        for (int i = 0; i < pAnims.length; i++) {
            pAnims[i] = new Paint(Paint.ANTI_ALIAS_FLAG);
            pAnims[i].setColor(Color.parseColor("#c5ffffff"));
            pAnims[i].setStyle(Paint.Style.FILL);

            // The starting radii 0, size/2 and size spread the three rings evenly; the third ring
            // resets to 1 on its first tick.
            sizeAnim[i] = size * i / 2;
        }
        hAnim.post(rAnim);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The screen is gone, so neither loop may keep reposting.
        hAnim.removeCallbacks(rAnim);
        handler.removeCallbacks(runnable);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(xCircle, getHeight() / 2, size / 2, pCircle);

        if (enaAnim) {
            for (int i = 0; i < pAnims.length; i++) {
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, sizeAnim[i], pAnims[i]);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only a press within size/2 of the view's horizontal center starts a drag,
                // whatever the circle's current position or the vertical coordinate. Any other
                // press leaves enaTouch false, so the following moves and release are ignored.
                if (event.getX() < getWidth() / 2 - size / 2 || event.getX() > getWidth() / 2 + size / 2) {
                    enaTouch = false;
                } else {
                    xStart = (int) event.getX();
                    // A new drag also ends a spring-back still under way.
                    handler.removeCallbacks(runnable);
                    hAnim.removeCallbacks(rAnim);
                    enaTouch = true;
                    enaAnim = false;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (enaTouch) {
                    // The circle follows the finger's offset from where it went down, measured
                    // from the center, and is clamped so it stays fully inside the view.
                    xCircle = (int) (getWidth() / 2 + event.getX() - xStart);
                    if (xCircle < size / 2) {
                        xCircle = size / 2;
                    } else if (xCircle > getWidth() - size / 2) {
                        xCircle = getWidth() - size / 2;
                    }
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (enaTouch) {
                    // A release within 20 px of either end counts as reaching it. The circle then
                    // stays at that end, and neither loop is restarted.
                    if (xCircle < size / 2 + 20) {
                        xCircle = size / 2;
                        invalidate();
                        if (unlockResult != null)
                            unlockResult.snooze();
                    } else if (xCircle > getWidth() - size / 2 - 20) {
                        xCircle = getWidth() - size / 2;
                        invalidate();
                        if (unlockResult != null)
                            unlockResult.Dismiss();
                    } else
                        handler.post(runnable);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled drag springs back as a short one does.
                if (enaTouch) handler.post(runnable);
                break;
        }
        // Returning true for every event, including presses outside the circle, keeps this view
        // receiving the rest of the gesture.
        return true;
    }

    /**
     * Callback for the two end positions: snooze is fired at the left end, Dismiss at the right.
     */
    public interface UnlockResult {
        void Dismiss();

        void snooze();
    }
}
