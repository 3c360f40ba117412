/*
 * Menu-button relay for PlaylistAdapter: tags the clicked view with its SongCategory so the one
 * shared menuClickListener can tell which playlist was chosen; with no listener set, nothing
 * happens.
 */
package app.ui.adapter;

import android.view.View;

import app.data.SongCategory;

public class PlaylistItemMenuListener implements View.OnClickListener {

    public final PlaylistAdapter adapter;
    public final SongCategory playlist;

    @Override
    public void onClick(View v) {
        if (adapter.menuClickListener != null) {
            v.setTag(playlist);
            adapter.menuClickListener.onClick(v);
        }
    }

    public PlaylistItemMenuListener(PlaylistAdapter adapter, SongCategory playlist) {
        this.adapter = adapter;
        this.playlist = playlist;
    }
}
