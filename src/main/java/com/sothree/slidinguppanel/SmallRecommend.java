/*
 * bind() builds a bottom-anchored row from an ad: a Glide-loaded icon, shown with a placeholder
 * until the image arrives, and the ad's title. A tap hands the ad to SongUtils.openUrl and then
 * detaches the row from its parent.
 */
package com.sothree.slidinguppanel;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tubemp3.music.musicdownload.downloader.R;

import app.data.SongUtils;
import app.model.AdInfo;

/** Small cross-promotion card floating at the bottom of the activity; a tap opens the ad and removes the card. */
public class SmallRecommend extends LinearLayout {
    public Activity activity;

    public SmallRecommend(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bind(final AdInfo ad) {
        // FrameLayout params with bottom gravity pin the card to the bottom edge when its parent
        // is a FrameLayout.
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        ImageView icon = new ImageView(getContext());
        Glide.with(getContext()).load(ad.iconUrl).placeholder(R.drawable.fb_ad_icon).into(icon);
        // The 96 by 96 size here is in pixels, not dp.
        addView(icon, 96, 96);
        TextView title = new TextView(getContext());
        title.setText(ad.title);
        addView(title);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SongUtils.openUrl(ad);
                ((ViewGroup) getParent()).removeView(SmallRecommend.this);
            }
        });
    }
}
