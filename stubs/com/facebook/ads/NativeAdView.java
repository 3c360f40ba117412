// Stand-in for Facebook Audience Network's NativeAdView (com.facebook.ads): renders nothing.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeAdView {
    public static View render(Context context, NativeAd ad) {
        return null;
    }
}
