/*
 * Fills the given fragment with local songs and downloaded-song records. On a first run with no
 * downloaded songs, it also creates default music folders under external storage. A preference
 * flag is read first and set before any folder is made, so the folder step is tried at most once.
 * The fragment's loading state is cleared at the end.
 */
package app.ui;

import android.os.Build;
import android.os.Environment;

import app.util.StringDecoder;
import com.quararex.downloader.App;

import java.io.File;

import app.analytics.AnalyticsHelper;
import app.loader.LocalSongLoader;

public class DefaultFolderSetup implements Runnable {

    public final LocalSongsFragment fragment;

    public DefaultFolderSetup(LocalSongsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.localSongs = LocalSongLoader.load();
        fragment.dbSongs = AnalyticsHelper.loadDownloadedSongs(App.instance);
        if (fragment.dbSongs == null || fragment.dbSongs.size() == 0) {
            String str = StringDecoder.decodeString("");
            // A missing preference reads as false, so a fresh install counts as not yet done.
            boolean isExist = App.preferences.getBoolean(str, false);
            if (!isExist) {
                try {
                    // The flag is written before the folders are made, so a failure below still
                    // marks the step as done.
                    App.preferences.edit().putBoolean(StringDecoder.decodeString(""), true).apply();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        LocalSongsFragment.createFolder(fragment, Environment.getExternalStorageDirectory() + File.separator + "Music");
                    }
                    LocalSongsFragment.createFolder(fragment, Environment.getExternalStorageDirectory() + File.separator + "Music Downloader");
                } catch (Throwable ignored) {
                    ignored.printStackTrace();
                }
            }
        }
        LocalSongsFragment.setLoading(fragment, false);
    }
}
