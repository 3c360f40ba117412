// Stand-in for hongyang's TagFlowLayout (com.zhy.view.flowlayout): tag views in wrapping rows; c = OnTagClickListener, h = selected, a() = changeAdapter.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"rawtypes", "unchecked"})
public class TagFlowLayout extends ViewGroup implements f.y.b.a.b.a_2 {
    public interface c {
        boolean a(View view, int position, TagFlowLayout parent);
    }

    public final Set<Integer> h = new HashSet<>();
    private f.y.b.a.b adapter;
    private c listener;

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(f.y.b.a.b tagAdapter) {
        adapter = tagAdapter;
        adapter.b = this;
        h.clear();
        a();
    }

    public f.y.b.a.b getAdapter() {
        return adapter;
    }

    public void setOnTagClickListener(c l) {
        listener = l;
    }

    public void a() {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View tag = adapter.getView(this, i, adapter.getItem(i));
            tag.setSelected(h.contains(i));
            tag.setOnClickListener(v -> {
                // Toggles without limit; the library can cap selections with setMaxSelectCount.
                if (!h.remove(position)) h.add(position);
                v.setSelected(h.contains(position));
                if (listener != null) listener.a(v, position, this);
            });
            addView(tag);
        }
    }

    private int flow(int width, boolean layout) {
        // Uses a fixed 8dp gap; the library's FlowLayout uses child margins instead.
        int gap = (int) (8 * getResources().getDisplayMetrics().density), x = 0, y = 0, row = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            int w = v.getMeasuredWidth(), ht = v.getMeasuredHeight();
            if (x > 0 && x + w > width) {
                x = 0;
                y += row + gap;
                row = 0;
            }
            if (layout) v.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + w, getPaddingTop() + y + ht);
            x += w + gap;
            row = Math.max(row, ht);
        }
        return y + row;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        measureChildren(widthSpec, heightSpec);
        int width = MeasureSpec.getSize(widthSpec);
        int height = flow(width - getPaddingLeft() - getPaddingRight(), false) + getPaddingTop() + getPaddingBottom();
        // Always uses the full spec width; the library's FlowLayout shrinks to its rows when not
        // EXACTLY.
        setMeasuredDimension(width, resolveSize(height, heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        flow(r - l - getPaddingLeft() - getPaddingRight(), true);
    }
}
