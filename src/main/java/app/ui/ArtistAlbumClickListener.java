/*
 * Opens the detail screen for one album when an album row on the artist screen is clicked. onClick
 * packs the album into a Bundle under "album" and gives the new AlbumDetailFragment fade and
 * TransitionSet transitions. It also sets a fade exit on the ArtistDetailFragment that owns the
 * adapter, then passes the new fragment to b() of the object returned by n().
 */
package app.ui;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.transition.Fade;

import com.quararex.downloader.bean.Album;
import com.quararex.downloader.ui.MainActivity;

import app.data.TransitionSet;

public class ArtistAlbumClickListener implements View.OnClickListener {
    public final ArtistDetailFragment.AlbumAdapter adapter;
    public final Album album;
    public final ImageView coverView;

    public ArtistAlbumClickListener(ArtistDetailFragment.AlbumAdapter adapter, Album album, ImageView coverView) {
        this.adapter = adapter;
        this.album = album;
        this.coverView = coverView;
    }

    @Override
    public void onClick(View v) {
        AlbumDetailFragment albumDetailFragment = new AlbumDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("album", album);
        albumDetailFragment.setArguments(bundle);
        // The adapter's f_4 must be a MainActivity and z() must return a k.d.a.h_2, or these casts
        // throw ClassCastException.
        k.d.a.h_2 topFragment = (k.d.a.h_2) ((MainActivity) adapter.f_4).z();
        k.d.a.h_2
                fromFragment = adapter.getFragment();

        fromFragment.setExitTransition(new Fade());
        albumDetailFragment.setEnterTransition(new Fade());
        albumDetailFragment.setSharedElementReturnTransition(new TransitionSet());
        albumDetailFragment.setSharedElementEnterTransition(new TransitionSet());
        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        k.d.a.a_2 transaction = topFragment.n();

        //通过下面的代码，你可以在不同的界面间进行转场动画
        if (currentapiVersion >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            // Only on API 22 (LOLLIPOP_MR1) or later is the cover view passed with the name
            // "TransitionArtwork"; earlier versions get the fades alone.
            transaction.a(coverView, "TransitionArtwork");
        }

        transaction.b(albumDetailFragment);
    }
}
