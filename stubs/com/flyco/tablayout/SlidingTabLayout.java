// Stand-in for FlycoTabLayout's SlidingTabLayout (com.flyco.tablayout): tabs titled from a ViewPager, each with a MsgView badge.
// Minified: c tabs, f_4 tab count, L text size, o tab padding, q tab width, R_2 height, U text paint, V badge margins set; e(float) = dp to px.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.widget.MsgView;

public class SlidingTabLayout extends HorizontalScrollView {
    public final LinearLayout c;
    public int f_4;
    public float L;
    public float o;
    public float q = -1;
    public int R_2;
    public final Paint U = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final SparseArray<Boolean> V = new SparseArray<>();
    private final Paint indicator = new Paint();
    private int selected;

    /**
     * Reads none of the XML attributes, so colours, sizes and the indicator are fixed here; the
     * library's SlidingTabLayout takes its tl_ styling from them.
     */
    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        L = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        o = e(20);
        indicator.setColor(0xFFFFFFFF);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        c = new LinearLayout(context);
        addView(c, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public int e(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * A null pager or adapter fails here with a NullPointerException, where the library throws an
     * IllegalStateException.
     */
    public void setViewPager(final ViewPager pager) {
        c.removeAllViews();
        V.clear();
        f_4 = pager.getAdapter().getCount();
        for (int i = 0; i < f_4; i++) {
            final int position = i;
            RelativeLayout tab = new RelativeLayout(getContext());
            TextView title = new TextView(getContext());
            title.setId(R.id.tv_tab_title);
            title.setText(pager.getAdapter().getPageTitle(i));
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, L);
            title.setGravity(Gravity.CENTER);
            title.setPadding((int) o, 0, (int) o, 0);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -1);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            tab.addView(title, params);
            MsgView tip = new MsgView(getContext());
            tip.setId(R.id.rtv_msg_tip);
            tip.setVisibility(View.GONE);
            tab.addView(tip, new RelativeLayout.LayoutParams(-2, -2));
            tab.setOnClickListener(v -> pager.setCurrentItem(position));
            c.addView(tab, new LinearLayout.LayoutParams(-2, -1));
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        select(pager.getCurrentItem());
    }

    private void select(int position) {
        selected = position;
        for (int i = 0; i < f_4; i++) {
            ((TextView) c.getChildAt(i).findViewById(R.id.tv_tab_title)).setTextColor(i == position ? 0xFFFFFFFF : 0xAAFFFFFF);
        }
        View tab = c.getChildAt(position);
        if (tab != null) smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        R_2 = h;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        View tab = c.getChildAt(selected);
        if (tab != null) canvas.drawRect(tab.getLeft() + o, getHeight() - e(2), tab.getRight() - o, getHeight(), indicator);
    }
}
