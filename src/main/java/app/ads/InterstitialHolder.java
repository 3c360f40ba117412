/*
 * Wraps one MoPub interstitial whose placement comes from NativeAdManager.placementId, so
 * NativeAdManager.init has to run first. loadInterstitial builds a fresh ad and starts loading it.
 * showInterstitial displays the ad once it is ready and then drops the reference, so each shown ad
 * needs a new load call.
 */
package app.ads;

import android.app.Activity;
import android.text.TextUtils;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

public class InterstitialHolder {
    /**
     * Holds the ad between load and show; it is null before the first load and after a successful
     * show.
     */
    public MoPubInterstitial interstitial;

    public InterstitialHolder() {
    }

    public boolean loadInterstitial(Activity activity) {
        // When the placement is unset or empty, no request is made and false is returned.
        if (TextUtils.isEmpty(NativeAdManager.placementId)) {
            return false;
        }

        try {
            // Destroys the previous ad before replacing it, so only one instance is held at a
            // time.
            if (interstitial != null) {
                interstitial.destroy();
                interstitial = null;
            }

            interstitial = new MoPubInterstitial(activity, NativeAdManager.placementId);
            interstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
                @Override
                public void onInterstitialLoaded(MoPubInterstitial interstitial) {

                }

                @Override
                public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {

                }

                @Override
                public void onInterstitialShown(MoPubInterstitial interstitial) {

                }

                @Override
                public void onInterstitialClicked(MoPubInterstitial interstitial) {

                }

                @Override
                public void onInterstitialDismissed(MoPubInterstitial interstitial) {
                    interstitial.destroy();
                }
            });

            interstitial.load();
            // True means only that the request was started; whether an ad arrived is checked at
            // show time.
            return true;
        } catch (Throwable ex) {
            ex.getMessage();
        }

        return false;
    }

    public boolean showInterstitial() {
        try {
            // isReady stays false until loading finishes, so an early call returns false and keeps
            // the ad for a later try.
            if (interstitial != null && interstitial.isReady()) {
                interstitial.show();
                interstitial = null;
                return true;
            }
        } catch (Throwable ex) {
            ex.getMessage();
        }

        return false;
    }
}
