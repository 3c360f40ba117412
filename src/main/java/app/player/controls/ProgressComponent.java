/*
 * A bottom-anchored row holding the position text, a stretching seek bar and the duration text.
 * setProgress feeds it; a drag becomes a seek only when the thumb is released, and the idle state
 * resets the row to zero.
 */
package app.player.controls;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.player.VideoView;

import app.data.SongUtils;

/** Bottom bar: position, a seek bar that seeks the video, and the duration. */
public class ProgressComponent extends LinearLayout implements IControlComponent {
    public final TextView positionView;
    public final SeekBar seekBar;
    public final TextView durationView;
    private VideoView player;

    public ProgressComponent(Context context) {
        super(context);
        setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setGravity(Gravity.CENTER_VERTICAL);
        positionView = new TextView(context);
        seekBar = new SeekBar(context);
        durationView = new TextView(context);
        positionView.setTextColor(Color.WHITE);
        durationView.setTextColor(Color.WHITE);
        addView(positionView);
        // Zero width with weight 1 lets the seek bar fill whatever space the two labels leave.
        addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(durationView);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                // Scales progress back to time: progress 250 of max 1000 on a 200000 ms video
                // seeks to 50000 ms.
                if (player != null) player.seekTo(player.getDuration() * bar.getProgress() / bar.getMax());
            }
        });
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
        if (playState == VideoView.STATE_IDLE) setProgress(0, 0);
    }

    @Override
    public void setProgress(int duration, int position) {
        // Duration comes first in the arguments. The product is taken in long so that position
        // times max can't overflow int; for example, position 30000 of 120000 with max 100 gives
        // 25. A duration of zero or less gives 0 rather than a division by zero.
        seekBar.setProgress(duration > 0 ? (int) ((long) position * seekBar.getMax() / duration) : 0);
        positionView.setText(SongUtils.formatDuration(position));
        durationView.setText(SongUtils.formatDuration(duration));
    }
}
