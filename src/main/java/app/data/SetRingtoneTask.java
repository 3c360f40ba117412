/*
 * Makes a file the default ringtone. It finds the file's row in a MediaStore audio table and
 * either inserts a new row or updates the flags of the existing one, then hands the row URI to
 * RingtoneManager. It runs as a Runnable and swallows every failure.
 */
package app.data;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;

import app.util.StringDecoder;

import com.quararex.downloader.App;

import java.io.File;

public final class SetRingtoneTask implements Runnable {
    public final File file;
    public final String title;
    public SetRingtoneTask(File file, String title) {
        this.file = file;
        this.title = title;
    }
    @Override
    public void run() {
        try {
            final String path = file.getPath();
            // MediaStore picks the audio table URI from the path itself.
            final Uri uri = MediaStore.Audio.Media.getContentUriForPath(path);
            final ContentResolver contentResolver = App.instance.getContentResolver();
            final Cursor cursor = contentResolver.query(uri,
                    null,
                    StringDecoder.decodeString(""),
                    new String[]{path},
                    null);
            boolean insert = false;
            Uri newUri = null;
            ContentValues values = new ContentValues();
            // A null cursor, no rows or a failed move all count as missing. In that case a new row
            // is inserted with the path, the title, one string value, one true flag and three
            // false flags.
            if (cursor == null || cursor.getCount() <= 0 || !cursor.moveToFirst()) {
                insert = true;
                values.put(StringDecoder.decodeString(""), path);
                values.put(StringDecoder.decodeString(""), title);
                values.put(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
                values.put(StringDecoder.decodeString(""), true);
                values.put(StringDecoder.decodeString(""), false);
                values.put(StringDecoder.decodeString(""), false);
                values.put(StringDecoder.decodeString(""), false);
            } else {
                // The id is parsed with Long.valueOf, so a non-numeric value throws, is caught
                // below, and leaves the ringtone unchanged.
                final String _id = cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("")));
                values.put(StringDecoder.decodeString(""), true);
                values.put(StringDecoder.decodeString(""), false);
                values.put(StringDecoder.decodeString(""), false);
                values.put(StringDecoder.decodeString(""), false);
                contentResolver.update(uri, values, StringDecoder.decodeString(""), new String[]{path});
                newUri = ContentUris.withAppendedId(uri, Long.valueOf(_id));
            }
            // The cursor is closed before the insert, on both branches.
            if (cursor != null) {
                cursor.close();
            }
            if (insert) {
                newUri = contentResolver.insert(uri, values);
            }
            // A null insert result leaves the current ringtone untouched.
            if (newUri != null) {
                RingtoneManager.setActualDefaultRingtoneUri(App.instance, RingtoneManager.TYPE_RINGTONE, newUri);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
