// Stand-in for Facebook Audience Network's InterstitialAd (com.facebook.ads): never loaded.
package com.facebook.ads;

public class InterstitialAd {
    public boolean isAdLoaded() {
        return false;
    }

    public boolean show() {
        return false;
    }
}
