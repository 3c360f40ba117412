/*
 * Handles a playlist's popup menu. Play starts the playlist's songs from the first one. Delete
 * removes the playlist and calls deleteSongById for each of its songs on a worker thread, then
 * announces the change.
 */
package app.data;

import android.view.MenuItem;

import app.analytics.AnalyticsHelper;
import app.provider.PlaylistUris;
import app.event.PlaylistChangedEvent;
import app.player.MusicPlayer;
import app.task.exec.TaskRunner;

import com.quararex.downloader.App;
import com.lzx.starrysky.SongInfo;
import com.tubemp3.music.musicdownload.downloader.R;

import androidx.appcompat.widget.PopupMenu;

import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;

public final class PlaylistItemMenuListener implements PopupMenu.OnMenuItemClickListener {
	public final SongCategory playlist;

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		final int itemId = item.getItemId();
		if (itemId == R.id.action_play) {
			// A null or empty song list makes play do nothing.
			if (this.playlist.songs != null && this.playlist.songs.size() > 0) {
				MusicPlayer.getInstance().play(this.playlist.songs, 0);
			}
		} else if (itemId == R.id.action_playlist_delete) {
			TaskRunner.execute(new Runnable() {
				@Override
				public void run() {
					// The playlist title is the id argument of this delete. The songs are handled
					// afterwards, so a null list still leaves the playlist deletion and the event.
					App.instance.getContentResolver().delete(PlaylistUris.CONTENT_URI, "id= ?", new String[]{PlaylistItemMenuListener.this.playlist.title});
					if (PlaylistItemMenuListener.this.playlist.songs != null) {
						Iterator<SongInfo> it = PlaylistItemMenuListener.this.playlist.songs.iterator();
						while (it.hasNext()) {
							AnalyticsHelper.deleteSongById(it.next().a);
						}
					}
					EventBus.getDefault().post(new PlaylistChangedEvent());
				}
			});
		}
		return false;
	}

	public PlaylistItemMenuListener(SongCategory playlist) {
		this.playlist = playlist;
	}
}
