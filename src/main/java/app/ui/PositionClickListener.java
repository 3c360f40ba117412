/*
 * Passes the album detail's song list and the clicked row's position to f.o.b.e_2.d().e. Each row
 * gets its own listener holding that position.
 */
package app.ui;

import android.view.View;

public class PositionClickListener implements View.OnClickListener {
    public final AlbumDetailFragment.AlbumSongAdapter owner;
    public final int position;

    public PositionClickListener(AlbumDetailFragment.AlbumSongAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        f.o.b.e_2.d().e(owner.outer.songs, position);
    }
}
