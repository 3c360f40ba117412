/*
 * Click listener for an album track's menu button. It opens the shared song menu for its song,
 * anchored to the tapped view, in the fragment's activity.
 */
package app.ui;

import android.view.View;

import com.lzx.starrysky.SongInfo;

import app.data.SongUtils;

public class AlbumSongMenuClickListener implements View.OnClickListener {
    public final AlbumDetailFragment fragment;
    public final SongInfo song;

    public AlbumSongMenuClickListener(AlbumDetailFragment fragment, SongInfo song) {
        this.fragment = fragment;
        this.song = song;
    }

    @Override
    public void onClick(View v) {
        // The activity is looked up at click time, not when the listener is created.
        SongUtils.showSongMenu(fragment.getActivity(),
                v, song);
    }
}
