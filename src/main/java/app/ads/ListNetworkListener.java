/*
 * Receives the result of a native list-item request. A loaded ad goes into NativeAdManager.listAd
 * and the optional callback runs afterward, so the callback can call getListItemView and find the
 * ad there. Failures are only logged when debugging is enabled.
 */
package app.ads;

import android.util.Log;

import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;

import app.util.StringDecoder;

public final class ListNetworkListener implements MoPubNative.MoPubNativeNetworkListener {
    /**
     * Runs after each successful load and may be null, as it is when getListItemView creates this
     * listener.
     */
    public final Runnable callback;

    public ListNetworkListener(Runnable callback) {
        this.callback = callback;
    }

    @Override
    public void onNativeLoad(NativeAd ad) {
        if (NativeAdManager.debugEnabled) {
            Log.v(NativeAdManager.logTag, StringDecoder.decodeString(""));
        }
        NativeAdManager.listAd = ad;
        if (callback != null) {
            callback.run();
        }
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
