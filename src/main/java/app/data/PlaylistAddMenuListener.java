/*
 * Handles a song's popup menu. It can open the playlist chooser, or run
 * AnalyticsHelper.deleteSongById on a worker and then announce a PlaylistChangedEvent, or set the
 * song as ringtone once a permission check passes.
 */
package app.data;

import android.app.Activity;
import android.view.MenuItem;

import app.analytics.AnalyticsHelper;
import app.dialogs.PlaylistChooserDialog;
import app.event.PlaylistChangedEvent;
import app.task.exec.TaskRunner;
import app.util.StringDecoder;

import com.lzx.starrysky.SongInfo;
import com.tubemp3.music.musicdownload.downloader.R;

import androidx.appcompat.widget.PopupMenu;

import org.greenrobot.eventbus.EventBus;

public final class PlaylistAddMenuListener implements PopupMenu.OnMenuItemClickListener {
	public final SongInfo songInfo;
	public final Activity activity;

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		final int id = item.getItemId();
		switch (id) {
			case R.id.action_add_playlist:
				PlaylistChooserDialog dialog = PlaylistChooserDialog.newInstance(songInfo);
				// The activity must be a k.d.a.e_2, or this cast throws.
				dialog.show(((k.d.a.e_2) activity).getSupportFragmentManager(), StringDecoder.decodeString(""));
				break;
			case R.id.action_remove_playlsit:
				TaskRunner.execute(new Runnable() {
					@Override
					public void run() {
						AnalyticsHelper.deleteSongById(songInfo.a);
						// Posted on the same worker after deleteSongById returns, so subscribers
						// refresh only once the deletion is done.
						EventBus.getDefault().post(new PlaylistChangedEvent());
					}
				});
				break;
			case R.id.action_set_ringtone:
				if (AnalyticsHelper.hasWriteSettingsPermission(activity, 123)) {
					SongUtils.setRingtone(activity, songInfo.b, songInfo.c);	
				}
				break;
		}
		// The click is reported as not consumed for every item.
		return false;
	}

	public PlaylistAddMenuListener(Activity activity, SongInfo songInfo) {
		this.activity = activity;
		this.songInfo = songInfo;
	}
}
