package app.ui.player;

import android.animation.ValueAnimator;

import com.quararex.downloader.ui.widget.PlayPauseView;

import java.util.Objects;

/**
 * Copies each animation frame's value into the PlayPauseView's fadeAlpha and redraws the view; the
 * animator must produce Float values, or the cast throws.
 */
public final class PlayPauseFadeListener implements ValueAnimator.AnimatorUpdateListener {
    public final PlayPauseView view;

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        PlayPauseView playPauseView = this.view;
        Objects.requireNonNull(playPauseView);
        playPauseView.fadeAlpha = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        playPauseView.invalidate();
    }

    public PlayPauseFadeListener(PlayPauseView playPauseView) {
        this.view = playPauseView;
    }
}
