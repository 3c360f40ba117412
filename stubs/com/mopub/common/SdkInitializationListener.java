// Stand-in for MoPub's SdkInitializationListener (com.mopub.common).
package com.mopub.common;

public interface SdkInitializationListener {
    void onInitializationFinished();
}
