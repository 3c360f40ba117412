/*
 * Handles a song's short popup menu: add to playlist, set as ringtone, and share. Each item is
 * passed on to a dialog or to SongUtils.
 */
package app.data;

import android.app.Activity;
import android.view.MenuItem;

import app.analytics.AnalyticsHelper;
import app.dialogs.PlaylistChooserDialog;
import app.util.StringDecoder;

import com.quararex.downloader.App;
import com.lzx.starrysky.SongInfo;
import com.tubemp3.music.musicdownload.downloader.R;

import androidx.appcompat.widget.PopupMenu;

public final class SongMoreMenuListener implements PopupMenu.OnMenuItemClickListener {
	public final SongInfo songInfo;
	public final Activity activity;

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.action_playlist:
				// The activity must be a k.d.a.e_2 for this cast.
				PlaylistChooserDialog.newInstance(this.songInfo).show(((k.d.a.e_2) this.activity).getSupportFragmentManager(), StringDecoder.decodeString(""));
				break;
			case R.id.action_ringtone:
				// Uses permission code 102 here, and passes the application context rather than
				// the activity to setRingtone, unlike the other song menus.
				if (AnalyticsHelper.hasWriteSettingsPermission(this.activity, 102)) {
					SongUtils.setRingtone(App.instance, this.songInfo.b, this.songInfo.c);
					break;
				}
				break;
			case R.id.action_share:
				SongUtils.shareSong(this.songInfo, this.activity);
				break;
		}
		return false;
	}

	public SongMoreMenuListener(SongInfo songInfo, Activity activity) {
		this.songInfo = songInfo;
		this.activity = activity;
	}
}
