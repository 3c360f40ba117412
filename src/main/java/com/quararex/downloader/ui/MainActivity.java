/*
 * Hosts the home screen. onCreate logs an analytics event, and when LyricFlags.isLyricActive() is
 * true it marks the window secure. When that flag or isOfflineMode() is true, it loads
 * recommendation config with a JSON parser. It then reuses an attached HomeFragment or adds a new
 * one, checks storage permission and registers with EventBus. Under the same flags, onResume shows
 * a small banner for the next recommended app that is not installed. The menu opens rating,
 * search, share and settings, a FinishEvent closes the activity, and onDestroy cancels queued
 * network requests under AppConfig.requestTag.
 */
package com.quararex.downloader.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.android.volley.RequestQueue;
import com.quararex.downloader.App;
import com.pelnotra.materialdialogs.RatingActivity;
import com.sothree.slidinguppanel.SmallRecommend;
import com.tubemp3.music.musicdownload.downloader.R;
import com.umeng.analytics.MobclickAgent;

import app.util.ContextHelper;

import app.util.StringDecoder;
import app.ads.VungleAds;
import app.ads.recommend.RecommendAds;
import app.base.BaseActivity;
import app.config.AppConfig;
import app.config.RecommendInfo;
import app.config.RecommendTask;
import app.data.remote.LyricFlags;
import app.event.FinishEvent;
import app.model.AdInfo;
import app.ui.HomeFragment;
import app.ui.SettingsFragment;
import app.search.ui.SearchFragment;
import app.util.AppHelper;

import java.util.List;

