package app.data;

import com.unity3d.ads.IUnityAdsLoadListener;

public final class SilentAdLoadListener implements IUnityAdsLoadListener {
    @Override
    public void onUnityAdsAdLoaded(String placementId) {
    }

    @Override
    public void onUnityAdsFailedToLoad(String placementId) {
    }
}
