package app.dialogs;

import app.ui.player.BaseSongAdapter;

// A tap on a row of the queue sheet plays that song (BaseSongAdapter.onItemClick).
public class SongClickListener implements BaseSongAdapter.ItemClickListener {
    public final PlaylistDialog owner;

    public SongClickListener(PlaylistDialog owner) {
        this.owner = owner;
    }
}
