/*
 * Shows the playlists in a RecyclerView with a header row for creating a playlist and, when the
 * list is long enough, an ad entry. onViewCreated builds the adapters, registers with EventBus and
 * then posts a PlaylistChangedEvent. update handles that event and every later one on a background
 * thread: it loads the playlists and their songs, then hands a Runnable to f.v.a.e_2.f, which
 * refills the shared playlists list and redraws. Tapping a row opens PlaylistFragment, and a row's
 * menu button opens a popup handled by PlaylistItemMenuListener.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.PopupMenu;
import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quararex.downloader.App;
import com.quararex.downloader.ui.widget.WrapContentLinearLayoutManager;
import com.tubemp3.music.musicdownload.downloader.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

import app.ads.AdManager;
import app.ads.NativeAdManager;
import app.ads.recommend.RecommendAds;
import app.data.PlaylistItemMenuListener;
import app.data.SongCategory;
import app.dialogs.CreatePlaylistDialog;
import app.event.PlaylistChangedEvent;
import app.provider.PlaylistRepository;
import app.ui.adapter.HeaderAdapter;
import app.ui.adapter.PlaylistAdapter;
import app.util.AppHelper;

public class PlaylistListFragment extends k.d.a.h_2 {
    public HeaderAdapter playlistAdapter;
    public RecyclerView playlistRecyclerView;
    /**
     * Passed to PlaylistAdapter at creation; update clears and refills this same object rather
     * than assigning a new list.
     */
    public List<SongCategory> playlists = new ArrayList<>();
    public static final int DEFAULT_INDEX = 0;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onViewCreated, so no further events are delivered once
        // the view is gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.playlist_lists_fragment, null);
    }

    private View.OnClickListener createPlaylistClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new-playlist dialog receives the app package name under the key name.
                Context appContext = App.instance;
                CreatePlaylistDialog dialog = new CreatePlaylistDialog();
                Bundle args = new Bundle();
                args.putString("name", appContext.getPackageName());
                dialog.setArguments(args);
                dialog.show(PlaylistListFragment.this.getChildFragmentManager(), "CREATE_PLAYLIST");
            }
        };
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Registering before the PlaylistChangedEvent posted at the end of this method lets this
        // fragment receive its own initial load.
        EventBus.getDefault().register(this);
        playlistRecyclerView = view.findViewById(R.id.playlist_recycler_view);
        playlistRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(App.instance));
        PlaylistAdapter plAdapter = new PlaylistAdapter(b0_2, R.layout.play_list_item, playlists);
        plAdapter.menuClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPlaylistMenuClick(v);
            }
        };
        plAdapter.itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row's view tag is cast to SongCategory to learn which playlist was tapped.
                SongCategory playlist = (SongCategory) v.getTag();
                startPlaylistSongsFragment(playlist);
            }
        };
        f.y.a.a.g.a_2<PlaylistAdapter> adapterWrapper;
        adapterWrapper = new f.y.a.a.g.a_2<>(plAdapter);
        View headerView = LayoutInflater.from(b0_2).inflate(R.layout.playlists_header_view, playlistRecyclerView, false);
        View.OnClickListener createClickListener = createPlaylistClickListener();
        View createButton = headerView.findViewById(R.id.music_header_view);
        createButton.setOnClickListener(createClickListener);
        // header view types start at 100000
        SparseArrayCompat headerViews = adapterWrapper.c;
        // The key is the current header count plus 100000, so the first header gets 100000 and a
        // second would get 100001.
        headerViews.put(headerViews.size() + 100000, headerView);
        playlistAdapter = new HeaderAdapter(adapterWrapper);
        playlistRecyclerView.setAdapter(playlistAdapter);
        EventBus.getDefault().post(new PlaylistChangedEvent());
    }

    private void onPlaylistMenuClick(View view) {
        SongCategory playlist = (SongCategory) view.getTag();
        PopupMenu popupMenu = new PopupMenu(b0_2, view);
        popupMenu.getMenuInflater().inflate(R.menu.playlistlist_menu, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PlaylistItemMenuListener(playlist));
        popupMenu.show();
    }

    private void startPlaylistSongsFragment(SongCategory playlist) {
        // The arguments are filled crosswise: name receives playlist.subtitle and id receives
        // playlist.title.
        String playlistTitle = playlist.subtitle;
        String playlistSubTitle = playlist.title;
        k.d.a.a_2 transaction = b0_2.z().n();
        PlaylistFragment playlistFragment = new PlaylistFragment();
        Bundle playlistFragmentArgs = new Bundle();
        playlistFragmentArgs.putString("name", playlistTitle);
        playlistFragmentArgs.putString("id", playlistSubTitle);
        playlistFragment.setArguments(playlistFragmentArgs);
        transaction.b(playlistFragment);
    }

    @org.greenrobot.eventbus.Subscribe(threadMode=ThreadMode.BACKGROUND)
    public void update(final PlaylistChangedEvent event) {
        // Because of ThreadMode.BACKGROUND, the repository read and the per-playlist song loads
        // stay off the main thread; a null result leaves the list empty.
        final ArrayList<SongCategory> loaded = PlaylistRepository.getPlaylists();
        if (loaded != null) {
            for (SongCategory item : loaded) {
                // Each playlist's songs are looked up by its title.
                item.songs = AppHelper.loadPlaylistSongs(item.title);
            }
        }

        Runnable updateTask = new Runnable() {
            @Override
            public void run() {
                // The fragment may have been detached between the background load and this
                // Runnable running; in that case nothing is touched.
                if (!isAdded()) return;
                playlists.clear();
                if (loaded != null) {
                    playlists.addAll(loaded);
                }
                View adView = AdManager.getAdView(b0_2);
                // An ad entry appears only with five or more playlists. It is keyed at 3, and the
                // headers map is cleared first so at most one such entry exists.
                if (adView != null && playlists.size() > 4) {
                    playlistAdapter.headers.clear();
                    HeaderAdapter.HeaderEntry entry = new HeaderAdapter.HeaderEntry(adView, 3);
                    playlistAdapter.headers.put(3, entry);
                } else if (playlists.size() > 4) {
                    // Fallback order is AdManager.getAdView, then NativeAdManager.getListItemView,
                    // then RecommendAds.getAdView; if all of them return null, the headers are
                    // left as they were.
                    View fallbackAdView = NativeAdManager.getListItemView();
                    if (fallbackAdView == null) {
                        fallbackAdView = RecommendAds.getAdView(b0_2);
                    }
                    if (fallbackAdView != null) {
                        playlistAdapter.headers.clear();
                        HeaderAdapter.HeaderEntry entry = new HeaderAdapter.HeaderEntry(fallbackAdView, 3);
                        playlistAdapter.headers.put(3, entry);
                    }
                }
                // Notifies through the RecyclerView's current adapter, which is the HeaderAdapter
                // set in onViewCreated.
                playlistRecyclerView.getAdapter().notifyDataSetChanged();
            }
        };
        f.v.a.e_2.f(updateTask);
    }
}
