// Stand-in for mopub-volley's Request (com.mopub.volley): a type only.
package com.mopub.volley;

public class Request<T> {
}
