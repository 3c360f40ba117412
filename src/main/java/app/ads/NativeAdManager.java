/*
 * Keeps process-wide MoPub native ad state: init stores the context, ad unit and debug flag and
 * starts the SDK, and the two getters turn a preloaded ad into an inflated view. Each getter works
 * over two calls. When nothing is loaded it starts a request and returns null; the matching
 * listener stores the ad; a later call then builds the view and clears the field, so each ad is
 * used once. Banner and list ads use separate loaders and fields but share adUnitId, context and
 * adapterHelper.
 */
package app.ads;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.common.logging.MoPubLog;
import com.mopub.nativeads.AdapterHelper;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.RequestParameters;
import com.mopub.nativeads.ViewBinder;
import com.tubemp3.music.musicdownload.downloader.R;

import java.util.EnumSet;

public class NativeAdManager {
    /**
     * Tag the network listeners pass to Log.
     */
    public static final String logTag = "b";

    /**
     * Set by init and used by every loader and inflater, so init must run before either getter.
     */
    public static Context context;
    /**
     * Filled by ListNetworkListener and cleared by getListItemView once its view is built.
     */
    public static NativeAd listAd;
    /**
     * Filled by BannerNetworkListener and cleared by getBannerView once its view is built.
     */
    public static NativeAd bannerAd;
    /**
     * Loader for list ads; it is destroyed and replaced on each new list request.
     */
    public static MoPubNative nativeLoader;
    /**
     * Loader for banner ads; it is destroyed and replaced on each new banner request.
     */
    public static MoPubNative bannerLoader;
    /**
     * Set by init; it turns on the listeners' logging and selects the DEBUG SDK log level.
     */
    public static boolean debugEnabled;
    /**
     * Created by init after initializeSdk returns. If init threw first, this stays null, so the
     * getters' view step throws into their catch and they return null.
     */
    public static AdapterHelper adapterHelper;

    /**
     * Both are empty until init. An empty adUnitId stops both getters from requesting, and an
     * empty placementId stops InterstitialHolder from loading.
     */
    public static String adUnitId = "", placementId = "";

    public static View getBannerView() {
        if (bannerAd == null) {
            // Nothing loaded yet: request an ad for a later call.
            if (!TextUtils.isEmpty(adUnitId)) {
                final BannerNetworkListener listener = new BannerNetworkListener();

                try {
                    // Destroys the loader from an earlier request before the field is overwritten,
                    // since the field holds only one loader.
                    if (bannerLoader != null) {
                        bannerLoader.destroy();
                    }

                    bannerLoader = new MoPubNative(context, adUnitId, listener);
                    // The banner asks only for title, text, call-to-action text and icon, matching
                    // the views bound below; it requests no main image.
                    final EnumSet<RequestParameters.NativeAdAsset> desiredAssets =
                            EnumSet.of(RequestParameters.NativeAdAsset.TITLE,
                                    RequestParameters.NativeAdAsset.TEXT,
                                    RequestParameters.NativeAdAsset.CALL_TO_ACTION_TEXT,
                                    RequestParameters.NativeAdAsset.ICON_IMAGE);
                    final RequestParameters requestParameters = new RequestParameters.Builder()
                            .desiredAssets(desiredAssets)
                            .build();

                    // Binds asset ids inside native_ad_banner_item, the same layout that is
                    // inflated when the view is built.
                    final ViewBinder viewBinder = new ViewBinder.Builder(R.layout.native_ad_banner_item)
                            .iconImageId(R.id.native_icon_image)
                            .titleId(R.id.native_title)
                            .textId(R.id.native_text)
                            .callToActionId(R.id.native_cta)
                            .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)
                            .build();

                    final MoPubStaticNativeAdRenderer adRenderer = new MoPubStaticNativeAdRenderer(viewBinder);
                    // Registered before makeRequest, so the loader has a renderer for the returned
                    // ad.
                    bannerLoader.registerAdRenderer(adRenderer);

                    bannerLoader.makeRequest(requestParameters);
                } catch (Throwable ex) {
                    ex.getMessage();
                }
            }

            // Returns null even when a request was just started; the ad becomes usable on a later
            // call.
            return null;
        }

