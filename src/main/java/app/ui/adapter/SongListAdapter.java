/*
 * Binds songs into list rows. A title turns accent-coloured when song.a equals playingSongId.
 * Songs where a() is true get album art looked up from song.m and no download button, while the
 * others load song.e and show the button. A tap uses clickListener when one is set, or else plays
 * items from that song's index.
 */
package app.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lzx.starrysky.SongInfo;
import com.tubemp3.music.musicdownload.downloader.R;

import java.util.List;

import app.data.SongUtils;
import app.dialogs.DownloadQualityDialog;
import app.player.MusicPlayer;
import f.y.a.a.a_2;
import f.y.a.a.e.c;

public class SongListAdapter extends a_2<SongInfo> {
    public View.OnClickListener clickListener;
    public List<SongInfo> items;
    public String playingSongId;

    public SongListAdapter(Context context, int layoutRes, List<SongInfo> songs) {
        super(context, layoutRes, songs);
        // items is the same list object passed to super, so the default tap plays the list the
        // rows were bound from.
        items = songs;
    }

    @Override
    public void c(c holder, final SongInfo song, int position) {
        TextView title = (TextView) holder.u(R.id.tv_title);
        title.setText(song.c);
        // song.a must not be null here; a null playingSongId just leaves every title in the normal
        // colour.
        title.setTextColor(ContextCompat.getColor(f_4, song.a.equals(playingSongId) ? R.color.colorAccent : R.color.title_color));
        ((TextView) holder.u(R.id.tv_artist)).setText(song.d);
        ImageView cover = (ImageView) holder.u(R.id.cover_iv);
        if (song.a()) {
            SongUtils.loadAlbumArt(SongUtils.parseLongOrZero(song.m), cover, R.drawable.default_cover);
        } else {
            SongUtils.loadImage(song.e, cover, R.drawable.default_cover);
        }
        holder.u(R.id.download_btn).setVisibility(song.a() ? View.GONE : View.VISIBLE);
        holder.u(R.id.download_btn).setOnClickListener(v -> new DownloadQualityDialog((Activity) f_4, song).show());
        holder.u(R.id.menu_tv).setOnClickListener(v -> SongUtils.showSongMenu((Activity) f_4, v, song));
        holder.itemView.setTag(song);
        // The listener is chosen again on every bind, so a clickListener set later applies as rows
        // are rebound; the tag lets a shared listener find the row's song.
        holder.itemView.setOnClickListener(clickListener != null ? clickListener : v -> MusicPlayer.getInstance().play(items, items.indexOf(song)));
    }
}
