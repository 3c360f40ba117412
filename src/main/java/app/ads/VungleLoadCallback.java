package app.ads;

import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.error.VungleException;

import app.util.StringDecoder;

public final class VungleLoadCallback implements LoadAdCallback {

    public VungleLoadCallback() {
    }

    @Override
    public void onAdLoad(String id) {
        String tag = VungleAds.logTag;
        StringDecoder.decodeString("");
    }

    @Override
    public void onError(String id, VungleException exception) {
        if (exception != null) {
            String tag = VungleAds.logTag;
            StringDecoder.decodeString("");
            exception.getMessage();
        }
    }
}
