/*
 * Binds songs into grid cells using the fixed album_item_layout, and makes each cell's click pass
 * the full grid list and that song's position on through SongClickListener.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzx.starrysky.SongInfo;
import com.tubemp3.music.musicdownload.downloader.R;

import app.data.SongUtils;

import f.y.a.a.a_2;
import f.y.a.a.e.c;

import java.util.List;

/**
 * Grid cells show a song's image, title and artist in the album item layout.
 */
public class SongGridAdapter extends a_2 {

    public SongGridAdapter(Context context, List<SongInfo> data) {
        // The layout is fixed here, so callers pass only the context and the data.
        super(context, R.layout.album_item_layout, data);
    }

    @Override
    public void c(c holder, Object t, int position) {

        SongInfo item = (SongInfo) t;
        TextView title = (TextView) holder.u(R.id.tv_title);
        TextView artist = (TextView) holder.u(R.id.tv_artist);
        ImageView cover = (ImageView) holder.u(R.id.song_img);
        SongUtils.loadImage(item.e, cover, R.drawable.default_cover);
        title.setText(item.c);
        artist.setText(item.d);
        // Set visible on every bind, so a recycled cell always shows the artist line.
        artist.setVisibility(View.VISIBLE);

        holder.itemView.setOnClickListener(new SongClickListener(this, item));
    }
}
