package com.quararex.downloader.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    /**
     * The context is not passed on, and the layout is always vertical and not reversed.
     */
    public WrapContentLinearLayoutManager(Context context) {
        super(VERTICAL, false);
    }

    public WrapContentLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
    /**
     * Any Throwable from the superclass w0 is printed and dropped instead of propagating.
     */
    @Override
    public void w0(RecyclerView.t recycler, RecyclerView.x state) {
        try {
            super.w0(recycler, state);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
