// Stand-in for Facebook Audience Network's NativeAdsManager (com.facebook.ads): loads never fill.
package com.facebook.ads;

import android.content.Context;

public class NativeAdsManager {
    public NativeAdsManager(Context context, String placementId, int count) {
    }

    public void loadAds() {
    }

    public boolean isLoaded() {
        return false;
    }

    public NativeAd nextNativeAd() {
        return null;
    }
}
