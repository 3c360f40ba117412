/*
 * Wraps the Vungle SDK with static state. init records the context and two placement ids and
 * starts the SDK. loadAd and loadDefaultAd request an ad and report to an AdLoadListener, while
 * playDefaultAd and playAd show an ad only when the SDK says one can play. Loading uses extraId
 * while playDefaultAd plays defaultPlacementId, so these two ids serve different methods. The load
 * and play methods catch throwables and return true only when a request or playback was handed to
 * the SDK.
 */
package app.ads;

import android.content.Context;
import android.text.TextUtils;

import com.vungle.warren.AdConfig;
import com.vungle.warren.InitCallback;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

import app.config.AppConfig;
import app.util.StringDecoder;

public class VungleAds {
    /**
     * Placement that playAd uses; it is fixed when the class loads, so init does not change it.
     */
    public static final String placementId = StringDecoder.decodeString("");
    public static final String logTag = VungleAds.class.getSimpleName();

    public static Context context;
    // Placement played by playDefaultAd().
    public static String defaultPlacementId = "";
    // Placement loaded by loadDefaultAd().
    public static String extraId = "";

    /**
     * Stores the ids before Vungle.init. The init callbacks do nothing, so SDK readiness is
     * checked later through Vungle.isInitialized and canPlayAd.
     */
    public static synchronized void init(Context context, String appId, String placementId, String extraId) {
        VungleAds.context = context;
        VungleAds.defaultPlacementId = placementId;
        VungleAds.extraId = extraId;

        Vungle.init(appId, context, new InitCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(VungleException exception) {
            }

            @Override
            public void onAutoCacheAdAvailable(String placementId) {
            }
        });
    }

    /**
     * Loads extraId, not the defaultPlacementId that playDefaultAd plays.
     */
    public static boolean loadDefaultAd(final AdLoadListener listener) {
        return loadAd(extraId, listener);
    }

    public static boolean loadAd(String placementId, final AdLoadListener listener) {
        // When ads are turned off in AppConfig, this returns false without calling the listener.
        if (!AppConfig.adsEnabled) {
            return false;
        }

        try {
            // If the SDK is not initialized or the id is empty, control falls through to the
            // failure report below.
            if (Vungle.isInitialized()) {
                if (!TextUtils.isEmpty(placementId)) {
                    Vungle.loadAd(placementId, new LoadAdCallback() {
                        @Override
                        public void onAdLoad(String id) {
                            if (listener != null) {
                                listener.onAdLoaded();
                            }
                        }

                        @Override
                        public void onError(String id, VungleException exception) {
                            if (listener != null) {
                                listener.onAdFailed();
                            }
                        }
                    });
                    // True means the request was accepted; the outcome arrives later through the
                    // listener.
                    return true;
                }
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
            // A throw returns false without notifying the listener, unlike the fall-through case
            // below.
            return false;
        }

        // Reached when the SDK is not initialized or the placement id is empty; the listener hears
        // of the failure at once.
        if (listener != null) {
            listener.onAdFailed();
        }
        return false;
    }

    public static boolean playDefaultAd() {
        // An empty id or disabled ads return false before the SDK is called.
        if (TextUtils.isEmpty(defaultPlacementId)) {
            return false;
        }
        if (!AppConfig.adsEnabled) {
            return false;
        }

        try {
            // Plays only if the SDK reports that an ad for this placement can play; otherwise the
            // method returns false.
            if (Vungle.canPlayAd(defaultPlacementId)) {
                StringDecoder.decodeString("");

                final AdConfig config = new AdConfig();
                // Default ads play with sound off.
                config.setMuted(true);
                // All callbacks are ignored, so true only means playback was started.
                Vungle.playAd(defaultPlacementId, config, new PlayAdCallback() {
                    @Override
                    public void creativeId(String creativeId) {
                    }

                    @Override
                    public void onAdStart(String placementId) {
                    }

                    @Override
                    public void onAdEnd(String placementId, boolean wasSuccessfulView, boolean wasCallToActionClicked) {
                    }

                    @Override
                    public void onAdEnd(String placementId) {
                    }

                    @Override
                    public void onAdViewed(String placementId) {
                    }

                    @Override
                    public void onAdClick(String placementId) {
                    }

                    @Override
                    public void onAdRewarded(String placementId) {
                    }

                    @Override
                    public void onAdLeftApplication(String placementId) {
                    }

                    @Override
                    public void onError(String placementId, VungleException exception) {
                    }
                });
                return true;
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
            return false;
        }

        return false;
    }

    /**
     * Plays the fixed placementId with a null config and forwards the SDK callbacks to
     * playCallback, which may be null. Unlike playDefaultAd, it does not check
     * AppConfig.adsEnabled.
     */
    public static boolean playAd(final PlayAdCallback playCallback) {
        try {
            final String id = VungleAds.placementId;
            if (TextUtils.isEmpty(id)) {
                return false;
            }

            if (Vungle.canPlayAd(id)) {
                Vungle.playAd(id, null, new PlayAdCallback() {
                    @Override
                    public void creativeId(String creativeId) {
                    }

                    @Override
                    public void onAdStart(String placementId) {
                        if (playCallback != null) {
                            playCallback.onAdStart(placementId);
                        }
                    }

                    @Override
                    public void onAdEnd(String placementId, boolean wasSuccessfulView, boolean wasCallToActionClicked) {
                        if (playCallback != null) {
                            playCallback.onAdEnd(placementId, wasSuccessfulView, wasCallToActionClicked);
                        }
                    }

                    @Override
                    public void onAdEnd(String placementId) {
                        if (playCallback != null) {
                            playCallback.onAdEnd(placementId);
                        }
                    }

                    // onAdViewed and creativeId are not forwarded to playCallback.
                    @Override
                    public void onAdViewed(String placementId) {
                    }

                    @Override
                    public void onAdClick(String placementId) {
                        if (playCallback != null) {
                            playCallback.onAdClick(placementId);
                        }
                    }

                    @Override
                    public void onAdRewarded(String placementId) {
                        if (playCallback != null) {
                            playCallback.onAdRewarded(placementId);
                        }
                    }

                    @Override
                    public void onAdLeftApplication(String placementId) {
                        if (playCallback != null) {
                            playCallback.onAdLeftApplication(placementId);
                        }
                    }

                    @Override
                    public void onError(String placementId, VungleException exception) {
                        if (playCallback != null) {
                            playCallback.onError(placementId, exception);
                        }
                    }
                });

                return true;
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }

        return false;
    }

    /**
     * Receives loadAd's outcome. It is not called when ads are disabled or when loadAd throws.
     */
    public interface AdLoadListener {
        void onAdLoaded();

        void onAdFailed();
    }
}
