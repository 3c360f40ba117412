/*
 * Row of five 18 dp star icons, each with 2 dp side padding, rebuilt on every setRating call,
 * where the first rating stars use the selected drawable.
 */
package com.quararex.downloader.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tubemp3.music.musicdownload.downloader.R;

import app.util.ContextHelper;

public class StarLeveView extends LinearLayout {
    public StarLeveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRating(int rating){
        removeAllViews();
        // Zero counts as full: rating 0 shows five selected stars, rating 3 shows three selected
        // and two unselected, values above 5 select all five, and negative values select none.
        if (rating == 0)rating = 5;
        for (int i=0; i<5; i++){
            ImageView imageView = new ImageView(getContext());
            imageView.setPadding(ContextHelper.dpToPx(getContext(), 2.0F), 0, ContextHelper.dpToPx(getContext(), 2.0F), 0);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ContextHelper.dpToPx(getContext(), 18.0F), ContextHelper.dpToPx(getContext(), 18.0F));
            imageView.setImageResource(i<rating?R.drawable.recom_star_sel:R.drawable.recom_star_nor);
            addView(imageView, lp);
        }

    }
}
