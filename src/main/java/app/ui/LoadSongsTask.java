/*
 * Runnable that reloads one of LocalSongsFragment's two song lists: with local true, on-device
 * songs go into localSongs; with local false, downloaded songs go into dbSongs.
 */
package app.ui;

import com.quararex.downloader.App;

import app.loader.LocalSongLoader;
import app.util.AppHelper;

public class LoadSongsTask implements Runnable {
    public final LocalSongsFragment fragment;
    public final boolean local;

    public LoadSongsTask(LocalSongsFragment fragment, boolean local) {
        this.fragment = fragment;
        this.local = local;
    }

    @Override
    public void run() {
        if (local) {
            fragment.localSongs = LocalSongLoader.load();
        } else {
            fragment.dbSongs = AppHelper.loadDownloadedSongs(App.instance);
        }
        // The same flag tells refreshList which list changed.
        LocalSongsFragment.refreshList(fragment, local);
    }
}
