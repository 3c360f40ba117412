/*
 * Draws a one-shot sparkle over its children. burst() drives progress from 0 to 1 over 500 ms, and
 * each update triggers a redraw. dispatchDraw paints eight dots after the children, so they sit on
 * top. The animating flag, shared by burst() and the end listener, drops any call made while a
 * burst is running.
 */
package com.pelnotra.materialdialogs;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Holds one rating star; burst() sends sparkle points out from its centre. */
public class StarPointViewGroup extends FrameLayout {
    public AnimatorSet animatorSet;
    public boolean animating;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float progress;

    public StarPointViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        paint.setColor(0xFFFFC107);
    }

    public void burst() {
        if (animating) return;
        animating = true;
        ValueAnimator points = ValueAnimator.ofFloat(0f, 1f).setDuration(500);
        points.addUpdateListener(a -> {
            progress = (float) a.getAnimatedValue();
            invalidate();
        });
        points.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
                // Resetting progress to 0 makes dispatchDraw stop drawing dots on the next frame.
                progress = 0;
                invalidate();
            }
        });
        animatorSet = new AnimatorSet();
        animatorSet.play(points);
        animatorSet.start();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (progress == 0) return;
        // At progress 0.5 in a 100 by 100 view, the dots sit 25 px from the centre with radius 4.5
        // and alpha 127, one every 45 degrees.
        float x = getWidth() / 2f, y = getHeight() / 2f, r = Math.min(x, y) * progress;
        paint.setAlpha((int) (255 * (1 - progress)));
        for (int i = 0; i < 8; i++) {
            canvas.drawCircle(x + (float) (r * Math.cos(Math.PI * i / 4)), y + (float) (r * Math.sin(Math.PI * i / 4)), r / 10 + 2, paint);
        }
    }
}
