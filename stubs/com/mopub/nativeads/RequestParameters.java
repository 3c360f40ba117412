// Stand-in for MoPub's RequestParameters (com.mopub.nativeads).
package com.mopub.nativeads;

import java.util.EnumSet;

public class RequestParameters {
    public enum NativeAdAsset { TITLE, TEXT, CALL_TO_ACTION_TEXT, ICON_IMAGE, MAIN_IMAGE, STAR_RATING }

    public static class Builder {
        /**
         * Drops the assets; MoPub's builder keeps them.
         */
        public Builder desiredAssets(EnumSet<NativeAdAsset> assets) {
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters();
        }
    }
}
