/*
 * Handles a tap on an album grid cell by opening an AlbumDetailFragment for that album. The album
 * goes into the new fragment's arguments under the key "album". The list fragment fades out and
 * the detail fragment fades in, with TransitionSet used for the shared-element enter and return
 * transitions. The detail fragment is then handed to the transaction.
 */
package app.ui;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.transition.Fade;

import com.quararex.downloader.bean.Album;
import com.quararex.downloader.ui.MainActivity;
import com.tubemp3.music.musicdownload.downloader.R;

import app.data.TransitionSet;
import f.y.a.a.e.c;

public class AlbumClickListener implements View.OnClickListener {
    public final Album album;
    public final c viewHolder;
    public final AlbumListFragment.AlbumGridAdapter adapter;

    public AlbumClickListener(AlbumListFragment.AlbumGridAdapter adapter, Album album, c viewHolder) {
        this.adapter = adapter;
        this.album = album;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View view) {
        AlbumDetailFragment detailFragment = new AlbumDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("album", album);
        detailFragment.setArguments(bundle);
        k.d.a.h_2 main = (k.d.a.h_2) ((MainActivity) adapter.f_4).z();
        // The exit fade is set on the fragment that owns the adapter, which is the list being
        // left, not on the new detail fragment.
        adapter.outer.setExitTransition(new Fade());
        detailFragment.setEnterTransition(new Fade());
        detailFragment.setSharedElementReturnTransition(new TransitionSet());
        detailFragment.setSharedElementEnterTransition(new TransitionSet());
        int sdkVersion = Build.VERSION.SDK_INT;
        k.d.a.a_2 transaction = main.n();
        // The cover image is paired with the name "TransitionArtwork" only on API 22 and up. Older
        // devices get the fades alone.
        if (sdkVersion >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            transaction.a(viewHolder.itemView.findViewById(R.id.song_img), "TransitionArtwork");
        }

        transaction.b(detailFragment);
    }
}
