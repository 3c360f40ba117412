/*
 * Click handler that closes the given DownloadDetailActivity by calling finish; it keeps a
 * reference to the activity for as long as the listener lives.
 */
package app.ui;

import android.view.View;

import com.quararex.downloader.ui.DownloadDetailActivity;

public final class BackClickListener implements View.OnClickListener {
    public final DownloadDetailActivity activity;

    @Override
    public final void onClick(View v) {
        activity.finish();
    }

    public BackClickListener(DownloadDetailActivity activity) {
        this.activity = activity;
    }
}
