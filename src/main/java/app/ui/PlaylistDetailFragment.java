/*
 * Shows a playlist page by page, with ad rows placed between songs through a HeaderAdapter.
 * onViewCreated resets url, playlist and the two paging flags before starting a PlaylistLoader.
 * That loader reads url and playlist and writes back the songs list, headers, loadMoreHelper and
 * flags. scrollListener is handed to the load-more helper by PlaylistLoader, and its a() marks
 * isLoading and starts the next PlaylistLoader. SongChangedEvent passes the playing song's id to
 * the adapter.
 */
package app.ui;

import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.quararex.downloader.App;
import com.quararex.downloader.ui.widget.WrapContentLinearLayoutManager;
import com.lzx.starrysky.SongInfo;
import com.tubemp3.music.musicdownload.downloader.R;

import java.util.ArrayList;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.data.SongUtils;
import app.event.SongChangedEvent;
import app.player.MusicPlayer;
import app.ui.adapter.HeaderAdapter;
import app.ui.adapter.SongAdapter;
import app.task.exec.AsyncLoader;
import app.task.exec.TaskRunner;

public class PlaylistDetailFragment extends k.d.a.h_2 {
    /**
     * Only one loader is kept; each new one cancels the previous one before replacing it.
     */
    public AsyncLoader<Pair<n.e.a.a.j_2, ArrayList<SongInfo>>> playlistLoader;
    public SongAdapter playlistAdapter;
    public RecyclerView playlistRecycler;
    /**
     * Set by PlaylistLoader from the first element of each page result and passed back on the next
     * load; a null value after a page turns paging off.
     */
    public n.e.a.a.j_2 playlist;
    public String url;
    public HeaderAdapter wrappedAdapter;
    public ArrayList<SongInfo> songs = new ArrayList<>();
    public Toolbar toolbar;
    public View progressView;
    public f.u.a_2 loadMoreHelper;
    /**
     * isLoading true tells PlaylistLoader to append the next page instead of replacing the list;
     * loadedAll is what the helper reads through b().
     */
    public boolean isLoading = false;
    public boolean loadedAll = false;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        toolbar = view.findViewById(R.id.toolbar);
        Menu menu = toolbar.getMenu();
        MenuItem item = menu.findItem(R.id.action_shuffle);
        item.setVisible(true);
        this.toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                int itemId = menuItem.getItemId();
                if (itemId == R.id.action_shuffle) {
                    if (songs != null && songs.size() > 0) {
                        // Shuffles a copy, so the list shown and the adapter's data keep their
                        // order, then plays from index 0.
                        ArrayList<SongInfo> songList = new ArrayList<>();
                        songList.addAll(songs);
                        Collections.shuffle(songList);
                        MusicPlayer.getInstance().play(songList, 0);
                        SongUtils.showShortToastRes(R.string.shuffle_playback);
                    }
                }
                // Returning false reports the item as not handled, the shuffle item included.
                return false;
            }
        });
        toolbar.setTitle(f_4.getString("name"));
        toolbar.setNavigationOnClickListener(new PlaylistDetailBackClickListener(this));

        progressView = view.findViewById(com.mopub.mobileads.base.R.id.progress);
        playlistRecycler = view.findViewById(R.id.playlist_recycler_view);
        playlistRecycler.setHasFixedSize(true);
        playlistRecycler.setLayoutManager(new WrapContentLinearLayoutManager(App.instance));
        // The song adapter shares the songs list; HeaderAdapter wraps it so PlaylistLoader can add
        // ad views at set positions.
        this.playlistAdapter = new SongAdapter(b0_2, R.layout.play_list_item, songs);
        wrappedAdapter = new HeaderAdapter(playlistAdapter);
        playlistRecycler.setAdapter(wrappedAdapter);
        // PlaylistLoader reads url and playlist. playlist starts null for the first page, also when
        // the view is created again after earlier pages.
        url = f_4.getString("url");
        playlist = null;
        isLoading = false;
        loadedAll = false;
        progressView.setVisibility(View.VISIBLE);
        if (playlistLoader != null) {
            TaskRunner.cancel(playlistLoader);
        }
        playlistLoader = new PlaylistLoader(this);
        TaskRunner.execute(playlistLoader);
        // Registered on every view creation and unregistered in onDestroyView, so events arrive
        // only while a view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.playlist_fragment, null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUI(SongChangedEvent event) {
        if (isAdded() && playlistAdapter != null) {
            playlistAdapter.playingId = event.songId;
            playlistAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // The helper is dropped with the view so PlaylistLoader builds a new one on the next
        // view's RecyclerView.
        if (loadMoreHelper != null) {
            loadMoreHelper.b();
            loadMoreHelper = null;
        }
        if (playlistLoader != null) {
            TaskRunner.cancel(playlistLoader);
        }
    }

    public f.u.a_2.a_3 scrollListener = new f.u.a_2.a_3() {
        @Override
        public void a() {
            // Set before the loader starts so its result is appended after the current rows.
            isLoading = true;
            if (playlistLoader != null) {
                TaskRunner.cancel(playlistLoader);
            }
            playlistLoader = new PlaylistLoader(PlaylistDetailFragment.this);
            TaskRunner.execute(playlistLoader);
        }

        @Override
        public boolean b() {
            return loadedAll;
        }

        @Override
        public boolean isLoading() {
            return isLoading;
        }
    };
}
