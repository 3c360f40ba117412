/*
 * Dialog fragment that lists a "new playlist" row followed by each playlist from
 * PlaylistRepository. Row 0 opens CreatePlaylistDialog and passes the song on under the "song"
 * key. Any other row queues AddSongToPlaylistTask for the playlist at that position minus one.
 * newInstance stores the song under "songs", the key onSelection reads.
 */
package app.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.quararex.downloader.App;
import com.lzx.starrysky.SongInfo;
import com.tubemp3.music.musicdownload.downloader.R;

import app.data.SongCategory;
import app.provider.PlaylistRepository;
import app.task.exec.TaskRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PlaylistChooserDialog extends DialogFragment {
    public List<SongCategory> playlists;

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        // Loaded once per dialog creation and kept in the field, so click positions map onto the
        // same list that was displayed.
        playlists = PlaylistRepository.getPlaylists();
        // One extra slot for the create row; e.g. 3 playlists give 4 items, with item i showing
        // the subtitle of playlist i-1.
        CharSequence[] items = new CharSequence[playlists.size() + 1];
        items[0] = getActivity().getResources().getString(R.string.new_playlist);
        for (int i = 1; i < items.length; i++) {
            items[i] = playlists.get(i - 1).subtitle;
        }

        f.a.a.MaterialDialog.Builder builder = new f.a.a.MaterialDialog.Builder(getActivity());
        builder.title(R.string.add_playlist_tv);
        builder.i = ContextCompat.getColor(App.instance, R.color.title_color);
        builder.P = true;
        builder.j = ContextCompat.getColor(App.instance, R.color.title_color);
        builder.Q = true;
        if (builder.o != null) {
            throw new IllegalStateException("You cannot set items() when you're using a custom view.");
        }
        Collections.addAll(builder.l = new ArrayList<>(), items);
        builder.G = ContextCompat.getColor(App.instance, R.color.body_color);
        builder.listCallback = new f.a.a.MaterialDialog.ListCallback() {
            @Override
            public void onSelection(f.a.a.MaterialDialog dialog, View itemView, int position, CharSequence text) {
                // A selection arriving after the fragment lost its activity is ignored.
                if (getActivity() == null) {
                    return;
                }
                // Read under "songs" to match newInstance; the create dialog below expects "song"
                // instead.
                SongInfo song = getArguments().getParcelable("songs");
                if (position == 0) {
                    CreatePlaylistDialog createDialog = new CreatePlaylistDialog();
                    Bundle args = new Bundle();
                    args.putParcelable("song", song);
                    createDialog.setArguments(args);
                    createDialog.show(getParentFragmentManager(), null);
                } else {
                    // Shifts past the create row; e.g. position 1 maps to playlists.get(0).
                    int realPosition = position - 1;
                    TaskRunner.execute(new AddSongToPlaylistTask(this, song, playlists.get(realPosition)));
                }
            }
        };

        return new f.a.a.MaterialDialog(builder);
    }

    public static PlaylistChooserDialog newInstance(SongInfo song) {
        PlaylistChooserDialog fragment = new PlaylistChooserDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable("songs", song);
        fragment.setArguments(bundle);
        return fragment;
    }
}
