package app.ui.player;

import android.animation.ValueAnimator;

import com.quararex.downloader.ui.widget.PlayPauseView;

import java.util.Objects;

/**
 * Copies each frame's value into the view's morphProgress and redraws, adding rotation once the
 * morph is far enough along.
 */
public final class PlayPauseRotateListener implements ValueAnimator.AnimatorUpdateListener {
    public final PlayPauseView view;

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        PlayPauseView playPauseView = this.view;
        Objects.requireNonNull(playPauseView);
        playPauseView.morphProgress = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        // From 90 on, each frame adds one degree and wraps to 0 at 360, so the spin speed follows
        // the frame rate: 60 frames turn it 60 degrees.
        if (playPauseView.morphProgress >= 90.0f) {
            playPauseView.rotation += 1.0f;
            if (playPauseView.rotation >= 360.0f) {
                playPauseView.rotation = 0.0f;
            }
        }
        playPauseView.invalidate();
    }

    public PlayPauseRotateListener(PlayPauseView playPauseView) {
        this.view = playPauseView;
    }
}
