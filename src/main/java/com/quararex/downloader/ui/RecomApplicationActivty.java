/*
 * Shows a full-screen card for the recommended app held in the static recommendApp, which launch
 * sets just before starting the activity. Showing the card, closing it and tapping the app each
 * log an analytics event tagged with the package name. Tapping the icon or the call-to-action
 * opens the app and closes the card, back presses are ignored, and finish adds a fade-out
 * transition.
 */
package com.quararex.downloader.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quararex.downloader.App;
import com.quararex.downloader.ui.widget.StarLeveView;
import com.tubemp3.music.musicdownload.downloader.R;
import com.umeng.analytics.MobclickAgent;

import app.util.StringDecoder;
import app.config.RecommendInfo;

import app.util.ContextHelper;

import java.util.HashMap;

public class RecomApplicationActivty extends Activity {

    /**
     * This static field must be set before the activity starts. If it is null, the dereference in
     * onCreate throws, and the catch there prints the error and finishes.
     */
    public static RecommendInfo recommendApp;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            final Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            // The package name is the only value sent with the display event.
            String label =  recommendApp.packageName;
            final HashMap<String, Object> map = new HashMap<>();
            map.put(StringDecoder.decodeString(""), label);
            MobclickAgent.onEventObject(App.instance, StringDecoder.decodeString(""), map);
            setContentView(R.layout.recommend_dialog_activity3);
            bindViews();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            finish();
        }
    }
    @Override
    public void finish() {
        super.finish();
        // The transition is overridden after super.finish, with no enter animation and
        // app_fade_out as the exit.
        overridePendingTransition(0,R.anim.app_fade_out);
    }
    /**
     * One listener serves both the icon and the call-to-action button, so both log the same event
     * and open the same package.
     */
    public View.OnClickListener appClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String label = recommendApp.packageName;
            final HashMap<String, Object> map = new HashMap<String, Object>();
            map.put(StringDecoder.decodeString(""), label);
            MobclickAgent.onEventObject(App.instance, StringDecoder.decodeString(""), map);
            ContextHelper.openApp(recommendApp.packageName);
            RecomApplicationActivty.this.finish();
        }
    };
    public final void bindViews() {
       findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               String label = recommendApp.packageName;
               final HashMap<String, Object> map = new HashMap<String, Object>();
               map.put(StringDecoder.decodeString(""), label);
               MobclickAgent.onEventObject(App.instance, StringDecoder.decodeString(""), map);
               RecomApplicationActivty.this.finish();
           }
       });
        final ImageView iconImageView = findViewById(R.id.recom_app_icon);
        // The icon loads only for a non-empty URL, with the placeholder shown while loading.
        // Otherwise the ImageView keeps whatever the layout gives it.
        if(!TextUtils.isEmpty(recommendApp.iconUrl)){
            Glide.with(App.instance).load(recommendApp.iconUrl).placeholder(R.drawable.recom_app_white_bg).into(iconImageView);
        }
        iconImageView.setOnClickListener(appClickListener);
        ((TextView)findViewById(R.id.iv_app_name)).setText(recommendApp.name);
        ((StarLeveView)findViewById(R.id.recom_app_star)).setRating(5);
        ((TextView)findViewById(R.id.recom_app_desc)).setText(recommendApp.description);
        findViewById(R.id.recom_cta_tv).setOnClickListener(appClickListener);
    }
    /**
     * An empty body swallows back presses, so the card closes only through the close icon or an
     * app click.
     */
    @Override
    public void onBackPressed() {

    }
    public static void launch(Context context, RecommendInfo recommendInfo) {
        try {
          // The static field is set before the start. A second launch before the first card reads
          // it replaces the value, and both then show the newer app.
          recommendApp = recommendInfo;
            final Intent intent = new Intent(context, RecomApplicationActivty.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
