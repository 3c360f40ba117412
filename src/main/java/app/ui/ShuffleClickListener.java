/*
 * On click, passes a shuffled copy of the fragment's dbSongs and 0 to f.o.b.e_2.d().e, then shows
 * a toast; a null or empty list does nothing.
 */
package app.ui;

import android.view.View;

import com.lzx.starrysky.SongInfo;
import com.tubemp3.music.musicdownload.downloader.R;

import java.util.ArrayList;
import java.util.Collections;

import app.data.SongUtils;

public final class ShuffleClickListener implements View.OnClickListener {
    public final LocalSongsFragment fragment;

    @Override
    public final void onClick(View v) {
        if (fragment.dbSongs != null && fragment.dbSongs.size() > 0) {
            ArrayList<SongInfo> temp = new ArrayList<>();
            // Copying first leaves the order of dbSongs itself untouched.
            temp.addAll(fragment.dbSongs);
            Collections.shuffle(temp);
            f.o.b.e_2.d().e(temp, 0);
            SongUtils.showShortToastRes(R.string.shuffle_playback);
        }
    }

    public ShuffleClickListener(LocalSongsFragment fragment) {
        this.fragment = fragment;
    }
}
