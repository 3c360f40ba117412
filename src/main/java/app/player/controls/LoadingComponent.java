/*
 * A centred spinner that starts hidden. It is visible only in the preparing and buffering states,
 * and every other state change hides it, including errors and completion.
 */
package app.player.controls;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.player.VideoView;

/** A spinner while the video is preparing or buffering. */
public class LoadingComponent extends ProgressBar implements IControlComponent {
    public LoadingComponent(Context context) {
        super(context);
        // Wrap-content size keeps the spinner from covering the whole video.
        setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setVisibility(GONE);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPlayStateChanged(int playState) {
        setVisibility(playState == VideoView.STATE_PREPARING || playState == VideoView.STATE_BUFFERING ? VISIBLE : GONE);
    }
}
