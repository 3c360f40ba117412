/*
 * Lists songs in a swipe-to-refresh RecyclerView that is filled by a loader with id 1 and kept in
 * step with the playing song through EventBus. initView builds the views and adapter, starts the
 * loader with loadCallback and registers for SongChangedEvent. onLoadFinished copies each result
 * into songs and redraws, and a swipe restarts the same loader. The fall-down layout animation
 * plays on the first load and again after each swipe refresh.
 */
package app.ui;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import androidx.core.content.ContextCompat;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quararex.downloader.App;
import com.quararex.downloader.ui.widget.WrapContentLinearLayoutManager;
import com.lzx.starrysky.SongInfo;
import com.tubemp3.music.musicdownload.downloader.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

import app.event.SongChangedEvent;
import app.ui.adapter.SongListAdapter;

public class SongListFragment extends BaseFragment {
    public static final String TAG;

    static {
        TAG = SongListFragment.class.getSimpleName();
    }

    public SwipeRefreshLayout refreshLayout;
    public RecyclerView songListView;
    public List<SongInfo> songs;
    public SongListAdapter songAdapter;
    /**
     * True until a load result has been shown; a swipe sets it back to true so the next result
     * animates again.
     */
    public boolean firstLoad;
    public LoaderCallbacks<List<SongInfo>> loadCallback;

    public SongListFragment() {
        songs = new ArrayList<>();
        firstLoad = true;
        loadCallback = new LoaderCallbacks<List<SongInfo>>() {
            @Override
            public void onLoaderReset(Loader loader) {    }

            @Override
            public String[] getSelectionArgs() {
                return null;
            }

            @Override
            public String getSelection() {
                return null;
            }

            @Override
            public String getSortOrder() {
                return null;
            }

            @Override
            public void onLoadFinished(Loader<List<SongInfo>> loader, List<SongInfo> data) {
                List<SongInfo> songs = data;

                // The spinner is stopped 500 ms later through RefreshStopTask, whether or not the
                // result can be used.
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.postDelayed(new RefreshStopTask(SongListFragment.this), 500);
                }

                // A null result or a detached fragment leaves the current list untouched.
                if (isAdded() && songs != null) {
                    // The list is refilled in place, keeping the same object that was passed to
                    // SongListAdapter.
                    SongListFragment.this.songs.clear();
                    SongListFragment.this.songs.addAll(songs);
                    songListView.getAdapter().notifyDataSetChanged();
                    if (SongListFragment.this.firstLoad) {
                        SongListFragment.this.firstLoad = false;
                        songListView.scheduleLayoutAnimation();
                    }
                }
            }
        };
    }

    @Override
    public void initView(View view) {
        refreshLayout = view.findViewById(R.id.swipe_refresh);
        // The spinner shows from the start until the first load finishes.
        refreshLayout.setRefreshing(true);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(App.instance, R.color.colorAccent));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Setting firstLoad again makes the refreshed list animate in.
                firstLoad = true;
                restartLoader(1);
            }
        });

        songListView = view.findViewById(R.id.songlist_recyclerview);
        final LinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getContext());
        layoutManager.setSmoothScrollbarEnabled(true);
        songListView.setLayoutManager(layoutManager);
        songListView.setHasFixedSize(true);

        songAdapter = new SongListAdapter(b0_2, R.layout.song_list_item, songs);

        songListView.setAdapter(songAdapter);

        final LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(App.instance, R.anim.layout_animation_fall_down);
        songListView.setLayoutAnimation(controller);

        // Loader id 1 here matches the restartLoader(1) call in the swipe handler.
        initLoader(1, loadCallback);
        // Registration happens after the adapter exists; updateUI also guards against a null
        // songAdapter.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.songlist_fragment;
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUI(SongChangedEvent event) {
        // Events can still arrive after detach until onDestroyView unregisters; they are ignored
        // then.
        if (!isAdded()) {
            return;
        }

        if (songAdapter != null) {
            // The adapter is told which song id is playing and redraws every row.
            songAdapter.playingSongId = event.songId;
            songAdapter.notifyDataSetChanged();
        }
    }
}
