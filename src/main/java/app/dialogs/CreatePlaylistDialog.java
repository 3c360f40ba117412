/*
 * Dialog fragment that asks for a playlist name and creates that playlist through the content
 * provider unless a row with the same name already exists. The input callback trims the text and
 * ignores blank names. It then queries PlaylistUris and inserts a row whose id is the name's hash
 * code, then shows a toast. A PlaylistChangedEvent is posted only when a row was inserted. An
 * optional SongInfo under the "song" argument, set by PlaylistChooserDialog, changes the toast
 * text and adds an analytics call for that song.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.text.InputType;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.quararex.downloader.App;
import com.lzx.starrysky.SongInfo;
import com.tubemp3.music.musicdownload.downloader.R;

import app.data.SongUtils;
import app.event.PlaylistChangedEvent;
import app.provider.PlaylistUris;
import app.task.exec.TaskRunner;
import app.analytics.AnalyticsHelper;

import org.greenrobot.eventbus.EventBus;

public class CreatePlaylistDialog extends DialogFragment {
    public static final int DEFAULT_ID = 0;

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        f.a.a.MaterialDialog.Builder builder = new f.a.a.MaterialDialog.Builder(getActivity());
        builder.title(R.string.new_playlist);
        builder.i = ContextCompat.getColor(App.instance, R.color.title_color);
        builder.P = true;
        builder.j = ContextCompat.getColor(App.instance, R.color.title_color);
        builder.Q = true;
        builder.positiveText(R.string.create_text);
        f.a.a.MaterialDialog.Builder cancelBuilder = builder.negativeText(android.R.string.cancel);
        cancelBuilder.G = ContextCompat.getColor(App.instance, R.color.body_color);
        cancelBuilder.M = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME | InputType.TYPE_TEXT_FLAG_CAP_WORDS;
        f.a.a.MaterialDialog.InputCallback listener = (dialog, input) -> {
            // The callback can run after the fragment has lost its activity; in that case the
            // input is dropped and nothing is written.
            if (getActivity() == null) {
                return;
            }
            // Trimming turns input of only spaces into an empty name, which the check below
            // ignores; e.g. "  Road Trip " is stored as "Road Trip".
            final String name = input.toString().trim();
            // Null when the dialog was opened without a "song" argument, which selects the plain
            // "created" toast further down.
            final SongInfo song = getArguments().getParcelable("song");
            if (!name.isEmpty()) {
                TaskRunner.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        boolean exists = false;
                        ContentResolver resolver = App.instance.getContentResolver();
                        // The duplicate check is an exact match on the name column; any matching
                        // row marks the name as taken.
                        Cursor cursor = resolver.query(PlaylistUris.CONTENT_URI, null,
                                "name=?", new String[]{name}, null);
                        try {
                            if (cursor != null && cursor.getCount() > 0) {
                                exists = true;
                            }
                        } finally {
                            if (cursor != null) {
                                cursor.close();
                            }
                        }
                        boolean shouldNotify = false;
                        if (!exists) {
                            // The id is the decimal form of String.hashCode(), so the same name
                            // always gives the same id; e.g. "a" gives "97".
                            String id = String.valueOf(name.hashCode());
                            ContentValues values = new ContentValues(2);
                            values.put("id", id);
                            values.put("name", name);
                            App.instance.getContentResolver().insert(PlaylistUris.CONTENT_URI, values);
                            String message;
                            if (song != null) {
                                // The analytics call receives the same hash-based id that was just
                                // inserted, not the display name.
                                AnalyticsHelper.setSongPlaylist(song, String.valueOf(name.hashCode()));
                                message = App.instance.getResources().getString(R.string.in_y_music_to_playlist_yy) + " " + name;
                            } else {
                                message = App.instance.getResources().getString(R.string.create_playlist_success);
                            }
                            SongUtils.showShortToast(message);
                            shouldNotify = true;
                        } else {
                            // An existing name gets only an error toast: no insert and no event.
                            SongUtils.showShortToast(App.instance.getString(R.string.playlist_exits));
                        }
                        // Subscribers are told to refresh only when a playlist was actually
                        // inserted.
                        if (shouldNotify) {
                            EventBus.getDefault().post(new PlaylistChangedEvent());
                        }

                    }
                });
            }
        };
        cancelBuilder.input(cancelBuilder.context.getText(R.string.playlist_empty_name), null, false, listener);
        return new f.a.a.MaterialDialog(cancelBuilder);
    }
}
