/*
 * A centred, translucent, wrap-content label updated by VideoControlView during a swipe. It does
 * not override onPlayStateChanged, so show calls drive what it displays.
 */
package app.player.controls;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dueeeke.videoplayer.controller.IControlComponent;

import app.data.SongUtils;

/** Shows the position a horizontal swipe on the video will seek to. */
public class GestureComponent extends TextView implements IControlComponent {
    public GestureComponent(Context context) {
        super(context);
        setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setTextColor(Color.WHITE);
        setBackgroundColor(0x80000000);
        setVisibility(GONE);
    }

    @Override
    public View getView() {
        return this;
    }

    public void show(long position, long duration) {
        // A negative position is the hide signal; the text is still set from it but isn't visible.
        // For example, show(90000, 240000) displays both times as formatted by SongUtils.
        setVisibility(position < 0 ? GONE : VISIBLE);
        setText(SongUtils.formatDuration(position) + " / " + SongUtils.formatDuration(duration));
    }
}
