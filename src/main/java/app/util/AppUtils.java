/*
 * Lists the songs under one folder by narrowing a SongLoader query before running it.
 */
package app.util;

import android.content.Context;
import android.provider.MediaStore;

import com.lzx.starrysky.SongInfo;

import java.util.List;

import app.localmedia.SongLoader;

public class AppUtils {
    public static List<SongInfo> loadFolderSongs(Context context, String folderPath) {
        SongLoader loader = new SongLoader(context);
        loader.selection = MediaStore.Audio.Media.DATA + " LIKE ?";
        // With "/%" appended, "/Music" matches "/Music/a.mp3" and "/Music/sub/b.mp3" but not
        // "/Music2/c.mp3".
        loader.selectionArgs = new String[]{folderPath + "/%"};
        return (List<SongInfo>) loader.loadInBackground();
    }
}
