/*
 * Reads the provider's playlists table through the app-wide content resolver, sorted by the _id
 * key. Each row becomes a new SongCategory, and a null cursor gives an empty list.
 */
package app.provider;

import android.database.Cursor;

import com.quararex.downloader.App;

import java.util.ArrayList;

import app.data.SongCategory;

public class PlaylistRepository {

    /** Every playlist, oldest first: title = playlist id, subtitle = its name. */
    public static ArrayList<SongCategory> getPlaylists() {
        ArrayList<SongCategory> list = new ArrayList<>();
        Cursor cursor = App.instance.getContentResolver().query(PlaylistUris.CONTENT_URI, null, null, null, "_id");
        if (cursor == null) return list;
        while (cursor.moveToNext()) {
            SongCategory playlist = new SongCategory();
            // Looking up columns by name throws IllegalArgumentException if the table lacks id or
            // name.
            playlist.title = cursor.getString(cursor.getColumnIndexOrThrow("id"));
            playlist.subtitle = cursor.getString(cursor.getColumnIndexOrThrow("name"));
            list.add(playlist);
        }
        cursor.close();
        return list;
    }
}
