/*
 * Receives the result of a native banner request. A loaded ad is stored in
 * NativeAdManager.bannerAd for the next getBannerView call, and a failure is only logged when
 * debugging is enabled.
 */
package app.ads;

import android.util.Log;

import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;

import app.util.StringDecoder;

public final class BannerNetworkListener implements MoPubNative.MoPubNativeNetworkListener {

    public BannerNetworkListener() {
    }

    @Override
    public void onNativeLoad(NativeAd ad) {
        if (NativeAdManager.debugEnabled) {
            Log.v(NativeAdManager.logTag, StringDecoder.decodeString(""));
        }
        // This replaces any ad still waiting; getBannerView clears this field after it builds a
        // view, so each load serves one view.
        NativeAdManager.bannerAd = ad;
    }

    @Override
    public void onNativeFail(NativeErrorCode errorCode) {
        if (NativeAdManager.debugEnabled) {
            Log.e(NativeAdManager.logTag,
                    StringDecoder.decodeString("") +
                            errorCode.toString());
        }
    }
}
