/*
 * Shows the music player as a ViewPager of pages from TabPagerAdapter, with a CircleIndicator
 * bound to the pager. onCreate logs an analytics event, marks the window secure when
 * LyricFlags.isLyricActive() is true, makes the status bar transparent and wires the back icon to
 * finish().
 */
package com.quararex.downloader.ui;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.viewpager.widget.ViewPager;

import com.quararex.downloader.App;
import com.tubemp3.music.musicdownload.downloader.R;
import com.umeng.analytics.MobclickAgent;

import app.util.StringDecoder;
import app.ui.adapter.TabPagerAdapter;
import app.data.SongUtils;
import app.data.remote.LyricFlags;

import k.d.a.e_2;

import me.relex.circleindicator.CircleIndicator;

public class MusicPlayerActivity extends support.BaseSupportActivity {
    /**
     * This page index is passed to the adapter when it is created.
     */
    public static final int initialPage = 0;
    public TabPagerAdapter pagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobclickAgent.onEvent(App.instance, StringDecoder.decodeString(""));
        if (LyricFlags.isLyricActive()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_music_player);
        SongUtils.setTransparentStatusBar(this);
        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        CircleIndicator indicator = findViewById(R.id.indicator);
        ViewPager viewPager = findViewById(R.id.view_pager);
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), initialPage);
        viewPager.setAdapter(pagerAdapter);
        // The indicator must be bound after setAdapter, because it reads the page count from the
        // pager's adapter.
        indicator.setViewPager(viewPager);
        // A limit equal to the page count keeps every page alive. With 3 pages the limit is 3, so
        // swiping never destroys one.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
    }
}