        try {
            final LayoutInflater inflater = LayoutInflater.from(context);
            final View view = inflater.inflate(R.layout.native_ad_banner_item, null);
            // The binder carries layout id 0 and no view ids; the view inflated above is passed in
            // instead.
            final ViewBinder viewBinder = new ViewBinder.Builder(0).build();

            final View adView = adapterHelper.getAdView(view, null, bannerAd, viewBinder);

            // Clearing the ad means it is shown only once, and the next call starts a new request.
            NativeAdManager.bannerAd = null;
            return adView;
        } catch (Throwable ex) {
            ex.getMessage();
        }

        return null;
    }

    public static View getListItemView() {
        if (listAd == null) {
            // Nothing loaded yet: request an ad for a later call.
            if (!TextUtils.isEmpty(adUnitId)) {
                final ListNetworkListener listener = new ListNetworkListener(null);

                try {
                    if (nativeLoader != null) {
                        nativeLoader.destroy();
                    }

                    nativeLoader = new MoPubNative(context, adUnitId, listener);
                    // List items ask for more assets than the banner: the main image and star
                    // rating as well.
                    final EnumSet<RequestParameters.NativeAdAsset> desiredAssets =
                            EnumSet.of(RequestParameters.NativeAdAsset.TITLE,
                                    RequestParameters.NativeAdAsset.TEXT,
                                    RequestParameters.NativeAdAsset.CALL_TO_ACTION_TEXT,
                                    RequestParameters.NativeAdAsset.MAIN_IMAGE,
                                    RequestParameters.NativeAdAsset.ICON_IMAGE,
                                    RequestParameters.NativeAdAsset.STAR_RATING);
                    final RequestParameters requestParameters = new RequestParameters.Builder()
                            .desiredAssets(desiredAssets)
                            .build();

                    // Binds the main image in addition to the banner's fields; no view is bound
                    // for the star rating.
                    final ViewBinder viewBinder = new ViewBinder.Builder(R.layout.native_ad_list_item)
                            .mainImageId(R.id.native_main_image)
                            .iconImageId(R.id.native_icon_image)
                            .titleId(R.id.native_title)
                            .textId(R.id.native_text)
                            .callToActionId(R.id.native_cta)
                            .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)
                            .build();

                    final MoPubStaticNativeAdRenderer adRenderer = new MoPubStaticNativeAdRenderer(viewBinder);
                    nativeLoader.registerAdRenderer(adRenderer);

                    nativeLoader.makeRequest(requestParameters);
                } catch (Throwable ex) {
                    ex.getMessage();
                }
            }

            return null;
        }

        try {
            final LayoutInflater inflater = LayoutInflater.from(context);
            final View view = inflater.inflate(R.layout.native_ad_list_item, null);
            final ViewBinder viewBinder = new ViewBinder.Builder(0).build();

            final View adView = adapterHelper.getAdView(view, null, listAd, viewBinder);

            // Clears the ad after one use, as getBannerView does.
            NativeAdManager.listAd = null;
            return adView;
        } catch (Throwable ex) {
            ex.getMessage();
        }

        return null;
    }

    /**
     * Stores the settings before starting the SDK, so the fields are set even if initialization
     * throws.
     */
    public static synchronized void init(Context context, String adUnitId, String placementId, boolean debug) {
        NativeAdManager.placementId = placementId;
        NativeAdManager.adUnitId = adUnitId;
        NativeAdManager.context = context;
        NativeAdManager.debugEnabled = debug;

        final SdkConfiguration.Builder builder =
                new SdkConfiguration.Builder(adUnitId);
        // DEBUG logging when debug is true, INFO otherwise.
        builder.withLogLevel(debug ? MoPubLog.LogLevel.DEBUG : MoPubLog.LogLevel.INFO);

        try {
            MoPub.initializeSdk(context, builder.build(), new SdkInitializationListener() {
                @Override
                public void onInitializationFinished() {
                }
            });
            // Created only if initializeSdk returns without throwing.
            adapterHelper = new AdapterHelper(context, 0, 3);
        } catch (Throwable ex) {
            ex.getMessage();
        }
    }
}
