// Stand-in for MoPub's MoPubNetworkError (com.mopub.network).
package com.mopub.network;

public class MoPubNetworkError extends Exception {
}
