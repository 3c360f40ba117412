/*
 * Builds SongInfo objects for audio tracks in the media store, filtered and ordered by the public
 * selection, selectionArgs and sortOrder fields, and skips rows whose file path no longer exists
 * on disk. Each kept row becomes one SongInfo built from its columns, and the list is returned in
 * cursor order.
 */
package app.localmedia;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio.Media;

import com.quararex.downloader.App;
import com.lzx.starrysky.SongInfo;

import androidx.core.content.ContextCompat;

import app.data.BaseLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SongLoader extends BaseLoader {
    public String selection = null;
    public String sortOrder = null;
    public String[] selectionArgs = null;

    /**
     * Only these columns are fetched; every index read below must come from this list, or
     * getColumnIndex returns -1.
     */
    public String[] projection = new String[]{
            MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.ARTIST,
            MediaStore.Audio.Media.ALBUM,
            MediaStore.Audio.Media.ALBUM_ID,
            MediaStore.Audio.Media.ARTIST_ID,
            MediaStore.Audio.Media.TRACK,
            MediaStore.Audio.Media.DATA,
            MediaStore.Audio.Media.DURATION,
            MediaStore.Audio.Media.YEAR,
            MediaStore.Audio.Media.COMPOSER,
    };

    public SongLoader(Context context) {
        super(context);
    }

    @Override
    public Object loadInBackground() {
        try {
            List<SongInfo> songList = new ArrayList<>();
            // Permission is checked against App.instance rather than the loader's context; without
            // it the method returns null, as it also does when anything in the query or loop
            // throws.
            if (ContextCompat.checkSelfPermission(App.instance, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                // Generate a cursor to the media database
                Cursor cursor = App.instance.getContentResolver().query(Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, sortOrder);

                // Retrieve important column indices
                if (cursor != null && cursor.moveToFirst()) {
                    int idIndex = cursor.getColumnIndex(Media._ID);
                    int mTitleIndex = cursor.getColumnIndex(Media.TITLE);
                    int mArtistIndex = cursor.getColumnIndex(Media.ARTIST);
                    int mAlbumIndex = cursor.getColumnIndex(Media.ALBUM);
                    int mAlbumIdIndex = cursor.getColumnIndex(Media.ALBUM_ID);
                    int mTrackNumberIndex = cursor.getColumnIndex(Media.TRACK);
                    int mFullPathIndex = cursor.getColumnIndex(Media.DATA);
                    int mYearIndex = cursor.getColumnIndex(Media.YEAR);
                    int mArtistIdIndex = cursor.getColumnIndex(Media.ARTIST_ID);

                    do {
                        long id = cursor.getLong(idIndex);
                        String title = cursor.getString(mTitleIndex);
                        String artistName = cursor.getString(mArtistIndex);
                        String albumName = cursor.getString(mAlbumIndex);
                        long albumId = cursor.getLong(mAlbumIdIndex);
                        int trackNumber = cursor.getInt(mTrackNumberIndex);
                        String fullPath = cursor.getString(mFullPathIndex);
                        String year = cursor.getString(mYearIndex);
                        long artist_id = cursor.getLong(mArtistIdIndex);
                        // Media store rows can point at files that were already deleted; continue
                        // inside the do-while still reaches moveToNext, so the loop moves on to
                        // the next row rather than stopping.
                        File file = new File(fullPath);
                        if (!file.exists()) {
                            continue;
                        }
                        SongInfo song = new SongInfo();
                        // Nullable columns are passed on only when present, so a null album, path
                        // or artist never reaches the SongInfo call.
                        if (albumName != null) {
                            song.e(albumName);
                        }

                        if (fullPath != null) {
                            song.n(fullPath);
                        }

                        if (artistName != null) {
                            song.i(artistName);
                        }

                        // The numeric ids are stored as strings, so for example id 42 and album id
                        // 7 become "42" and "7".
                        song.l(String.valueOf(id));
                        song.c(String.valueOf(albumId));
                        song.p = trackNumber;
                        song.m(title);
                        song.q = String.valueOf(artist_id);

                        songList.add(song);
                    } while (cursor.moveToNext());

                    cursor.close();
                } else if (cursor != null) {
                    cursor.close();
                }

                // An empty list means the resolver gave no cursor; otherwise the collected list is
                // returned, empty when no row survives the file check.
                if (cursor == null) {
                    // Query failed...
                    return Collections.emptyList();
                }
                return songList;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }
}
