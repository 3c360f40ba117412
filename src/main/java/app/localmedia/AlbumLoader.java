/*
 * Queries the external MediaStore albums table and builds one Album per row from its id, title,
 * artist and song count. The public selection, selectionArgs and sortOrder fields are passed
 * straight to the query. They are null unless set, which means no filter and the provider's
 * default order.
 */
package app.localmedia;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore.Audio.Albums;

import com.quararex.downloader.bean.Album;

import java.util.ArrayList;
import java.util.List;

import app.data.BaseLoader;

public class AlbumLoader extends BaseLoader {
    public String sortOrder;
    public String selection;
    public String[] selectionArgs;

    public AlbumLoader(Context context) {
        super(context);
    }

    @Override
    public Object loadInBackground() {
        List<Album> albums = new ArrayList<>();
        try (Cursor cursor = context.getContentResolver().query(Albums.EXTERNAL_CONTENT_URI, null, selection, selectionArgs, sortOrder)) {
            // A null cursor yields an empty list, while any Throwable during the query or the
            // column reads returns null.
            while (cursor != null && cursor.moveToNext()) {
                albums.add(new Album(cursor.getLong(cursor.getColumnIndex(Albums._ID)), cursor.getString(cursor.getColumnIndex(Albums.ALBUM)),
                        cursor.getString(cursor.getColumnIndex(Albums.ARTIST)), cursor.getInt(cursor.getColumnIndex(Albums.NUMBER_OF_SONGS))));
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
        return albums;
    }
}
