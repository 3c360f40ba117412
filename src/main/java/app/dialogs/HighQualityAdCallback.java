/*
 * Plays a video ad for a DownloadQualityDialog, then starts the download whether the ad ends or
 * fails. The quality code comes from the dialog's radio buttons. Afterwards the dialog's
 * adCallback field is cleared. The other callbacks do nothing.
 */
package app.dialogs;

import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.error.VungleException;

public class HighQualityAdCallback implements PlayAdCallback {
    public final DownloadQualityDialog dialog;

    @Override
    public void onAdViewed(String s) {

    }

    @Override
    public void onAdStart(String s) {

    }

    @Override
    public void onAdEnd(String s, boolean b, boolean b1) {
    }

    @Override
    public void onAdEnd(String placementId) {
        // The MV radio button picks quality code 2, otherwise code 3. onError makes the same
        // choice, so a failed ad still leads to the same download.
        if (dialog.mvRadioButton.isChecked()) {
            dialog.startDownload(2);
        } else {
            dialog.startDownload(3);
        }
        dialog.adCallback = null;
    }

    @Override
    public void onAdClick(String s) {

    }

    @Override
    public void onAdLeftApplication(String s) {

    }

    @Override
    public void creativeId(String s) {

    }

    @Override
    public void onAdRewarded(String s) {

    }

    @Override
    public void onError(String placementId, VungleException exception) {
        if (dialog.mvRadioButton.isChecked()) {
            dialog.startDownload(2);
        } else {
            dialog.startDownload(3);
        }
        dialog.adCallback = null;
    }

    public HighQualityAdCallback(DownloadQualityDialog downloadQualityDialog) {
        this.dialog = downloadQualityDialog;
    }
}
