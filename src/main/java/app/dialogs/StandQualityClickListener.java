/*
 * Click handler for the standard-quality button: it downloads without any ad, at level 1 for MV or
 * 0 for audio, then dismisses the dialog if it is showing, logging any error.
 */
package app.dialogs;

import android.app.Dialog;
import android.view.View;

import java.util.Objects;

public final class StandQualityClickListener implements View.OnClickListener {
    public final DownloadQualityDialog dialog;

    @Override
    public final void onClick(View v) {
        DownloadQualityDialog fragment = this.dialog;
        Objects.requireNonNull(fragment);
        try {
            if (fragment.mvRadioButton.isChecked()) {
                // With only one MV source, level 1 falls back to index 0 inside startDownload.
                fragment.startDownload(1);
            } else {
                fragment.startDownload(0);
            }
            Dialog dialog = fragment.dialogWrapper;
            if (dialog != null && dialog.isShowing()) {
                fragment.dialogWrapper.dismiss();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public StandQualityClickListener(DownloadQualityDialog downloadQualityDialog) {
        this.dialog = downloadQualityDialog;
    }
}
