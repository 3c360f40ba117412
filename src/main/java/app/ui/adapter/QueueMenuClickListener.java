/*
 * Opens the song's popup menu for a queue row through SongUtils.showPlaylistMenu, with the
 * adapter's activity as host; any Throwable it throws is printed so the click never crashes.
 */
package app.ui.adapter;

import android.view.View;

import com.lzx.starrysky.SongInfo;

import app.data.SongUtils;

public class QueueMenuClickListener implements View.OnClickListener {

    public final QueueAdapter adapter;
    public final SongInfo song;

    @Override
    public void onClick(View v) {
        try {
            SongUtils.showPlaylistMenu(adapter.activity, v, song, adapter);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public QueueMenuClickListener(QueueAdapter adapter, SongInfo song) {
        this.adapter = adapter;
        this.song = song;
    }
}
