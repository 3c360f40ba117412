// Stand-in for the Vungle SDK (com.vungle.warren.Vungle): init and loads fail on the main looper, no ad is ever playable.
package com.vungle.warren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vungle.warren.error.VungleException;

public class Vungle {
    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static void init(String appId, Context context, final InitCallback callback) {
        post(new Runnable() {
            public void run() {
                // Always fails, unlike Vungle, whose init calls onSuccess once ready.
                callback.onError(new VungleException("unavailable"));
            }
        });
    }

    public static boolean isInitialized() {
        return false;
    }

    public static void loadAd(final String placementId, final LoadAdCallback callback) {
        post(new Runnable() {
            public void run() {
                if (callback != null) callback.onError(placementId, new VungleException("no fill"));
            }
        });
    }

    public static boolean canPlayAd(String placementId) {
        return false;
    }

    public static void playAd(final String placementId, AdConfig config, final PlayAdCallback callback) {
        post(new Runnable() {
            public void run() {
                if (callback != null) callback.onError(placementId, new VungleException("no fill"));
            }
        });
    }

    public static VungleNativeAd getNativeAd(String placementId, AdConfig config, PlayAdCallback callback) {
        // Always null; Vungle returns an ad when one can play.
        return null;
    }
}
