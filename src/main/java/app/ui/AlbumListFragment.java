/*
 * Shows albums from loader 2 in a two-column grid with pull-to-refresh. initView sets up the swipe
 * layout, the grid and its adapter, then starts loader 2 with loadCallback; a swipe restarts the
 * same loader. When results arrive, AlbumLoaderCallbacks clears and refills the albums list the
 * adapter was built with, then notifies the grid. firstLoad limits the entry animation to the
 * first load and to loads after a manual refresh. Each cell shows title, track count and cover,
 * and opens the album's detail fragment when tapped.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quararex.downloader.App;
import com.quararex.downloader.bean.Album;
import com.tubemp3.music.musicdownload.downloader.R;

import java.util.ArrayList;
import java.util.List;

import app.data.SongUtils;
import app.ui.player.SpacingItemDecoration;
import f.y.a.a.a_2;
import f.y.a.a.e.c;

public class AlbumListFragment extends BaseFragment
{
    /**
     * Cleared and refilled in place by onLoadFinished rather than replaced, so the adapter keeps
     * working on the same list object.
     */
    public List<Album> albums = new ArrayList();
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    /**
     * Reset to true by each swipe refresh, so the next finished load replays the layout animation.
     */
    public boolean firstLoad = true;

    @Override
    public int getLayoutId() {
        return R.layout.refresh_list_layout;
    }

    @Override
    public void initView(View view) {
        refreshLayout = view.findViewById(R.id.swipe_refresh);
        // The spinner runs from the start. onLoadFinished posts AlbumRefreshStopRunnable 500 ms
        // later, but only if it is still spinning.
        refreshLayout.setRefreshing(true);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.colorAccent));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                firstLoad = true;
                restartLoader(2);
            }
        });
        recyclerView = view.findViewById(R.id.folders_recyclerview);
        recyclerView.setPadding(SongUtils.dpToPx(4.0F), SongUtils.dpToPx(4.0F), SongUtils.dpToPx(4.0F), SongUtils.dpToPx(4.0F));
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new SpacingItemDecoration(SongUtils.dpToPx(4.0F)));
        recyclerView.setAdapter(new AlbumGridAdapter(getContext(), R.layout.album_item_layout, albums));

        // The id 2 must match the id restarted in the swipe listener above, or a refresh would not
        // rerun this load.
        initLoader(2, loadCallback);
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(
                App.instance, R.anim.layout_animation_from_bottom);
        recyclerView.setLayoutAnimation(controller);
    }

    public class AlbumGridAdapter extends a_2<Album> {
        final AlbumListFragment outer = AlbumListFragment.this;

        public AlbumGridAdapter(Context context, int layoutId, List<Album> items) {
            super(context, layoutId, items);
        }

        @Override
        public void c(c holder, Album album, int position) {
            ((TextView)holder.u(R.id.tv_title)).setText(album.title);
            ((TextView)holder.u(R.id.tv_artist)).setText(album.songCount + " " + App.instance.getString(R.string.tracks_text));
            SongUtils.loadAlbumArt(album.id, (ImageView) holder.u(R.id.song_img), R.drawable.default_cover);
            // A new listener is made on every bind to capture this cell's current album and
            // holder. A recycled cell therefore opens the album it shows now.
            holder.itemView.setOnClickListener(new AlbumClickListener(this, album, holder));
        }
    }

    /**
     * Field initializers run at construction, so this is already set when initView passes it to
     * initLoader.
     */
    public LoaderCallbacks<List<Album>> loadCallback = new AlbumLoaderCallbacks();

    public class AlbumLoaderCallbacks extends LoaderCallbacks<List<Album>> {
        final AlbumListFragment outer = AlbumListFragment.this;

        public AlbumLoaderCallbacks() {
        }

        @Override
        public void onLoadFinished(Loader<List<Album>> loader, List<Album> data) {
            // This check comes before the isAdded guard, so the spinner stop is scheduled even
            // when the data itself is dropped.
            if (refreshLayout.isRefreshing()) {
                refreshLayout.postDelayed(new AlbumRefreshStopRunnable(this), 500);
            }

            // A null result or a detached fragment leaves the previous albums on screen.
            if (isAdded() && data != null) {
                albums.clear();
                albums.addAll(data);
                recyclerView.getAdapter().notifyDataSetChanged();
                // Only the first delivery after creation or a swipe animates; later reloads just
                // refresh the cells.
                if (firstLoad) {
                    firstLoad = false;
                    recyclerView.scheduleLayoutAnimation();
                }
            }

        }

        @Override
        public void onLoaderReset(Loader<List<Album>> loader) {
        }

        @Override
        public String getSelection() {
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
    }
}
