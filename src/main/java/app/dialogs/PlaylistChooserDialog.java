package app.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import androidx.core.content.ContextCompat;

import com.quararex.downloader.App;
import com.lzx.starrysky.SongInfo;
import com.tubemp3.music.musicdownload.downloader.R;

import app.data.SongCategory;
import app.provider.PlaylistRepository;
import app.task.exec.TaskRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PlaylistChooserDialog extends e.n.a.b {
    public List<SongCategory> playlists;

    @Override
    public Dialog K0(Bundle bundle) {
        playlists = PlaylistRepository.getPlaylists();
        CharSequence[] items = new CharSequence[playlists.size() + 1];
        items[0] = r().getResources().getString(R.string.new_playlist);
        for (int i = 1; i < items.length; i++) {
            items[i] = playlists.get(i - 1).subtitle;
        }

        f.a.a.g_2.a_2 builder = new f.a.a.g_2.a_2(r());
        builder.g(R.string.add_playlist_tv);
        builder.i = ContextCompat.getColor(App.instance, R.color.title_color);
        builder.P = true;
        builder.j = ContextCompat.getColor(App.instance, R.color.title_color);
        builder.Q = true;
        if (builder.o != null) {
            throw new IllegalStateException("You cannot set items() when you're using a custom view.");
        }
        Collections.addAll(builder.l = new ArrayList<>(), items);
        builder.G = ContextCompat.getColor(App.instance, R.color.body_color);
        builder.w = new f.a.a.g_2.d_2() {
            @Override
            public void a(f.a.a.g_2 dialog, View itemView, int position, CharSequence text) {
                if (r() == null) {
                    return;
                }
                SongInfo song = f_4.getParcelable("songs");
                if (position == 0) {
                    CreatePlaylistDialog createDialog = new CreatePlaylistDialog();
                    Bundle args = new Bundle();
                    args.putParcelable("song", song);
                    createDialog.D0(args);
                    createDialog.M1(x(), null);
                } else {
                    int realPosition = position - 1;
                    TaskRunner.execute(new AddSongToPlaylistTask(this, song, playlists.get(realPosition)));
                }
            }
        };

        return new f.a.a.g_2(builder);
    }

    public static PlaylistChooserDialog newInstance(SongInfo song) {
        PlaylistChooserDialog fragment = new PlaylistChooserDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable("songs", song);
        fragment.D0(bundle);
        return fragment;
    }
}
