/*
 * Row-click relay for PlaylistAdapter: tags the clicked view with its SongCategory and forwards it
 * to the adapter's shared itemClickListener, or does nothing when none is set.
 */
package app.ui.adapter;

import android.view.View;

import app.data.SongCategory;

public class PlaylistItemClickListener implements View.OnClickListener {

    public final PlaylistAdapter adapter;
    public final SongCategory playlist;

    @Override
    public void onClick(View v) {
        if (adapter.itemClickListener != null) {
            v.setTag(playlist);
            adapter.itemClickListener.onClick(v);
        }
    }

    public PlaylistItemClickListener(PlaylistAdapter adapter, SongCategory playlist) {
        this.adapter = adapter;
        this.playlist = playlist;
    }
}
