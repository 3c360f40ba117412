/*
 * A black text overlay that joins the error and retry strings on two lines and is visible only
 * while the player is in the error state. It sets no click listener of its own;
 * VideoControlView.setTryClickListener supplies the retry action.
 */
package app.player.controls;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.player.VideoView;
import com.tubemp3.music.musicdownload.downloader.R;

/** Shown when the video can't be played; a tap runs the controller's retry listener. */
public class ErrorComponent extends TextView implements IControlComponent {
    public ErrorComponent(Context context) {
        super(context);
        setText(context.getString(R.string.dkplayer_error_message) + "\n" + context.getString(R.string.dkplayer_retry));
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.BLACK);
        setGravity(Gravity.CENTER);
        setVisibility(GONE);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPlayStateChanged(int playState) {
        // Any state change away from error hides it again, such as the player leaving error after
        // a retry.
        setVisibility(playState == VideoView.STATE_ERROR ? VISIBLE : GONE);
    }
}
