/*
 * Reads artist rows from the media store in a background loader, filtered and ordered by the
 * public selection, selectionArgs and sortOrder fields, into Artist objects holding id, name,
 * album count and track count.
 */
package app.localmedia;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.MediaStore;

import com.quararex.downloader.bean.Artist;

import app.data.BaseLoader;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ArtistLoader extends BaseLoader {
    /**
     * Left null, these make the query match every artist in the provider's default order.
     */
    public String sortOrder;
    public String selection;
    public String[] selectionArgs;

    public ArtistLoader(Context context) {
        super(context);
    }

    @Override
    public Object loadInBackground() {
        List<Artist> artistList = new ArrayList<>();
        // The result takes three shapes: null without read permission or when anything in the
        // query throws, an empty list when the resolver returns no cursor, otherwise the collected
        // list, empty if the cursor has no rows.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            try {
                Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI, null, selection, selectionArgs, sortOrder);
                if (cursor != null && cursor.moveToFirst()) {
                    // Column indices are looked up once, before the loop, rather than for every
                    // row.
                    int idIndex = cursor.getColumnIndex(MediaStore.Audio.Artists._ID);
                    int nameIndex = cursor.getColumnIndex(MediaStore.Audio.Artists.ARTIST);
                    int albumNumberIndex = cursor.getColumnIndex(MediaStore.Audio.Artists.NUMBER_OF_ALBUMS);
                    int songNumberIndex = cursor.getColumnIndex(MediaStore.Audio.Artists.NUMBER_OF_TRACKS);

                    do {
                        long id = cursor.getLong(idIndex);
                        String name = cursor.getString(nameIndex);
                        int albumNumber = cursor.getInt(albumNumberIndex);
                        int songNumber = cursor.getInt(songNumberIndex);
                        Artist artist = new Artist(id, name, albumNumber, songNumber);
                        artistList.add(artist);
                    } while (cursor.moveToNext());
                    cursor.close();
                } else if (cursor != null) {
                    cursor.close();
                }
                if (cursor == null) {
                    return Collections.emptyList();
                }
                return artistList;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
