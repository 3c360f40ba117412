/*
 * Opens a folder chooser that starts at the external storage root, so the user can pick the
 * download directory. The choice is handed to a DownloadDirChangedCallback for the settings
 * fragment.
 */
package app.ui;

import android.os.Environment;
import android.view.View;

import com.tubemp3.music.musicdownload.downloader.R;

import filechooser.FolderChooserDialog;
import app.analytics.AnalyticsHelper;

public final class DownloadDirClickListener implements View.OnClickListener {
    public final SettingsFragment fragment;

    public DownloadDirClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        try {
            // The dialog opens only when the check with request code 102 passes; otherwise the
            // click does nothing here.
            if (AnalyticsHelper.checkPermission(fragment.activity, 102)) {
                FolderChooserDialog chooserDialog = new FolderChooserDialog(fragment.activity);
                chooserDialog.setTitles(R.string.choose_download_dir, R.string.ok, R.string.cancel);
                chooserDialog.setOptions(true, false);
                chooserDialog.setStartPath(Environment.getExternalStorageDirectory().getPath());
                // The callback is set before build and show, so a selection always has a receiver.
                chooserDialog.callback = new DownloadDirChangedCallback(fragment);
                chooserDialog.build();
                chooserDialog.show();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
