/*
 * Binds Artist items into list rows: name, track count and a round cover image, with the download
 * and menu controls hidden, and a row click that opens that artist's detail screen through
 * ArtistClickListener. It also supplies one-character section labels for the fast-scroll bar, so
 * "Adele" shows as "A".
 */
package app.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quararex.downloader.App;
import com.quararex.downloader.bean.Artist;
import com.makeramen.roundedimageview.RoundedImageView;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;
import com.tubemp3.music.musicdownload.downloader.R;

import app.data.SongUtils;

import f.y.a.a.a_2;
import f.y.a.a.e.c;

import java.util.List;

public class ArtistAdapter extends a_2 implements FastScrollRecyclerView.SectionedAdapter {

    public ArtistAdapter(Context context, int layoutResId, List<Artist> data) {
        super(context, layoutResId, data);
    }

    @Override
    public String getSectionName(int pos) {
        // The fast-scroll label is the first character of the artist name, or empty without a name.
        String name = ((Artist) d.get(pos)).artistName;
        return TextUtils.isEmpty(name) ? "" : name.substring(0, 1);
    }

    @Override
    public void c(c holder, Object t, int position) {
        Artist item = (Artist) t;
        ((TextView) holder.u(R.id.tv_title)).setText(item.artistName);
        ((TextView) holder.u(R.id.tv_artist)).setText(item.trackCount + " " + App.instance.getString(R.string.tracks_text));
        // The download and menu controls are hidden on every bind, so a recycled row never shows
        // them; the row click is the only action.
        holder.u(R.id.download_btn).setVisibility(View.GONE);
        RoundedImageView cover_iv = (RoundedImageView) holder.u(R.id.cover_iv);
        cover_iv.setOval(true);
        cover_iv.setBackground(App.instance.getDrawable(R.drawable.default_song_bg2));
        // Art is looked up by artistId, with default_cover_artists as the fallback drawable.
        SongUtils.loadAlbumArt(item.artistId, cover_iv, R.drawable.default_cover_artists);

        View popUp = holder.u(R.id.menu_tv);
        popUp.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(new ArtistClickListener(this, item));
    }
}
