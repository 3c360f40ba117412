/*
 * Handles a song's popup menu: details with copy, share, add to playlist, rename, download,
 * ringtone, delete and remove from playlist. Most items act at once on the calling thread. A
 * download without a ready link and the removal are collected into one Runnable that is sent to
 * TaskRunner after the switch. Delete does its work only after a confirm dialog.
 */
package app.data;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MenuItem;

import app.analytics.AnalyticsHelper;
import app.data.remote.DownloadHelper;
import app.dialogs.PlaylistChooserDialog;
import app.event.PlaylistChangedEvent;
import app.task.exec.TaskRunner;
import app.util.StringDecoder;

import com.quararex.downloader.App;
import com.lzx.starrysky.SongInfo;
import com.tubemp3.music.musicdownload.downloader.R;

import androidx.appcompat.widget.PopupMenu;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public final class SongActionListener implements PopupMenu.OnMenuItemClickListener {
	public final SongInfo songInfo;
	public final Activity activity;

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		final int id = item.getItemId();
		Runnable r = null;
		switch (id) {
			case R.id.action_detail:
				// Field b becomes the dialog content and is also the text copied by its positive
				// button.
				f.a.a.MaterialDialog.Builder builder = new f.a.a.MaterialDialog.Builder(activity);
				String text = songInfo.b;
				// content cannot be combined with a custom view
				if (builder.o != null) {
					throw new IllegalStateException("You cannot set content() when you're using a custom view.");
				}
				builder.k = text;
				builder.positiveText(R.string.copy_text);
				builder.autoDismiss = true;
				builder.onPositiveCallback = new f.a.a.MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(f.a.a.MaterialDialog dialog, f.a.a.DialogAction which) {
						dialog.dismiss();
						try {
							// The clipboard write and the toast are skipped if the decoded service
							// lookup yields null; any exception is printed instead of reaching the
							// dialog.
							ClipboardManager clipboard = (ClipboardManager) App.instance.getSystemService(StringDecoder.decodeString(""));
							ClipData clip = ClipData.newPlainText(StringDecoder.decodeString(""), songInfo.b);
							if (clipboard != null) {
								clipboard.setPrimaryClip(clip);

								SongUtils.showShortToastRes(R.string.copy_success);
							}
						} catch (Throwable e) {
							e.printStackTrace();
						}
					}
				};
				// The dialog is shown when the activity has focus or is not finishing.
				if (activity.hasWindowFocus() || !activity.isFinishing()) {
					builder.show();
				}
				break;
			case R.id.action_share:
				try {
					Intent intent = new Intent(StringDecoder.decodeString(""));
					intent.putExtra(StringDecoder.decodeString(""),
							activity.getString(R.string.action_share));
					intent.putExtra(StringDecoder.decodeString(""),
							String.format(activity.getString(R.string.gp_url), songInfo.c, activity.getPackageName()));
					intent.setType(StringDecoder.decodeString(""));
					activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.action_share)));
				} catch (Throwable e) {
					e.printStackTrace();
				}
				break;
			case R.id.action_add_playlist:
				PlaylistChooserDialog playlistDialog = PlaylistChooserDialog.newInstance(songInfo);
				// The activity must be a k.d.a.e_2 for this cast.
				playlistDialog.show(((k.d.a.e_2) activity).getSupportFragmentManager(), StringDecoder.decodeString(""));
				break;
			case R.id.action_rename:
				try {
					SongUtils.showRenameDialog(activity, songInfo);
				} catch (Throwable e) {
					e.printStackTrace();
				}
				break;
			case R.id.action_download:
				// With field f_4 filled, the download starts at once. Otherwise a worker first
				// calls SongUrlResolver.resolveSongUrl and downloads only when it returns true; if
				// it throws, a long toast is shown.
				if (!TextUtils.isEmpty(songInfo.f_4)) {
					DownloadHelper.download(songInfo);
					AnalyticsHelper.logDownload(songInfo.c, songInfo.k);
				} else {
					r = new Runnable() {
						@Override
						public void run() {
							try {
								if (SongUrlResolver.resolveSongUrl(App.instance, songInfo, true)) {
									DownloadHelper.download(songInfo);
									AnalyticsHelper.logDownload(songInfo.c, songInfo.k);
								}
							} catch (Throwable e) {
								e.printStackTrace();
								SongUtils.showLongToastRes(R.string.song_url_faild);
							}
						}
					};
				}
				break;
			case R.id.action_set_ringtone:
				if (AnalyticsHelper.hasWriteSettingsPermission(activity, 123)) {
					SongUtils.setRingtone(activity, songInfo.b, songInfo.c);
				}
				break;
			case R.id.action_delete:
				// The file at field b and the library entry are deleted only after confirmation,
				// on a worker thread.
				SongUtils.showDeleteConfirm(activity, new Runnable() {
					@Override
					public void run() {
						TaskRunner.execute(new Runnable() {
							@Override
							public void run() {
								new File(songInfo.b).delete();
								AnalyticsHelper.deleteFromLibrary(App.instance, songInfo.a);
							}
						});

					}
				});
				break;
			case R.id.action_remove_playlsit:
				r = new Runnable() {
					@Override
					public void run() {
						AnalyticsHelper.deleteSongById(songInfo.a);
						EventBus.getDefault().post(new PlaylistChangedEvent());
					}
				};
				break;
		}
		// Only the download-without-link and remove cases set r, so at most one task is queued per
		// click.
		if (r != null) {
			TaskRunner.execute(r);
		}
		// Every item reports the click as not consumed.
		return false;
	}

	public SongActionListener(SongInfo songInfo, Activity activity) {
		this.songInfo = songInfo;
		this.activity = activity;
	}
}
