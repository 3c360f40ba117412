// Stand-in for MoPub's NativeAd (com.mopub.nativeads): never created, as no ad fills.
package com.mopub.nativeads;

public class NativeAd {
}
