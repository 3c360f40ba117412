package app.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdsManager;

/** Facebook Audience Network ads: native ads from the loaded manager; no interstitial is loaded here. */
public class AdManager {
    public static NativeAdsManager adsManager;
    public static Context appContext;

    public static NativeAd getNativeAd() {
        return adsManager != null && adsManager.isLoaded() ? adsManager.nextNativeAd() : null;
    }

    public static View buildAdView(Context context, NativeAd ad) {
        return NativeAdView.render(context, ad);
    }

    public static View getAdView(Activity activity) {
        NativeAd ad = getNativeAd();
        return ad == null ? null : buildAdView(activity, ad);
    }

    public static boolean isAdReady() {
        return false;
    }

    public static void showAd() {
    }

    public static boolean tryShowAd() {
        return false;
    }
}
