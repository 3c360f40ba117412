/*
 * Renames a song file to the name typed into a dialog and keeps its extension. A second file built
 * from the old name is moved along with it, and the new title and path are written to the media
 * provider.
 */
package app.data;

import android.content.ContentValues;
import android.text.TextUtils;

import app.provider.MediaUris;
import app.util.StringDecoder;

import com.quararex.downloader.App;
import com.lzx.starrysky.SongInfo;
import com.tubemp3.music.musicdownload.downloader.R;

import java.io.File;

public final class RenameListener implements f.a.a.MaterialDialog.InputCallback {
	public final String extension;
	public final String oldName;
	public final File file;
	public final SongInfo songInfo;

	@Override
	public void onInput(f.a.a.MaterialDialog dialog, CharSequence input) {
		// Blank or whitespace-only input is ignored. For file /m/a.mp3, extension ".mp3" and input
		// " b ", the target is /m/b.mp3.
		String newName = input.toString().trim();
		if (TextUtils.isEmpty(newName)) {
			return;
		}

		File newFile = new File(file.getParent() + File.separator + newName + extension);
		// An existing target is never overwritten; a toast is shown instead.
		if (newFile.exists()) {
			SongUtils.showShortToastRes(R.string.file_exit);
			return;
		}

		if (file.renameTo(newFile)) {
			SongUtils.showShortToastRes(R.string.rename_success);
			// A failure to move the second file is caught, so the provider update still runs.
			try {
				File cover = new File(file.getParent() + File.separator + oldName + StringDecoder.decodeString(""));
				if (cover.exists()) {
					File newCover = new File(file.getParent() + File.separator + newName + StringDecoder.decodeString(""));
					if (cover.renameTo(newCover)) {
						StringDecoder.decodeString("");
						StringDecoder.decodeString("");
					}
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}


			// The stored title is cut at the last match of a decoded marker, but only when that
			// match is not at index 0.
			int end = newName.lastIndexOf(StringDecoder.decodeString(""));
			if (end > 0) {
				newName = newName.substring(0, end);
			}

			String newPath = newFile.getPath();
			try {
				ContentValues values = new ContentValues(2);
				values.put("title", newName);
				values.put("path", newPath);
				App.instance.getContentResolver().update(MediaUris.CONTENT_URI,
						values, "id = ?", new String[]{songInfo.a});
			} catch (Throwable e) {
				e.printStackTrace();
			}
		} else {
			SongUtils.showShortToastRes(R.string.rename_failed);
		}
	}

	public RenameListener(File file, String extension, String oldName, SongInfo songInfo) {
		this.file = file;
		this.extension = extension;
		this.oldName = oldName;
		this.songInfo = songInfo;
	}
}
