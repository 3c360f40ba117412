// Stand-in for Facebook Audience Network's NativeAd (com.facebook.ads): never created, as no ad fills.
package com.facebook.ads;

public class NativeAd {
}
