/*
 * Binds SongInfo items into list rows: c as the title, d as the artist and e as the image source,
 * with a popup menu through PlaylistMenuListener and a row click through SongItemClickListener.
 * The equalizer is shown only on the row whose a field equals playingId.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzx.starrysky.SongInfo;
import com.vungle.warren.R;

import es.claucookie.miniequalizerlibrary.EqualizerView;

import app.data.SongUtils;

import f.y.a.a.a_2;
import f.y.a.a.e.c;

import java.util.List;

public class SongAdapter extends a_2 {

    /**
     * Read on each bind only; after changing it, the rows must be rebound to move the equalizer.
     */
    public String playingId;

    public SongAdapter(Context context, int layoutResId, List<SongInfo> data) {
        super(context, layoutResId, data);
    }

    @Override
    public void c(c holder, Object t, int position) {
        final SongInfo clickedSong = (SongInfo) t;
        ((TextView) holder.u(R.id.title)).setText(clickedSong.c);
        ((TextView) holder.u(com.mopub.mobileads.base.R.id.artist)).setText(clickedSong.d);
        ImageView album = (ImageView) holder.u(com.tubemp3.music.musicdownload.downloader.R.id.song_image);

        SongUtils.loadImage(clickedSong.e, album, com.tubemp3.music.musicdownload.downloader.R.drawable.default_cover);
        holder.u(com.tubemp3.music.musicdownload.downloader.R.id.menu_tv).setOnClickListener(new PlaylistMenuListener(this, clickedSong));

        EqualizerView equalizerView = (EqualizerView) holder.u(com.tubemp3.music.musicdownload.downloader.R.id.equalizer_view);

        // Both branches reset the equalizer so a recycled row never keeps the previous song's
        // state; b() runs only when f is set.
        if (clickedSong.a.equals(playingId)) {
            equalizerView.setVisibility(View.VISIBLE);
            equalizerView.a();
        } else {
            if (equalizerView.f) {
                equalizerView.b();
            }
            equalizerView.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new SongItemClickListener(this, clickedSong));
    }
}
