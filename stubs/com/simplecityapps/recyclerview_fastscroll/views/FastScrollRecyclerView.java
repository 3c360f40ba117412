// Stand-in for FastScrollRecyclerView (com.simplecityapps:recyclerview-fastscroll): a plain RecyclerView with the section-name adapter interface.
package com.simplecityapps.recyclerview_fastscroll.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class FastScrollRecyclerView extends RecyclerView {
    public interface SectionedAdapter {
        String getSectionName(int position);
    }

    public FastScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
