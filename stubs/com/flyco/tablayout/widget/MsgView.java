// Stand-in for FlycoTabLayout's MsgView (com.flyco.tablayout.widget): a round red count badge.
package com.flyco.tablayout.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;

public class MsgView extends TextView {
    private final GradientDrawable background = new GradientDrawable();

    public MsgView(Context context) {
        super(context);
        background.setColor(0xFFF44336);
        setBackground(background);
        setTextColor(0xFFFFFFFF);
        setTextSize(11);
        setGravity(Gravity.CENTER);
    }

    public void setStrokeWidth(int width) {
        background.setStroke(width, 0xFFFFFFFF);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Always half the height; the library's MsgView does this only when its radius-half-height
        // option is set.
        background.setCornerRadius(h / 2f);
    }
}
