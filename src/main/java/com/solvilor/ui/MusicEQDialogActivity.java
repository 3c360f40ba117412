/*
 * Displays one ad in a dimmed, dialog-style activity. onCreate dims the window, lays it out under
 * a transparent status bar and wires the close icon to finish. It then tries a muted MREC native
 * ad from Vungle when VungleAds.extraId is non-empty. With no Vungle ad it falls back to a
 * list-item view from NativeAdManager. If no view can be shown, or anything throws, the activity
 * finishes at once. The Vungle ad's visibility follows onResume and onPause, and it is finished
 * and dropped in onDestroy.
 */
package com.solvilor.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.tubemp3.music.musicdownload.downloader.R;
import com.vungle.warren.AdConfig;
import com.vungle.warren.Vungle;
import com.vungle.warren.VungleNativeAd;

import app.util.StringDecoder;
import app.ads.NativeAdManager;
import app.ads.VungleAds;

public class MusicEQDialogActivity extends Activity {
    public static final String TAG = MusicEQDialogActivity.class.getSimpleName();
    /**
     * Set only when Vungle returns an ad; every lifecycle method null-checks it first.
     */
    public VungleNativeAd ad;
    public CardView adContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.dimAmount = 0.6f;
            getWindow().setAttributes(lp);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            StringDecoder.decodeString("");
            setContentView(R.layout.vungle_ad_dialog_layout);
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MusicEQDialogActivity.this.finish();
                }
            });
            this.adContainer = findViewById(R.id.ad_cardview);
            RelativeLayout adFrame = findViewById(R.id.ad_frame);
            VungleNativeAd vungleNativeAd = null;
            // Errors from the Vungle call are printed and leave vungleNativeAd null, which sends
            // control to the fallback branch.
            if (!TextUtils.isEmpty(VungleAds.extraId)) {
                try {
                    AdConfig adConfig = new AdConfig();
                    adConfig.setAdSize(AdConfig.AdSize.VUNGLE_MREC);
                    adConfig.setMuted(true);
                    vungleNativeAd = Vungle.getNativeAd(VungleAds.extraId, adConfig, null);
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
            this.ad = vungleNativeAd;
            String adMessage = StringDecoder.decodeString("") + this.ad;
            // If a Vungle ad exists but renders no view, the fallback is not tried and control
            // reaches finish().
            if (this.ad != null) {
                View view = this.ad.renderNativeView();
                if (view != null) {
                    // Sizes the card to 300 by 250 dp in pixels, rounded to the nearest; at
                    // density 2.0 that is 600 by 500 px.
                    this.adContainer.getLayoutParams().height = (int) ((250.0f * getApplicationContext().getResources().getDisplayMetrics().density) + 0.5f);
                    this.adContainer.getLayoutParams().width = (int) ((300.0f * getApplicationContext().getResources().getDisplayMetrics().density) + 0.5f);
                    adFrame.removeAllViews();
                    adFrame.addView(view);
                    // Returning skips the finish() below; each path that adds no view falls
                    // through to it.
                    return;
                }
            } else {
                View ads = NativeAdManager.getListItemView();
                String viewMessage = StringDecoder.decodeString("") + ads;
                if (ads != null) {
                    adFrame.removeAllViews();
                    adFrame.addView(ads);
                    return;
                }
            }
            finish();
        } catch (Throwable th2) {
            th2.printStackTrace();
            finish();
        }
    }

    /**
     * The empty body ignores back presses, so the dialog closes only through the close icon or its
     * own finish calls.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Ends the Vungle display and drops the reference; errors are printed and swallowed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (this.ad != null) {
                this.ad.finishDisplayingAd();
                this.ad = null;
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Hides the ad while paused, and onResume shows it again; failures in either are only printed.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            if (this.ad != null) {
                this.ad.setAdVisibility(false);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (this.ad != null) {
                this.ad.setAdVisibility(true);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
