package app.player.controls;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dueeeke.videoplayer.controller.IControlComponent;

/** The song's title along the top of the video. */
public class TitleBarComponent extends TextView implements IControlComponent {
    public TitleBarComponent(Context context) {
        super(context);
        setLayoutParams(new FrameLayout.LayoutParams(-1, -2, Gravity.TOP));
        setTextColor(0xFFFFFFFF);
        setSingleLine(true);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
    }

    @Override
    public View getView() {
        return this;
    }
}
