/*
 * Shows a list of songs passed in through the "songlist" argument, under a toolbar titled from the
 * "name" argument. initView copies the songs into the songs list once. The adapter then binds each
 * row to two text fields and a cover, and hides the row's download button. Taps on a row go to
 * PlaySongClickListener, and taps on the row menu go to SongMoreClickListener; each listener gets
 * the adapter and that row's song.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.data.SongUtils;
import com.quararex.downloader.App;
import com.quararex.downloader.ui.widget.WrapContentLinearLayoutManager;
import com.lzx.starrysky.SongInfo;
import com.tubemp3.music.musicdownload.downloader.R;

import java.util.ArrayList;
import java.util.List;

import adapter.RecyclerListAdapter;
import f.y.a.a.e.c;

public class FolderSongListFragment extends BaseFragment {
    /**
     * The adapter is given this list, so its rows show whatever the list holds.
     */
    public List<SongInfo> songs = new ArrayList<>();
    public RecyclerView songRecyclerView;

    @Override
    public int getLayoutId() {
        return R.layout.folder_songlist_fragment;
    }

    @Override
    public void initView(View rootView) {
        // A missing "songlist" argument leaves the list empty instead of failing.
        ArrayList<SongInfo> parcelableArrayList = f_4.getParcelableArrayList("songlist");
        if (parcelableArrayList != null) {
            songs.addAll(parcelableArrayList);
        }
        Toolbar toolbar = rootView.findViewById(R.id.folders_toolbar);
        toolbar.setTitle(f_4.getString("name"));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FolderSongListFragment.this.K0();
            }
        });
        songRecyclerView = rootView.findViewById(R.id.folders_recyclerview);
        songRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(App.instance));
        songRecyclerView.setHasFixedSize(true);
        songRecyclerView.setAdapter(new RecyclerListAdapter(this.getContext(), R.layout.song_list_item, this.songs) {
            // Binds one row; o is the item at position in songs, cast to SongInfo.
            public void c(c holder, Object o, int position) {
                SongInfo song = (SongInfo) o;
                TextView nameTv = (TextView) holder.u(R.id.tv_title);
                TextView artistTv = (TextView) holder.u(R.id.tv_artist);
                ImageView coverIv = (ImageView) holder.u(R.id.cover_iv);
                // Downloading is hidden on every row of this list.
                holder.u(R.id.download_btn).setVisibility(View.GONE);
                nameTv.setText(song.c);
                artistTv.setText(song.d);
                // The cover comes from song.m, with default_cover passed as the default image.
                SongUtils.loadImage(song.m, coverIv, R.drawable.default_cover);
                View moreMenuIv = holder.u(R.id.menu_tv);
                moreMenuIv.setOnClickListener(new SongMoreClickListener(this, song));
                // A fresh listener per bind ties the click to this row's current song.
                holder.itemView.setOnClickListener(new PlaySongClickListener(this, song));
            }
        });
    }
}
