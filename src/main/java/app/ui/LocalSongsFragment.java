/*
 * The downloads tab. onViewCreated wires the folder, shuffle and import controls, shows the
 * loading view and hands folder setup to DefaultFolderSetup through f.v.a.e_2.c. It keeps three
 * lists: localSongs, dbSongs (read back from the downloaded-songs provider) and displayedSongs,
 * which the list adapter binds. Sort-order and download events re-run LoadSongsTask. The fragment
 * is registered with EventBus only between onViewCreated and onDestroyView. The e_2.c and e_2.f
 * calls here are the same ones TaskRunner exposes as execute and runOnUiThread.
 */
package app.ui;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.lzx.starrysky.SongInfo;
import com.quararex.downloader.App;
import com.quararex.downloader.ui.widget.WrapContentLinearLayoutManager;
import com.tubemp3.music.musicdownload.downloader.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.data.Keywords;
import app.data.SongActionListener;
import app.data.SongUtils;
import app.event.DownloadDirChangedEvent;
import app.event.DownloadNumEvent;
import app.event.SortOrderEvent;
import app.player.MusicPlayer;
import app.provider.MediaUris;
import app.ui.adapter.HeaderAdapter;
import app.util.AppHelper;
import f.y.a.a.a_2;
import f.y.a.a.e.c;

/**
 * The downloads tab: the device's songs and the downloaded ones, with shuffle, import and the
 * download folder.
 */
public class LocalSongsFragment extends k.d.a.h_2 {
    public List<SongInfo> localSongs = new ArrayList<>();
    public List<SongInfo> dbSongs = new ArrayList<>();
    /**
     * Bound by SongListAdapter and also passed to play as the queue when a row is tapped, so the
     * index sent to play is a position in this list.
     */
    public List<SongInfo> displayedSongs = new ArrayList<>();
    public RecyclerView songRecyclerView;
    public View emptyView;
    public View loadingView;
    public HeaderAdapter headerAdapter;
    public TextView downloadDirText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.local_songs_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        emptyView = view.findViewById(R.id.empty_iv);
        loadingView = view.findViewById(R.id.loading);
        downloadDirText = view.findViewById(R.id.change_download_dir);
        // The text starts as the current download dir and is later replaced by the path of each
        // DownloadDirChangedEvent.
        downloadDirText.setText(SongUtils.getDownloadDir().getPath());
        downloadDirText.setOnClickListener(new ChooseDownloadDirClickListener(this));
        view.findViewById(R.id.fb_shuffle_fab).setOnClickListener(new ShuffleClickListener(this));
        view.findViewById(R.id.import_music).setOnClickListener(new ImportMusicClickListener(this));
        // The list adapter is wrapped in a HeaderAdapter, and that wrapper is what the
        // RecyclerView receives.
        headerAdapter = new HeaderAdapter(new SongListAdapter());
        songRecyclerView = view.findViewById(R.id.songlist_recyclerview);
        songRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(App.instance));
        songRecyclerView.setAdapter(headerAdapter);
        // Calling setLoading with false later also refreshes the list.
        setLoading(this, true);
        f.v.a.e_2.c(new DefaultFolderSetup(this));
        // Registration comes last, after downloadDirText and the other view fields the @Subscribe
        // methods use are assigned.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This matches the register in onViewCreated, so events no longer reach views that have
        // been destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSortOrder(SortOrderEvent event) {
        // A sort change and a finished download (below) both reload with the same
        // LoadSongsTask(this, false).
        f.v.a.e_2.c(new LoadSongsTask(this, false));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadDir(DownloadDirChangedEvent event) {
        downloadDirText.setText(event.path);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloaded(DownloadNumEvent event) {
        f.v.a.e_2.c(new LoadSongsTask(this, false));
    }

    public static void createFolder(LocalSongsFragment fragment, String path) {
        // mkdirs also creates any missing parent folders and does nothing when the folder already
        // exists.
        new File(path).mkdirs();
    }

    public static void setLoading(final LocalSongsFragment fragment, final boolean loading) {
        // The visibility change and the refresh run inside one posted runnable, so the refresh
        // always comes after the view is hidden.
        f.v.a.e_2.f(() -> {
            fragment.loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
            if (!loading) {
                refreshList(fragment, false);
            }
        });
    }

    /** Adds the audio files of a folder to the downloaded songs. */
    public static void importFile(LocalSongsFragment fragment, String path) {
        // Only direct children are examined; subfolders are never entered because of the isFile
        // check below.
        File[] files = new File(path).listFiles();
        ContentResolver resolver = App.instance.getContentResolver();
        for (File file : files) {
            String name = file.getName();
            int dot = name.lastIndexOf('.');
            // The extension keeps its dot and is lower-cased, so "Song.MP3" gives ".mp3", which
            // must appear in Keywords.keywords. dot > 0 skips names with no dot and names that
            // start with one.
            if (file.isFile() && dot > 0 && Arrays.asList(Keywords.keywords).contains(name.substring(dot).toLowerCase())) {
                // Deleting any row with the same path first means a re-import never adds a second
                // record for one file.
                resolver.delete(MediaUris.CONTENT_URI, "path = ?", new String[]{file.getPath()});
                ContentValues values = new ContentValues();
                // The id is the path's hashCode as text, so the same path always yields the same
                // id.
                values.put("id", String.valueOf(file.getPath().hashCode()));
                values.put("title", name.substring(0, dot));
                values.put("path", file.getPath());
                resolver.insert(MediaUris.CONTENT_URI, values);
            }
        }
        // dbSongs is reloaded once, after all inserts, so it includes every file just imported.
        fragment.dbSongs = AppHelper.loadDownloadedSongs(App.instance);
    }

    public static void refreshList(LocalSongsFragment fragment, boolean localOnly) {
        // localOnly is passed unchanged to SongListRefresher.
        f.v.a.e_2.f(new SongListRefresher(fragment, localOnly));
    }

    public class SongListAdapter extends a_2<SongInfo> {
        public final k.d.a.h_2 outer = LocalSongsFragment.this;

        public SongListAdapter() {
            super(b0_2, R.layout.song_list_item, displayedSongs);
        }

        @Override
        public void c(c holder, final SongInfo song, int position) {
            ((TextView) holder.u(R.id.tv_title)).setText(song.c);
            ((TextView) holder.u(R.id.tv_artist)).setText(song.d);
            SongUtils.loadImage(song.e, (ImageView) holder.u(R.id.cover_iv), R.drawable.default_cover);
            TextView shareButton = (TextView) holder.u(R.id.download_btn);
            shareButton.setText(R.string.action_share);
            shareButton.setOnClickListener(new ShareClickListener(this, song));
            // Each tap builds a fresh popup whose SongActionListener carries this row's song.
            holder.u(R.id.menu_tv).setOnClickListener(v -> {
                PopupMenu popup = new PopupMenu(b0_2, v);
                popup.getMenuInflater().inflate(R.menu.local_song_menu, popup.getMenu());
                popup.setOnMenuItemClickListener(new SongActionListener(song, b0_2));
                popup.show();
            });
            // The index is looked up at tap time with indexOf, which gives the first equal song in
            // the current list, or -1 if the song is gone.
            holder.itemView.setOnClickListener(v -> MusicPlayer.getInstance().play(displayedSongs, displayedSongs.indexOf(song)));
        }
    }
}
