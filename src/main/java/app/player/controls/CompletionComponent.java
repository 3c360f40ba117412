/*
 * Visibility follows the player state alone: the completed state shows it and every other state
 * hides it. Taps need the player that attach stores.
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

/** Shown when the video has played to its end; a tap plays it again. */
public class CompletionComponent extends TextView implements IControlComponent {
    private VideoView player;

    public CompletionComponent(Context context) {
        super(context);
        setText(R.string.dkplayer_replay);
        setTextColor(Color.WHITE);
        setBackgroundColor(0x80000000);
        setGravity(Gravity.CENTER);
        setVisibility(GONE);
        // player is read when the tap happens, not now, so calling attach after construction is
        // enough.
        setOnClickListener(v -> player.start());
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void attach(VideoView videoView) {
        player = videoView;
    }

    @Override
    public void onPlayStateChanged(int playState) {
        setVisibility(playState == VideoView.STATE_PLAYBACK_COMPLETED ? VISIBLE : GONE);
    }
}
