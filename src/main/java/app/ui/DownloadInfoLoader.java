/*
 * Runnable that loads the record for the activity's current download id from the download content
 * provider and stores it on the activity. It then hands a new DownloadProgressTask to f.v.a.e_2.f.
 * The query runs on whatever thread calls run.
 */
package app.ui;

import android.database.Cursor;

import com.quararex.downloader.App;
import com.quararex.downloader.ui.DownloadDetailActivity;

import app.provider.DownloadUris;
import app.model.DownloadItem;

public class DownloadInfoLoader implements Runnable {
    public final DownloadDetailActivity activity;

    @Override
    public void run() {
        int downloadId = DownloadDetailActivity.downloadId;
        // load the download record for the current id
        DownloadItem item = null;
        Cursor cursor = null;
        try {
            // "_id desc" puts the newest matching row first, and only that row is read.
            cursor = App.instance.getContentResolver().query(DownloadUris.CONTENT_URI, null, "id=" + downloadId, null, "_id desc");
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                // The row is filled into a separate object and assigned to item only after every
                // column is read, so a failed read never leaves a partial item.
                DownloadItem found = new DownloadItem();
                found.complete = cursor.getLong(cursor.getColumnIndexOrThrow("complete"));
                found.id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
                found.speed = cursor.getInt(cursor.getColumnIndexOrThrow("speed"));
                found.total = cursor.getLong(cursor.getColumnIndexOrThrow("total"));
                found.image = cursor.getString(cursor.getColumnIndexOrThrow("image"));
                found.status = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
                found.artistName = cursor.getString(cursor.getColumnIndexOrThrow("artistName"));
                found.albumName = cursor.getString(cursor.getColumnIndexOrThrow("albumName"));
                found.isMv = cursor.getInt(cursor.getColumnIndexOrThrow("is_mv"));
                found.musicType = cursor.getString(cursor.getColumnIndexOrThrow("music_type"));
                found.path = cursor.getString(cursor.getColumnIndexOrThrow("path"));
                found.title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
                found.ymusicUrl = cursor.getString(cursor.getColumnIndexOrThrow("ymusicUrl"));
                found.downloadUrl = cursor.getString(cursor.getColumnIndexOrThrow("download_url"));
                item = found;
            }
        } catch (Throwable e) {
            // Any failure, including a missing column from getColumnIndexOrThrow, leaves item
            // null.
            e.getMessage();
        } finally {
            // The cursor is closed whether reading succeeded or not.
            if (cursor != null) {
                cursor.close();
            }
        }
        // Null when no row matched or reading failed; the progress task is started either way.
        activity.downloadItem = item;
        f.v.a.e_2.f(new DownloadProgressTask(this.activity));
    }

    public DownloadInfoLoader(DownloadDetailActivity activity) {
        this.activity = activity;
    }
}
