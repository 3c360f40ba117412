// Stand-in for mopub-volley's VolleyError (com.mopub.volley).
package com.mopub.volley;

public class VolleyError extends Exception {
}
