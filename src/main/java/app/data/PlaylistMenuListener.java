/*
 * Maps the play, shuffle and add-to-queue menu items onto MusicPlayer for a fixed song list, and
 * does nothing when the list is null or empty.
 */
package app.data;

import android.view.MenuItem;

import app.player.MusicPlayer;

import com.tubemp3.music.musicdownload.downloader.R;

import androidx.appcompat.widget.PopupMenu;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PlaylistMenuListener implements PopupMenu.OnMenuItemClickListener {
	public final List songs;

	public PlaylistMenuListener(List songs) {
		this.songs = songs;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		final int itemId = item.getItemId();
		if (itemId == R.id.action_play) {
			if (this.songs != null && this.songs.size() != 0) {
				MusicPlayer.getInstance().play(this.songs, 0);
			}
		} else if (itemId == R.id.action_shuffle) {
			if (this.songs == null || this.songs.size() == 0) {
				return false;
			}
			// A copy is shuffled, so the list held here and by its owner keeps its order; play
			// then starts at index 0 of the shuffled copy.
			ArrayList list = new ArrayList();
			list.addAll(this.songs);
			Collections.shuffle(list);
			MusicPlayer.getInstance().play(list, 0);
		} else if (itemId == R.id.action_add_to_queue) {
			if (this.songs != null && this.songs.size() != 0) {
				MusicPlayer.getInstance().addToQueue(this.songs);
			}
		}
		return false;
	}
}
