/*
 * Image view that keeps the width measured by its parent and forces the height to match, so it is
 * always square.
 */
package com.quararex.downloader.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareImageView extends ImageView {
    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int size = getMeasuredWidth();
        // For example, a measured 120 by 80 becomes 120 by 120, and an already square result is
        // left as it is.
        if (size != getMeasuredHeight())
        setMeasuredDimension(size, size);
    }
}
