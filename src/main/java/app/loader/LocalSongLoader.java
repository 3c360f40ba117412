/*
 * Calls SongLoader.loadInBackground directly on the caller's thread and casts the returned Object
 * to a SongInfo list.
 */
package app.loader;

import com.lzx.starrysky.SongInfo;
import com.quararex.downloader.App;

import java.util.List;

import app.localmedia.SongLoader;

public class LocalSongLoader {
    public static List<SongInfo> load() {
        return (List<SongInfo>) new SongLoader(App.instance).loadInBackground();
    }
}