import k.d.a.g_2;
import k.d.a.o;
import k.d.a.p;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class MainActivity extends BaseActivity {


    /**
     * This field is replaced with a new SearchFragment each time the search item is chosen.
     */
    public SearchFragment searchFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobclickAgent.onEvent(App.instance, StringDecoder.decodeString(""));
        if (LyricFlags.isLyricActive()) {
            // FLAG_SECURE blocks screenshots and display on non-secure screens. It is set before
            // setContentView.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_main);
        if (LyricFlags.isLyricActive() || LyricFlags.isOfflineMode()) {
            AppConfig config = AppConfig.instance;
            // The parser maps short JSON keys to RecommendInfo fields. Any missing key or wrong
            // type throws, and the parser then returns null instead of a partly filled object. For
            // example, an object without "ic" yields null.
            AppConfig.ConfigCallback parser = new AppConfig.ConfigCallback() {
                @Override
                public RecommendInfo parse(JSONObject jsonObject) {
                    try {
                        RecommendInfo appInfo = new RecommendInfo();
                        appInfo.description = jsonObject.getString("des");
                        appInfo.frequency = jsonObject.getInt("fr_t");
                        appInfo.name = jsonObject.getString("name");
                        appInfo.packageName = jsonObject.getString("pk_n");
                        appInfo.iconUrl = jsonObject.getString("ic");
                        return appInfo;
                    } catch (Throwable e) {
                        e.printStackTrace();
                        return null;
                    }
                }
            };
            // Holding the config's monitor serializes this load with any other code that
            // synchronizes on the same AppConfig instance.
            synchronized (config) {
                config.load(1.1F, new RecommendTask(config, parser));
            }
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        k.d.a.d_2 existingHome = null;
        List<Fragment> fragments = fragmentManager.getFragments();
        // The null check guards against a null list. An empty list simply leaves existingHome
        // null.
        if (fragments != null) {
            // look for an already attached home fragment, newest first
            int size = fragments.size();
            // The loop walks from the last fragment to the first. For [A, Home, B], index 2 (B) is
            // checked first, then index 1 matches. The exact class-name comparison rejects
            // subclasses of HomeFragment.
            while (--size >= 0) {
                Fragment fragment = fragments.get(size);
                if (fragment instanceof k.d.a.d_2 && fragment.getClass().getName().equals(HomeFragment.class.getName())) {
                    existingHome = (k.d.a.d_2) fragment;
                    break;
                }
            }
        }

        // A HomeFragment is added only when none is attached yet, so a fragment already restored
        // by the FragmentManager is not duplicated.
        if (existingHome == null) {
            HomeFragment fragment = new HomeFragment();
            g_2 host = this.o_2;
            p transaction = host.e;
            FragmentManager fm = host.a();
            // The new HomeFragment and the R.id.container target are handed to the transaction
            // object of the host this.o_2.
            transaction.c(fm, new o(transaction, 4, R.id.container, fragment, fm, true, false));
        }
        // Request code 101 tells this permission result apart from SplashActivity's 102.
        AppHelper.checkStoragePermission(this, 101);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The null check runs after EventBus unregistration, so the exception comes from a screen
        // that no longer receives events. Volley's cancelAll also refuses a null tag with this
        // message.
        RequestQueue queue = AppConfig.instance.requestQueue;
        String requestTag = AppConfig.requestTag;
        if (requestTag == null) {
            throw new IllegalArgumentException("Cannot cancelAll with a null tag");
        }

        queue.cancelAll(requestTag);
    }

    @Override
    public void a() {
        // A SearchFragment returned by z() handles the back action itself. Any other case falls
        // through to the base behavior.
        if (z() instanceof SearchFragment) {
            ((SearchFragment) z()).handleBack();
        } else {
            super.a();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // The rate item follows the same flag condition that controls recommendation loading in
        // onCreate and the banner in onResume.
        if (LyricFlags.isLyricActive() || LyricFlags.isOfflineMode()) {
            menu.findItem(R.id.action_rate_us).setVisible(true);
        } else {
            menu.findItem(R.id.action_rate_us).setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.action_rate_us:
                Context context = App.instance;
                try {
                    // fromType is a static field read by RatingActivity, so it has to be set
                    // before the start. The application context is used, which is why NEW_TASK is
                    // added.
                    RatingActivity.fromType = 0;
                    Intent intent = new Intent(context, RatingActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                break;
            case R.id.action_search:
                try {
                    searchFragment = new SearchFragment();
                    z().n().b(searchFragment);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                break;
            case R.id.action_share:
                try {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    // The shared text is a store listing URL built from this app's package name.
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
                    startActivity(Intent.createChooser(sendIntent, getString(R.string.action_share)));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                break;
            // The toolbar home button opens settings instead of going back.
            case android.R.id.home:
                z().n().b(new SettingsFragment());
                break;
        }
        // The base result is returned for every item, including the ones handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (LyricFlags.isLyricActive() || LyricFlags.isOfflineMode()) {
            // Ads are refreshed before the next one is taken. A null result means no banner.
            RecommendAds.refreshAds();
            try {
                if (!isFinishing()) {
                    AdInfo adInfo = RecommendAds.nextAd();
                    if (adInfo != null && ContextHelper.isOtherApp(adInfo)) {
                        boolean isAppDownloaded = false;
                        // An app counts as installed only if getPackageInfo succeeds. It throws
                        // for an unknown package, which leaves packageInfo null. A null or empty
                        // package name also counts as not installed, so the banner is shown for
                        // it.
                        if (adInfo.packageName != null && !adInfo.packageName.isEmpty()) {
                            PackageInfo packageInfo = null;
                            try {
                                packageInfo = App.instance.getPackageManager()
                                        .getPackageInfo(adInfo.packageName, 0);
                            } catch (Throwable e) {
                            }

                            if (packageInfo != null) {
                                isAppDownloaded = true;
                            }
                        }

                        if (!isAppDownloaded) {

                            SmallRecommend smallRecommend = (SmallRecommend) LayoutInflater.from(this).inflate(R.layout.small_recommend_layout, null);
                            smallRecommend.activity = this;
                            smallRecommend.bind(adInfo);
                            try {
                                // activity was assigned just above, so this check always passes
                                // here.
                                if (smallRecommend.activity != null) {
                                    View oldView = ((ViewGroup) smallRecommend.activity
                                            .findViewById(android.R.id.content))
                                            .findViewById(R.id.small_recomon);

                                    // The earlier banner with the same id is removed before the
                                    // new one is added. Since each resume removes one and adds
                                    // one, at most one banner stays on screen.
                                    if (oldView != null) {
                                        ((ViewGroup) smallRecommend.activity
                                                .findViewById(android.R.id.content))
                                                .removeView(oldView);
                                    }

                                    smallRecommend.setId(R.id.small_recomon);
                                    ((ViewGroup) smallRecommend.activity
                                            .findViewById(android.R.id.content))
                                            .addView(smallRecommend);
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        // This call runs on every resume, whatever the flags.
        VungleAds.loadDefaultAd(null);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * MAIN_ORDERED delivers the event through the main thread's queue, never inline inside the
     * poster's call.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void update(final FinishEvent event) {
        finish();
    }
}
