/*
 * A single-line white label stretched across the top of the video with equal padding on every
 * side. It does not override onPlayStateChanged, so its text changes only through setText calls
 * such as VideoControlView.setTitle.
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

/** The song's title along the top of the video. */
public class TitleBarComponent extends TextView implements IControlComponent {
    public TitleBarComponent(Context context) {
        super(context);
        setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        setTextColor(Color.WHITE);
        setSingleLine(true);
        // 8 dp converted to pixels by screen density, e.g. 24 px at density 3.
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
    }

    @Override
    public View getView() {
        return this;
    }
}
