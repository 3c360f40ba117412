/*
 * Click handler for the super-high-quality button, which only updateAudioQualityViews makes
 * visible. When SongUtils.isClickAllowed permits, it stores a SuperHighQualityAdCallback on the
 * dialog and asks VungleAds to play an ad. When no ad plays, it downloads at level 1 and clears
 * the callback. The dialog is then dismissed if it is showing, and errors are logged.
 */
package app.dialogs;

import android.app.Dialog;
import android.view.View;

import com.quararex.downloader.App;
import com.umeng.analytics.MobclickAgent;

import app.data.SongUtils;
import app.ads.VungleAds;
import app.util.StringDecoder;

import java.util.Objects;

public final class SuperHighQualityClickListener implements View.OnClickListener {
    public final DownloadQualityDialog dialog;

    @Override
    public final void onClick(View v) {
        DownloadQualityDialog fragment = this.dialog;
        Objects.requireNonNull(fragment);
        try {
            if (SongUtils.isClickAllowed()) {
                if (VungleAds.playAd(fragment.adCallback = new SuperHighQualityAdCallback(fragment))) {
                    // When an ad plays, no download is started here; only an analytics event is
                    // sent.
                    MobclickAgent.onEvent(App.instance, StringDecoder.decodeString(""));
                } else {
                    // Level 1 is used whichever radio button is checked; with 3 or more audio
                    // sources that is the second entry.
                    fragment.startDownload(1);
                    fragment.adCallback = null;
                }
                try {
                    Dialog dialog = fragment.dialogWrapper;
                    if (dialog != null) {
                        if (dialog.isShowing()) {
                            fragment.dialogWrapper.dismiss();
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        } catch (Throwable e2) {
            e2.printStackTrace();
        }
    }

    public SuperHighQualityClickListener(DownloadQualityDialog downloadQualityDialog) {
        this.dialog = downloadQualityDialog;
    }
}
