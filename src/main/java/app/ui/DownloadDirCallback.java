/*
 * Receives the folder picked in the dialog opened from LocalSongsFragment, then saves it and shows
 * it in owner.downloadDirText.
 */
package app.ui;

import com.quararex.downloader.App;
import com.tubemp3.music.musicdownload.downloader.R;

import java.io.File;

import app.data.SongUtils;
import app.util.StringDecoder;

public class DownloadDirCallback implements f.t.a.a.a.h_2.f_2 {
    public final LocalSongsFragment owner;

    public DownloadDirCallback(LocalSongsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void a(String path, final File file) {
        // The path is saved only if the folder is both readable and writable; otherwise a
        // choose_dir_faild toast appears and the stored setting stays as it was.
        if (file.canRead() && file.canWrite()) {
            App.preferences.edit().putString(StringDecoder.decodeString(""), path).apply();
            owner.downloadDirText.setText(path);
        } else {
            SongUtils.showShortToastRes(R.string.choose_dir_faild);
        }
    }
}
