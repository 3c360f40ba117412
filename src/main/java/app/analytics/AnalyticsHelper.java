package app.analytics;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;

import com.lzx.starrysky.SongInfo;
import com.quararex.downloader.App;

import java.util.List;

import app.util.AppHelper;

/** Second names for some of AppHelper's helpers, and the app's analytics calls, which send nothing. */
public class AnalyticsHelper {
    public static f.g.a.f_2 proxyServer;

    public static void logMatch(String found, String known) {
    }

    public static void logDebug(String tag, String msg) {
    }

    public static void logRatingEvent(String event) {
    }

    public static void logRatingSource(String source) {
    }

    public static void recordLyricShown() {
    }

    public static void logDownload(String title, String sourceTag) {
        AppHelper.logDownload(title, sourceTag);
    }

    /** Shows the fallback interstitial when one is loaded: none ever is. */
    public static boolean canShowAds(Activity activity) {
        return false;
    }

    public static boolean hasWriteSettingsPermission(Activity activity, int requestCode) {
        return AppHelper.canWriteSettings(activity, requestCode);
    }

    public static boolean checkPermission(Activity activity, int requestCode) {
        return AppHelper.checkStoragePermission(activity, requestCode);
    }

    public static void deleteSongById(String songId) {
        AppHelper.removeFromPlaylists(songId);
    }

    public static void deleteFromLibrary(Context context, String songId) {
        AppHelper.deleteDownloaded(context, songId);
    }

    public static List<SongInfo> loadDownloadedSongs(Context context) {
        return AppHelper.loadDownloadedSongs(context);
    }

    /** Adds the song to the playlist, once. */
    public static void setSongPlaylist(SongInfo song, String playlistId) {
        App.instance.getContentResolver().delete(AppHelper.PLAYLIST_SONGS, "playlist_id = ? AND id = ?", new String[]{playlistId, song.a});
        ContentValues values = AppHelper.songValues(song, song.b);
        values.put("playlist_id", playlistId);
        App.instance.getContentResolver().insert(AppHelper.PLAYLIST_SONGS, values);
    }

    /** FileCache.writeTimed text "<13-digit ms><sep><seconds> <value>": true once the seconds have passed. */
    public static boolean isExpired(String text) {
        if (text == null || !hasTimestampPrefix(text.getBytes())) return false;
        String seconds = text.substring(13, text.indexOf(' ')).replaceAll("\\D", "");
        return System.currentTimeMillis() > Long.parseLong(text.substring(0, 13)) + Long.parseLong(seconds) * 1000;
    }

    public static boolean hasTimestampPrefix(byte[] data) {
        String text = new String(data);
        return text.matches("(?s)\\d{13}\\D?\\d+ .*");
    }
}
