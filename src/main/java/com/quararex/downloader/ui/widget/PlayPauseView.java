/*
 * showPlaying and showPaused record the state in playing before calling inherited methods. onDraw
 * applies fadeAlpha to the inherited paint and rotates the canvas about the view's centre before
 * the inherited drawing runs.
 */
package com.quararex.downloader.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

/** The MV screen's play/pause button: the play/pause shape, faded by fadeAlpha and turned by rotation. */
public class PlayPauseView extends com.freedom.lauzy.playpauseviewlib.PlayPauseView {
    public boolean playing;
    public float fadeAlpha = 1f;
    public float morphProgress;
    public float rotation;

    public PlayPauseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showPlaying() {
        playing = true;
        c();
    }

    public void showPaused() {
        playing = false;
        b();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For example, fadeAlpha 0.5 gives alpha 127.
        paint.setAlpha((int) (255 * fadeAlpha));
        canvas.rotate(rotation, getWidth() / 2f, getHeight() / 2f);
        super.onDraw(canvas);
    }
}
