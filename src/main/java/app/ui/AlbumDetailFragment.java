/*
 * Shows one album's tracks. It reads an Album from the fragment arguments, titles the toolbar and
 * loads the cover from it, and fills a fast-scroll list with the album's songs. A loader queries
 * media rows whose album id matches, sorted by track, and its result replaces the contents of
 * songs, which both the list adapter and the shuffle button read. initView must run first, since
 * the loader callbacks read album and songList.
 */
package app.ui;

import android.graphics.Color;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.quararex.downloader.App;
import com.quararex.downloader.bean.Album;
import com.quararex.downloader.ui.widget.WrapContentLinearLayoutManager;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lzx.starrysky.SongInfo;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;
import com.tubemp3.music.musicdownload.downloader.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import adapter.RecyclerListAdapter;
import adapter.base.RecyclerViewHolder;
import app.data.HorizontalDividerDecoration;
import app.data.SongUtils;
import app.player.MusicPlayer;

public class AlbumDetailFragment extends BaseFragment {
    /**
     * Bound in initView; onLoadFinished refreshes its adapter, so it must be set before the loader
     * delivers.
     */
    public FastScrollRecyclerView songList;

    public Toolbar toolbar;

    public Album album;

    public ImageView coverImage;
    public FloatingActionButton shuffleFab;

    /**
     * Filled in place by onLoadFinished and never reassigned; it is the list handed to the adapter
     * and the one the shuffle button picks from, so both see the same songs.
     */
    public ArrayList<SongInfo> songs = new ArrayList<>();

    /**
     * Supplies the query for the album's songs. The selection argument reads album, so these
     * callbacks are only valid once initView has set it.
     */
    public BaseFragment.LoaderCallbacks<List<SongInfo>> loaderCallbacks
            = new BaseFragment.LoaderCallbacks<List<SongInfo>>() {
        @Override
        public String[] getSelectionArgs() {
            // One argument for the single placeholder in getSelection; for album id 42 the query
            // matches album_id = ? with {"42"}.
            return new String[]{String.valueOf(album.id)};
        }

        @Override
        public String getSelection() {
            return MediaStore.Audio.Media.ALBUM_ID + " = ?";
        }

        @Override
        public String getSortOrder() {
            // Rows come back in the order of the track column.
            return MediaStore.Audio.Media.TRACK;
        }

        @Override
        public void onLoadFinished(Loader<List<SongInfo>> loader, List<SongInfo> data) {
            // A result that arrives after the fragment is detached is dropped, and a null result
            // leaves the current list as it is.
            if (isAdded() && data != null) {
                songs.clear();
                songs.addAll(data);
                // The whole data set is reported as changed, since every row may have been
                // replaced.
                songList.getAdapter().notifyDataSetChanged();
            }
        }

        @Override
        public void onLoaderReset(Loader<List<SongInfo>> loader) {

        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.album_fragment;
    }

    @Override
    public void initView(View rootView) {
        // The caller must put an Album under the key "album"; without it album is null and setting
        // the toolbar title below throws.
        album = getArguments().getParcelable("album");

        songList = rootView.findViewById(R.id.song_list_recyclerview);
        coverImage = rootView.findViewById(R.id.album_cover);
        shuffleFab = rootView.findViewById(R.id.fb_shuffle_fab);
        toolbar = rootView.findViewById(R.id.toolbar);

        songList.setHasFixedSize(true);

        shuffleFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // nextInt(0) throws, so this check makes the button do nothing for an empty album.
                if (songs.size() > 0) {
                    // Picks a start index from 0 to size minus one; with 12 songs and a pick of 7,
                    // the whole list is queued and playback begins at the eighth song.
                    int random = new Random().nextInt(songs.size());
                    MusicPlayer.with().playMusic(songs, random);
                }
            }
        });

        toolbar.setTitle(album.title);
        toolbar.setTitleTextColor(Color.WHITE);

        // linearlayoutmanager
        LinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getContext());
        layoutManager.setSmoothScrollbarEnabled(true);
        songList.setLayoutManager(layoutManager);
        // adapter
        RecyclerListAdapter adapter = new AlbumSongAdapter(getContext(),
                R.layout.album_detail_item, songs) {
            @Override
            public void bind(RecyclerViewHolder viewHolder, Object data, int index) {
                SongInfo song = (SongInfo) data;
                TextView titleTextView = (TextView) viewHolder.findView(R.id.title);
                titleTextView.setText(song.c);

                TextView artistTextView = (TextView) viewHolder.findView(R.id.artist);
                artistTextView.setText(song.d);

                TextView indexTextView = (TextView) viewHolder.findView(R.id.number);
                // Rows are numbered from one, so index 0 shows "1.".
                indexTextView.setText((index + 1) + ".");

                View menuButton = viewHolder.findView(R.id.menu_btn);
                // The listeners are created on every bind, so a recycled row always refers to the
                // song it now shows.
                menuButton.setOnClickListener(new AlbumSongMenuClickListener(AlbumDetailFragment.this, song));
                View.OnClickListener listener = new PositionClickListener(this, index);

                viewHolder.itemView.setOnClickListener(listener);
            }
        };
        songList.setAdapter(adapter);
        songList.addItemDecoration(new HorizontalDividerDecoration(App.instance, 75, false));
        SongUtils.loadAlbumArt(album.id, coverImage, R.drawable.default_cover);
        // Shared-element transitions match views by this name, so the view on the other side must
        // use the same string.
        coverImage.setTransitionName("TransitionArtwork");
        SongUtils.spinView(shuffleFab);
        // Started last, after the adapter is set, because onLoadFinished calls
        // songList.getAdapter().
        initLoader(1, loaderCallbacks);
    }

    // The song list's adapter, which knows its fragment.
    public abstract class AlbumSongAdapter extends RecyclerListAdapter {
        /**
         * Exposes the enclosing fragment, the same one the inner class already holds implicitly.
         */
        public final AlbumDetailFragment outer = AlbumDetailFragment.this;

        public AlbumSongAdapter(android.content.Context context, int layoutRes, List<SongInfo> items) {
            super(context, layoutRes, items);
        }
    }
}
