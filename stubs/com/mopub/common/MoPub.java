// Stand-in for the MoPub SDK entry point (com.mopub.common.MoPub): no ads are served.
package com.mopub.common;

import android.content.Context;

public class MoPub {
    public static void initializeSdk(Context context, SdkConfiguration configuration, SdkInitializationListener listener) {
    }
}
