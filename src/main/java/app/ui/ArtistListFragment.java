/*
 * Lists every artist in a RecyclerView with a fall-down layout animation and pull-to-refresh.
 * initView shows the refresh spinner, sets up the adapter over the artists list and starts loader
 * 3; a pull restarts the same loader. onLoadFinished refills the shared list in place and runs the
 * entry animation only on the first result after start or refresh.
 */
package app.ui;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import androidx.core.content.ContextCompat;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quararex.downloader.App;
import com.quararex.downloader.bean.Artist;
import com.quararex.downloader.ui.widget.WrapContentLinearLayoutManager;
import com.tubemp3.music.musicdownload.downloader.R;

import java.util.ArrayList;
import java.util.List;

import app.ui.adapter.ArtistAdapter;

public class ArtistListFragment extends BaseFragment {
    public List<Artist> artists = new ArrayList<>();
    public RecyclerView recyclerView;
    public ArtistAdapter adapter;
    public SwipeRefreshLayout refreshLayout;
    public boolean isFirstLoad = true;

    @Override
    public int getLayoutId() {
        return R.layout.songlist_fragment;
    }

    @Override
    public void initView(View view) {
        refreshLayout = view.findViewById(R.id.swipe_refresh);
        // The spinner is on from the start and is taken down only through the delayed runnable in
        // onLoadFinished.
        refreshLayout.setRefreshing(true);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.colorAccent));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting the flag makes the fall-down animation play again for the refreshed
                // list.
                isFirstLoad = true;
                restartLoader(3);
            }
        });
        this.adapter = new ArtistAdapter(getContext(), R.layout.song_list_item, artists);
        this.recyclerView = view.findViewById(R.id.songlist_recyclerview);
        this.recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(App.instance));
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setAdapter(adapter);
        LayoutAnimationController animationController = AnimationUtils.loadLayoutAnimation(App.instance, R.anim.layout_animation_fall_down);
        this.recyclerView.setLayoutAnimation(animationController);
        this.initLoader(3, artistsLoaderCallback);
    }

    public LoaderCallbacks<List<Artist>> artistsLoaderCallback = new LoaderCallbacks<List<Artist>>() {
        @Override
        public String getSelection() {
            // Null selection, arguments and sort order: no filter and no explicit order.
            return null;
        }

        @Override
        public String[] getSelectionArgs() {
            return null;
        }

        @Override
        public String getSortOrder() {
            return null;
        }

        @Override
        public void onLoadFinished(Loader<List<Artist>> loader, List<Artist> artists) {
            // StopRefreshingRunnable is posted 500 ms later, before the isAdded check, so it is
            // scheduled even when the results themselves are ignored.
            if (refreshLayout.isRefreshing()) {
                refreshLayout.postDelayed(new StopRefreshingRunnable(ArtistListFragment.this), 500);
            }
            if (isAdded() && artists != null) {
                ArtistListFragment.this.artists.clear();
                ArtistListFragment.this.artists.addAll(artists);
                ArtistListFragment.this.recyclerView.getAdapter().notifyDataSetChanged();
                // Only the first result after initView or a pull-to-refresh animates; other
                // reloads just update the rows.
                if (isFirstLoad) {
                    isFirstLoad = false;
                    recyclerView.scheduleLayoutAnimation();
                }
            }
        }

        @Override
        public void onLoaderReset(Loader loader) {

        }
    };

}
