package com.quararex.downloader.ui.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

public class MusicLoadedProgress extends AppCompatImageView {
    public ObjectAnimator rotationAnimator;
    public MusicLoadedProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (rotationAnimator != null)rotationAnimator.cancel();
    }

    /**
     * Each VISIBLE call cancels the latest animator, then creates and starts a new endless 800 ms
     * rotation from 0 to 360 degrees. Any other visibility cancels the latest animator, and so does
     * detaching.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE){
            if (rotationAnimator != null)rotationAnimator.cancel();
            rotationAnimator = ObjectAnimator.ofFloat(this, "Rotation", 0f, 360f);
            rotationAnimator.setRepeatCount(-1);
            rotationAnimator.setRepeatMode(ValueAnimator.RESTART);
            rotationAnimator.setDuration(800);
            rotationAnimator.setInterpolator(new DecelerateInterpolator());
            rotationAnimator.start();
        }else {
            if (rotationAnimator != null)rotationAnimator.cancel();
        }
    }
}
