/*
 * Image view that spins while visible: each VISIBLE call builds and starts a new endless 800 ms
 * rotation from 0 to 360 degrees, and hiding or detaching cancels the latest animator.
 */
package com.quararex.downloader.ui.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

public class MusicSongLoadingBar extends AppCompatImageView {
    public ObjectAnimator rotationAnimator;
    public MusicSongLoadingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (rotationAnimator != null)rotationAnimator.cancel();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE){
            rotationAnimator = ObjectAnimator.ofFloat(this, "Rotation", 0f, 360f);
            // A repeat count of -1 is ValueAnimator.INFINITE, and RESTART jumps back to 0 after
            // each turn, so with the decelerating curve every 800 ms turn slows toward 360 and
            // then starts fast again.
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
