// Stand-in for MoPub's MoPubResponse (com.mopub.network): only the listener type.
package com.mopub.network;

public class MoPubResponse {
    public interface Listener<T> {
    }
}
