/*
 * Static helpers over the app's content providers and platform checks. Rows of playlist_songs and
 * of the downloaded-songs table share one column set: songValues writes it and songs() reads it
 * back into SongInfo. Search history comes from HistoryContract, newest first. The permission
 * helpers return true when the right is already held; otherwise they start the system request and
 * return false, so callers must act on the later result. logDownload and showFallbackInterstitial
 * have empty bodies.
 */
package app.util;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lzx.starrysky.SongInfo;
import com.quararex.downloader.App;

import java.util.ArrayList;

import app.data.SongUtils;
import app.data.UrlHolder;
import app.data.local.HistoryContract;
import app.provider.BaseMediaProvider;
import app.provider.MediaUris;
import okhttp3.Call;

/** The app's own static helpers: records, permissions, ad/analytics hooks. */
public class AppHelper {
    /**
     * Built once when the class loads, so every playlist query shares this Uri.
     */
    public static final Uri PLAYLIST_SONGS = BaseMediaProvider.uri("playlist_songs");
    /** Unity Ads placement ids (interstitial, rewarded, banner), set by App. */
    public static String interstitialPlacementId, rewardedPlacementId, bannerPlacementId;

    /**
     * Relies on App.instance, so these helpers need the application object to exist already.
     */
    static ContentResolver resolver() {
        return App.instance.getContentResolver();
    }

    /** True when the song is in a playlist. */
    public static boolean isInPlaylist(String songId) {
        // Matches on the song id alone, so a song in any playlist counts; a null cursor means
        // false.
        Cursor cursor = resolver().query(PLAYLIST_SONGS, null, "id = ?", new String[]{songId}, null);
        if (cursor == null) return false;
        boolean found = cursor.getCount() > 0;
        cursor.close();
        return found;
    }

    /** Deletes the downloaded song's record. */
    public static void deleteDownloaded(Context context, String songId) {
        // Removes every row with this id from the downloaded-songs table and leaves the file
        // itself alone.
        context.getContentResolver().delete(MediaUris.CONTENT_URI, "id = ?", new String[]{songId});
    }

    /** Removes the song from the playlists. */
    public static void removeFromPlaylists(String songId) {
        // No playlist_id is in the selection, so the song leaves every playlist at once.
        resolver().delete(PLAYLIST_SONGS, "id = ?", new String[]{songId});
    }

    /** A song record's columns, as the songs and playlist_songs tables keep them. */
    public static ContentValues songValues(SongInfo song, String path) {
        // The keys must match the columns songs() reads. The path comes from the argument rather
        // than from the song, and songs() later reads that column back into song.b.
        ContentValues values = new ContentValues();
        values.put("id", song.a);
        values.put("title", song.c);
        values.put("path", path);
        values.put("artistName", song.d);
        values.put("albumName", song.g);
        values.put("image", song.e);
        values.put("music_type", song.k);
        values.put("y_music_url", song.j);
        return values;
    }

    /**
     * getColumnIndexOrThrow throws IllegalArgumentException if the table lacks any of the eight
     * columns; rows are ordered by _id ascending.
     */
    static ArrayList<SongInfo> songs(Context context, Uri uri, String selection, String[] args, boolean downloaded) {
        ArrayList<SongInfo> list = new ArrayList<>();
        Cursor c = context.getContentResolver().query(uri, null, selection, args, "_id");
        // A null cursor yields an empty list rather than an error.
        if (c == null) return list;
        while (c.moveToNext()) {
            SongInfo song = new SongInfo();
            song.a = c.getString(c.getColumnIndexOrThrow("id"));
            song.c = c.getString(c.getColumnIndexOrThrow("title"));
            song.b = c.getString(c.getColumnIndexOrThrow("path"));
            song.d = c.getString(c.getColumnIndexOrThrow("artistName"));
            song.g = c.getString(c.getColumnIndexOrThrow("albumName"));
            song.e = c.getString(c.getColumnIndexOrThrow("image"));
            song.k = c.getString(c.getColumnIndexOrThrow("music_type"));
            song.j = c.getString(c.getColumnIndexOrThrow("y_music_url"));
            // The flag is the same for every row of one call and is true only when called from
            // loadDownloadedSongs.
            song.l = downloaded;
            list.add(song);
        }
        c.close();
        return list;
    }

    /** The songs of a playlist, in the order they were added. */
    public static ArrayList<SongInfo> loadPlaylistSongs(String playlistId) {
        // Uses App.instance, whereas loadDownloadedSongs queries through the caller's context.
        return songs(App.instance, PLAYLIST_SONGS, "playlist_id = ?", new String[]{playlistId}, false);
    }

    /** The downloaded songs. */
    public static ArrayList<SongInfo> loadDownloadedSongs(Context context) {
        return songs(context, MediaUris.CONTENT_URI, null, null, true);
    }

    /** The search history, newest first. */
    public static ArrayList<UrlHolder> loadSearchHistory() {
        ArrayList<UrlHolder> list = new ArrayList<>();
        // Only the name column is read; "time desc" puts the latest search first, and
        // SearchSuggestionTask then keeps the ones that start with the typed text.
        Cursor cursor = resolver().query(HistoryContract.CONTENT_URI, null, null, null, "time desc");
        if (cursor == null) return list;
        while (cursor.moveToNext()) {
            UrlHolder item = new UrlHolder();
            item.url = cursor.getString(cursor.getColumnIndexOrThrow("name"));
            list.add(item);
        }
        cursor.close();
        return list;
    }

    /** Storage permission granted. */
    public static boolean hasStoragePermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /** Storage permission granted; asks for it otherwise. */
    public static boolean checkStoragePermission(Activity activity, int requestCode) {
        // When the permission is already held it returns at once without asking.
        if (hasStoragePermission(activity)) return true;
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
        return false;
    }

    /** May change system settings (ringtone); opens the settings page otherwise. */
    public static boolean canWriteSettings(Activity activity, int requestCode) {
        // Below API 23 the write-settings right needs no runtime grant, so true is returned at
        // once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(activity)) return true;
        // The package: Uri opens this app's own settings page, and the outcome arrives in
        // onActivityResult under requestCode.
        activity.startActivityForResult(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + activity.getPackageName())), requestCode);
        return false;
    }

    /** Download analytics: none are sent. */
    public static void logDownload(String title, String source) {
    }

    /** Cancels the shared client's requests tagged with this name. */
    public static void cancelRequests(String tag) {
        // Only running calls are checked, so queued calls with the same tag are left alone; tag
        // must not be null because equals is called on it.
        for (Call call : SongUtils.getHttpClient().dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
    }

    /** Fallback interstitial: no ad ever fills. */
    public static void showFallbackInterstitial(Activity activity) {
    }
}
