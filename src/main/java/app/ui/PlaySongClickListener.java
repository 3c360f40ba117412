/*
 * Starts playback of the adapter's full song list at the clicked song.
 */
package app.ui;

import android.view.View;

import com.lzx.starrysky.SongInfo;

import adapter.RecyclerListAdapter;
import app.player.MusicPlayer;

public class PlaySongClickListener implements View.OnClickListener {
    public final RecyclerListAdapter<SongInfo> adapter;
    public final SongInfo song;

    public PlaySongClickListener(RecyclerListAdapter<SongInfo> adapter, SongInfo song) {
        this.adapter = adapter;
        this.song = song;
    }

    @Override
    public void onClick(View v) {
        // indexOf returns the first equal element, so if the same song appears twice the earlier
        // position is played.
        MusicPlayer.with().playMusic(adapter.items,
                adapter.items.indexOf(song));
    }
}
