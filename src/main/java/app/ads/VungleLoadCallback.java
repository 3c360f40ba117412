/*
 * A Vungle LoadAdCallback that reports nothing outward: neither method changes any state, and
 * onError touches the exception only when it is non-null.
 */
package app.ads;

import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.error.VungleException;

import app.util.StringDecoder;

public final class VungleLoadCallback implements LoadAdCallback {

    public VungleLoadCallback() {
    }

    @Override
    public void onAdLoad(String id) {
        StringDecoder.decodeString("");
    }

    @Override
    public void onError(String id, VungleException exception) {
        if (exception != null) {
            StringDecoder.decodeString("");
            exception.getMessage();
        }
    }
}
