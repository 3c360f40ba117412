/*
 * Shows one artist: a vertical list of their songs, a horizontal strip of their albums, a cover
 * image and a shuffle button. initView reads the artist from the arguments and wires each
 * RecyclerView to an adapter over the fragment's own songs or albums list. It then starts two
 * loaders whose callbacks build their queries from that artist and refill those same lists when
 * results arrive. Clicking an album row hands the adapter, album and cover view to
 * ArtistAlbumClickListener, which uses getFragment to reach this fragment for the exit transition.
 */
package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.provider.MediaStore.Audio.AudioColumns;
import android.provider.MediaStore.Audio.Media;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quararex.downloader.bean.Album;
import com.quararex.downloader.bean.Artist;
import com.quararex.downloader.ui.widget.WrapContentLinearLayoutManager;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lzx.starrysky.SongInfo;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;
import com.tubemp3.music.musicdownload.downloader.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.data.HorizontalDividerDecoration;
import app.data.SongUtils;
import app.player.MusicPlayer;
import app.ui.adapter.SongListAdapter;

public class ArtistDetailFragment extends BaseFragment {

    /**
     * Both lists are shared with their adapters; they are only cleared and refilled in place,
     * never replaced.
     */
    public List<Album> albums = new ArrayList<>();
    public List<SongInfo> songs = new ArrayList<>();
    public Artist artist;
    public FastScrollRecyclerView songRecyclerView;
    public SongListAdapter songAdapter;
    public RecyclerView albumRecycler;
    public Toolbar toolbar;
    public FloatingActionButton shuffleFab;
    public ImageView coverImage;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_artist;
    }

    @Override
    public void initView(View view) {
        // The artist must be present under "Artist": artistId and artistName are read below with
        // no null check, so a missing value throws NullPointerException.
        this.artist = f_4.getParcelable("Artist");
        songRecyclerView = view.findViewById(R.id.song_list_recyclerview);
        WrapContentLinearLayoutManager customLayoutManager = new WrapContentLinearLayoutManager(getContext());
        customLayoutManager.setSmoothScrollbarEnabled(true);
        songAdapter = new SongListAdapter(getContext(), R.layout.song_list_item, songs);
        songRecyclerView.setAdapter(songAdapter);
        songRecyclerView.addItemDecoration(new HorizontalDividerDecoration(getContext(), 75, false));
        songRecyclerView.setLayoutManager(customLayoutManager);
        songRecyclerView.setHasFixedSize(true);

        coverImage = view.findViewById(R.id.artist_cover);
        SongUtils.loadAlbumArt(artist.artistId, coverImage, R.drawable.default_cover);
        shuffleFab = view.findViewById(R.id.fb_shuffle_fab);
        SongUtils.spinView(shuffleFab);
        shuffleFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // nextInt(size) gives 0 to size-1, e.g. 0 to 4 for five songs; the size check is
                // needed because nextInt(0) throws IllegalArgumentException.
                if (songs.size() > 0) {
                    int startIndex = new Random().nextInt(songs.size());
                    MusicPlayer.getInstance().play(songs, startIndex);
                }
            }
        });
        this.toolbar = view.findViewById(R.id.toolbar);
        this.toolbar.setTitle(artist.artistName);
        this.toolbar.setTitleTextColor(Color.WHITE);

        this.albumRecycler = view.findViewById(R.id.artist_albumrecycler);
        final AlbumAdapter albumsAdapter = new AlbumAdapter(getContext(), R.layout.album_item2, albums);
        albumRecycler.setAdapter(albumsAdapter);
        customLayoutManager = new WrapContentLinearLayoutManager(getContext());
        customLayoutManager.setSmoothScrollbarEnabled(true);
        customLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.albumRecycler.setLayoutManager(customLayoutManager);
        this.albumRecycler.setHasFixedSize(true);
        this.albumRecycler.setNestedScrollingEnabled(false);
        this.albumRecycler.setVerticalScrollBarEnabled(false);
        this.albumRecycler.setHorizontalScrollBarEnabled(false);
        this.albumRecycler.setScrollBarSize(0);
        // Loader ids 1 and 2 keep the song and album queries apart, and both start only after the
        // artist field is set above, since the callbacks read it.
        this.initLoader(1, songsLoaderCallback);
        this.initLoader(2, albumsLoaderCallback);
    }

    public LoaderCallbacks<List<SongInfo>> songsLoaderCallback = new LoaderCallbacks<List<SongInfo>>() {
        @Override
        public String getSelection() {
            return Media.ARTIST_ID + "=?";
        }

        @Override
        public String[] getSelectionArgs() {
            // The id fills the single "?" placeholder of getSelection; without an artist, one
            // empty argument is still returned so the argument count matches the placeholder.
            if (artist != null) {
                return new String[]
                        {
                                String.valueOf(artist.artistId)
                        };
            }
            return new String[]
                    {
                            ""
                    };
        }

        @Override
        public String getSortOrder() {
            return Media.DATE_MODIFIED;
        }

        @Override
        public void onLoadFinished(Loader<List<SongInfo>> loader, List<SongInfo> songs) {
            // Results are dropped once the fragment is no longer added, so the RecyclerView is not
            // touched after detach; a null result leaves the current list unchanged.
            if (isAdded() && songs != null) {
                // Clearing before addAll means a reload replaces the rows instead of appending
                // duplicates.
                ArtistDetailFragment.this.songs.clear();
                ArtistDetailFragment.this.songs.addAll(songs);
                songRecyclerView.getAdapter().notifyDataSetChanged();
            }
        }

        @Override
        public void onLoaderReset(Loader loader) {

        }
    };
    public LoaderCallbacks<List<Album>> albumsLoaderCallback = new LoaderCallbacks<List<Album>>() {
        @Override
        public String getSelection() {
            // Albums are matched on the artist's name, not on its id as the song query does, so
            // the argument is artistName.
            return AudioColumns.ARTIST + " = ?";
        }

        @Override
        public String[] getSelectionArgs() {
            if (artist != null) {
                return new String[]
                        {
                                artist.artistName
                        };
            }
            return new String[]
                    {
                            ""
                    };
        }

        @Override
        public String getSortOrder() {
            return AudioColumns.ALBUM_KEY;
        }

        @Override
        public void onLoadFinished(Loader<List<Album>> loader, List<Album> albums) {
            if (isAdded() && albums != null) {
                ArtistDetailFragment.this.albums.clear();
                ArtistDetailFragment.this.albums.addAll(albums);
                albumRecycler.getAdapter().notifyDataSetChanged();
            }
        }

        @Override
        public void onLoaderReset(Loader loader) {

        }
    };

    /**
     * An inner class, so each adapter is tied to the fragment that created it and getFragment can
     * return that fragment.
     */
    public class AlbumAdapter extends f.y.a.a.a_2<Album> {
        public AlbumAdapter(Context context, int layoutId, List<Album> items) {
            super(context, layoutId, items);
        }

        // The fragment hosting this adapter, used as the source of the shared element transition
        public ArtistDetailFragment getFragment() {
            return ArtistDetailFragment.this;
        }

        @Override
        public void c(f.y.a.a.e.c holder, Album album, int position) {
            ImageView albumArt = (ImageView) holder.u(R.id.album_cover);
            SongUtils.loadAlbumArt(album.id, albumArt, R.drawable.default_cover);

            TextView albumName = (TextView) holder.u(R.id.album_name);
            albumName.setText(album.title);
            TextView artistName = (TextView) holder.u(R.id.artist_name);
            artistName.setText(album.artistName);
            // A new listener is made on every bind, so a recycled row opens the album it currently
            // shows, with that row's cover view.
            holder.itemView.setOnClickListener(new ArtistAlbumClickListener(this, album, albumArt));
        }
    }
}
