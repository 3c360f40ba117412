/*
 * Static default bodies for MoPubResponse.Listener methods. Each checks, through ParamChecks, only
 * that its second argument is non-null, and each ignores the listener argument.
 */
package app.net.util;

import com.mopub.network.MoPubNetworkError;
import com.mopub.network.MoPubResponse;

import lib.runtime.checks.ParamChecks;

public final class ResponseListenerDefaults {

    public static void $default$onResponse(MoPubResponse.Listener responseListener, Object message) {
        ParamChecks.checkNotNull(message, "response");
    }

    public static void $default$onErrorResponse(MoPubResponse.Listener responseListener, MoPubNetworkError networkError) {
        ParamChecks.checkNotNull(networkError, "networkError");
    }
}
