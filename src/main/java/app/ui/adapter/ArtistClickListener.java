/*
 * Opens an ArtistDetailFragment for the clicked artist, passing the Artist as a parcelable
 * argument under the key "Artist", with the current top fragment fading out while the new one
 * fades in.
 */
package app.ui.adapter;

import android.os.Bundle;
import android.view.View;

import com.quararex.downloader.bean.Artist;
import com.quararex.downloader.ui.MainActivity;

import app.ui.ArtistDetailFragment;

import androidx.transition.Fade;
import k.d.a.h_2;
import k.d.a.j_2;

public class ArtistClickListener implements View.OnClickListener {

    public final ArtistAdapter adapter;

    public final Artist artist;

    @Override
    public void onClick(View v) {
        ArtistDetailFragment fragment = new ArtistDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable("Artist", artist);
        fragment.setArguments(args);
        // Open the artist detail on top of the current top fragment
        h_2 topFragment = (h_2) ((MainActivity) adapter.f_4).z();
        topFragment.setExitTransition(new Fade());
        fragment.setEnterTransition(new Fade());
        j_2 delegate = topFragment.a0;
        delegate.l.b(delegate.q.r, delegate.p, fragment, 0, 0, 0);
    }

    public ArtistClickListener(ArtistAdapter adapter, Artist artist) {
        this.adapter = adapter;
        this.artist = artist;
    }
}
