/*
 * The fragment is fixed at construction, so pop() always acts on that one PlaylistDetailFragment,
 * whichever view was clicked.
 */
package app.ui;

import android.view.View;

/**
 * Pops the playlist detail fragment when clicked.
 */
public final class PlaylistDetailBackClickListener implements View.OnClickListener {
    public final PlaylistDetailFragment fragment;

    public PlaylistDetailBackClickListener(PlaylistDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.pop();
    }
}
