package app.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdsManager;

/** Facebook Audience Network ads: native ads from the loaded manager and an interstitial when one is loaded. */
public class AdManager {
    public static NativeAdsManager cachedAds;
    public static NativeAdsManager adsManager;
    public static Context appContext;
    public static InterstitialAd interstitial;

    public static NativeAd getNativeAd() {
        return adsManager != null && adsManager.isLoaded() ? adsManager.nextNativeAd() : null;
    }

    public static View buildAdView(Context context, NativeAd ad) {
        return NativeAdView.render(context, ad);
    }

    public static View createAdView(Context context, NativeAd ad) {
        return buildAdView(context, ad);
    }

    public static View getAdView(Activity activity) {
        NativeAd ad = getNativeAd();
        return ad == null ? null : buildAdView(activity, ad);
    }

    public static View getFeedAdView(Activity activity) {
        return getAdView(activity);
    }

    public static boolean isAdReady() {
        return interstitial != null && interstitial.isAdLoaded();
    }

    public static void showAd() {
        if (isAdReady()) {
            interstitial.show();
        }
    }

    public static boolean tryShowAd() {
        if (!isAdReady()) {
            return false;
        }
        showAd();
        return true;
    }

    public static boolean isAdActive() {
        return isAdReady();
    }

    public static void showExitAd() {
        showAd();
    }
}
