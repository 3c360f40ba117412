/*
 * When the video ad ends or fails to play, asks the owning DownloadQualityDialog to start the
 * download with quality code 1. It then clears the dialog's adCallback field, so an ad error leads
 * to the same download as a finished ad. The other callbacks do nothing.
 */
package app.dialogs;

import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.error.VungleException;

public class SuperHighQualityAdCallback implements PlayAdCallback {
    public final DownloadQualityDialog dialog;

    @Override
    public void onAdViewed(String file) {

    }

    @Override
    public void onAdStart(String file) {

    }

    @Override
    public void onAdEnd(String file, boolean b, boolean b1) {

    }

    @Override
    public void onAdEnd(String file) {
        dialog.startDownload(1);
        dialog.adCallback = null;

    }

    @Override
    public void onAdClick(String file) {

    }

    @Override
    public void onAdLeftApplication(String file) {

    }

    @Override
    public void creativeId(String file) {

    }

    @Override
    public void onAdRewarded(String file) {

    }

    @Override
    public void onError(String placementId, VungleException exception) {
        dialog.startDownload(1);
        dialog.adCallback = null;

    }

    public SuperHighQualityAdCallback(DownloadQualityDialog downloadQualityDialog) {
        this.dialog = downloadQualityDialog;
    }
}
