/*
 * Runnable that copies the state of activity.downloadItem into the DownloadDetailActivity views:
 * two speed texts, a two-level progress bar and a percentage label. It closes the activity once
 * the item is no longer running.
 */
package app.ui;

import android.view.View;
import android.widget.ProgressBar;

import app.data.SongUtils;
import com.quararex.downloader.ui.DownloadDetailActivity;
import com.tubemp3.music.musicdownload.downloader.R;

public class DownloadProgressTask implements Runnable {
    public final DownloadDetailActivity activity;

    public DownloadProgressTask(DownloadDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.downloadItem == null) return;
        activity.downloadContent.setVisibility(View.VISIBLE);
        activity.loadingView.setVisibility(View.GONE);
        if (activity.downloadItem.speed != 0) {
            // Speed is split by integer division: a speed of 300 shows 100 (times 1024, then
            // formatted) as speed_text and the remaining 200 as add_speed_text; a speed of 2 gives
            // a base of 0 and an added 2.
            int baseSpeed = activity.downloadItem.speed / 3;
            activity.speedText.setText(String.format(activity.getString(R.string.speed_text), SongUtils.formatFileSize(baseSpeed * 1024)));
            activity.addSpeedText.setText(String.format(activity.getString(R.string.add_speed_text), SongUtils.formatFileSize((activity.downloadItem.speed - baseSpeed) * 1024)));
            activity.addSpeedText.setVisibility(View.VISIBLE);
        } else {
            activity.speedText.setText("0KB/s");
            activity.addSpeedText.setVisibility(View.GONE);
        }
        // With complete 300 and total 600, primary progress is (300/3)/600*100, which truncates to
        // 16, while secondary progress is 300/600*100 = 50; progressText shows the primary value.
        activity.progressBar.setProgress((int) (((activity.downloadItem.complete * 1.0f / 3f) / activity.downloadItem.total * 1.0f) * 100));
        activity.progressBar.setSecondaryProgress((int) ((activity.downloadItem.complete * 1.0f / activity.downloadItem.total * 1.0f) * 100));
        activity.progressText.setText(activity.progressBar.getProgress() + "%");
        // Any status other than STATUS_RUNNING closes the activity, after the views have been
        // updated.
        if (activity.downloadItem.status != app.data.remote.DownloadHelper.STATUS_RUNNING) activity.finish();
    }
}
