// Stand-in for Vungle's VungleNativeAd (com.vungle.warren): never handed out, as no ad fills.
package com.vungle.warren;

import android.view.View;

public class VungleNativeAd {
    public View renderNativeView() {
        return null;
    }

    public void setAdVisibility(boolean visible) {
    }

    public void finishDisplayingAd() {
    }
}
