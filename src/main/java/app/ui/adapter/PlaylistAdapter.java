package app.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quararex.downloader.App;
import com.lzx.starrysky.SongInfo;
import com.vungle.warren.R;

import app.data.SongCategory;
import app.data.SongUtils;

import f.y.a.a.a_2;
import f.y.a.a.e.c;

import java.util.List;

public class PlaylistAdapter extends a_2 {

    /**
     * These are read at click time, so they can be assigned after the rows are bound.
     */
    public View.OnClickListener menuClickListener;

    public View.OnClickListener itemClickListener;

    public PlaylistAdapter(Context context, int mLayoutResId, List<SongCategory> data) {
        super(context, mLayoutResId, data);
    }

    @Override
    public void c(c holder, Object t, int position) {

        final SongCategory playlist = (SongCategory) t;
        ((TextView) holder.u(R.id.title)).setText(playlist.subtitle);
        TextView artist = (TextView) holder.u(com.mopub.mobileads.base.R.id.artist);
        final ImageView image = (ImageView) holder.u(com.tubemp3.music.musicdownload.downloader.R.id.song_image);

        final List<SongInfo> songFiles = playlist.songs;
        // A null song list clears the count and shows the default cover. An empty list shows "0 "
        // followed by the song label. A reused row starts from the default cover.
        image.setImageResource(com.tubemp3.music.musicdownload.downloader.R.drawable.default_cover);
        if (songFiles != null) {
            artist.setText(songFiles.size() + " " + App.instance.getString(com.tubemp3.music.musicdownload.downloader.R.string.song));
            if (songFiles.size() > 0) {

                // The image comes from the first song, and only when its path is non-empty;
                // otherwise the default cover stays.
                if (!TextUtils.isEmpty(songFiles.get(0).e)) {
                    SongUtils.loadImage(songFiles.get(0).e, image, com.tubemp3.music.musicdownload.downloader.R.drawable.default_cover);
                }
            }
        } else {
            image.setImageResource(com.tubemp3.music.musicdownload.downloader.R.drawable.default_cover);
            artist.setText("");
        }

        // Listeners are rebuilt on each bind so they carry this row's playlist.
        holder.u(com.tubemp3.music.musicdownload.downloader.R.id.menu_tv).setOnClickListener(new PlaylistItemMenuListener(this, playlist));
        holder.itemView.setOnClickListener(new PlaylistItemClickListener(this, playlist));
    }
}
