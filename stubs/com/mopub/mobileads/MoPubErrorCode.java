// Stand-in for MoPub's MoPubErrorCode (com.mopub.mobileads).
package com.mopub.mobileads;

public enum MoPubErrorCode { NETWORK_NO_FILL }
