/*
 * A content provider over one SQLite file, music.db, whose five tables are created on first open.
 * Each query, insert, update and delete takes the table from the uri's first path segment and
 * rejects names outside the fixed list. Every write then notifies observers of that same uri, and
 * queries register that uri on their cursor, so a write reaches the cursors watching it.
 */
package app.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import java.util.Arrays;
import java.util.List;

/** The app's own SQLite tables, one per first path segment of content://AUTHORITY/<table>. */
public class BaseMediaProvider extends ContentProvider {
    public static final String AUTHORITY = "com.tubemp3.music.musicdownload.downloader.provider";
    /**
     * The only names table() accepts; each must match a CREATE TABLE below.
     */
    static final List<String> TABLES = Arrays.asList("songs", "downloads", "playlists", "playlist_songs", "history");
    /**
     * Shared song columns for songs and playlist_songs, each of which appends y_music_url after
     * them.
     */
    static final String SONG = "id TEXT, title TEXT, path TEXT, artistName TEXT, albumName TEXT, image TEXT, music_type TEXT";
    SQLiteOpenHelper helper;

    public static Uri uri(String table) {
        return Uri.parse("content://" + AUTHORITY + "/" + table);
    }

    @Override
    public boolean onCreate() {
        // The CREATE statements run only when music.db doesn't exist yet. Because onUpgrade is
        // empty, a schema change here reaches an existing database only if the version rises and
        // onUpgrade handles it.
        helper = new SQLiteOpenHelper(getContext(), "music.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                String key = "(_id INTEGER PRIMARY KEY AUTOINCREMENT, ";
                db.execSQL("CREATE TABLE songs " + key + SONG + ", y_music_url TEXT)");
                db.execSQL("CREATE TABLE downloads " + key + "id INTEGER, title TEXT, path TEXT, artistName TEXT, albumName TEXT, image TEXT,"
                        + " music_type TEXT, ymusicUrl TEXT, download_url TEXT, is_mv INTEGER, complete INTEGER, total INTEGER, speed INTEGER, status INTEGER)");
                db.execSQL("CREATE TABLE playlists " + key + "id TEXT, name TEXT)");
                db.execSQL("CREATE TABLE playlist_songs " + key + "playlist_id TEXT, " + SONG + ", y_music_url TEXT)");
                db.execSQL("CREATE TABLE history " + key + "name TEXT, time INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    String table(Uri uri) {
        String table = uri.getPathSegments().isEmpty() ? null : uri.getPathSegments().get(0);
        if (!TABLES.contains(table)) throw new IllegalArgumentException("Unknown uri " + uri);
        return table;
    }

    void changed(Uri uri) {
        getContext().getContentResolver().notifyChange(uri, null);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = helper.getReadableDatabase().query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = helper.getWritableDatabase().insert(table(uri), null, values);
        changed(uri);
        // SQLiteDatabase.insert returns -1 on failure, which is appended as is, e.g.
        // .../downloads/-1; observers are notified even then.
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().update(table(uri), values, selection, selectionArgs);
        changed(uri);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().delete(table(uri), selection, selectionArgs);
        changed(uri);
        return count;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
