/*
 * Opens the shared song menu for one song, anchored to the clicked view.
 */
package app.ui;

import android.view.View;

import com.quararex.downloader.ui.MainActivity;
import com.lzx.starrysky.SongInfo;

import adapter.RecyclerListAdapter;
import app.data.SongUtils;

public class SongMoreClickListener implements View.OnClickListener {
    public final RecyclerListAdapter<SongInfo> adapter;
    public final SongInfo song;

    public SongMoreClickListener(RecyclerListAdapter<SongInfo> adapter, SongInfo song) {
        this.adapter = adapter;
        this.song = song;
    }

    @Override
    public void onClick(View view) {
        // The adapter's context must be a MainActivity; otherwise this cast throws
        // ClassCastException.
        SongUtils.showSongMenu((MainActivity) adapter.context, view, song);
    }
}
