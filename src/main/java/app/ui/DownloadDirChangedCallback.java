/*
 * Handles the folder picked on the settings screen. A readable and writable folder is saved to
 * App.preferences, announced to subscribers through a DownloadDirChangedEvent and echoed in a
 * toast; any other folder only gets the choose_dir_faild toast.
 */
package app.ui;

import com.quararex.downloader.App;
import com.tubemp3.music.musicdownload.downloader.R;

import java.io.File;

import app.data.SongUtils;
import app.event.DownloadDirChangedEvent;
import app.util.StringDecoder;

import org.greenrobot.eventbus.EventBus;

public class DownloadDirChangedCallback implements f.t.a.a.a.h_2.f_2 {

    /**
     * The fragment argument is ignored; nothing is stored.
     */
    public DownloadDirChangedCallback(SettingsFragment settingsFragment) {
    }

    @Override
    public void a(final String path, final File file) {
        if (file.canRead() && file.canWrite()) {
            App.preferences.edit().putString(StringDecoder.decodeString(""), path).apply();
            EventBus.getDefault().post(new DownloadDirChangedEvent(path));
            SongUtils.showShortToast(path);
        } else {
            SongUtils.showShortToastRes(R.string.choose_dir_faild);
        }
    }
}
