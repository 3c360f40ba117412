/*
 * Shows a shuffled song list in a two-column grid with pull-to-refresh and an empty-state view.
 * onViewCreated builds the views and calls loadSongs, which passes a new MusicListLoadTask to
 * f.v.a.e_2.b; a swipe does the same after resetting firstLoad. The task's a() requests a song
 * list, falls back to SongSearchClient when that gives nothing, and shuffles the result. Its e()
 * hides the progress bar, toggles the empty view and copies the songs into the list the
 * SongGridAdapter was built with.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quararex.downloader.App;
import com.quararex.downloader.ui.widget.WrapContentLinearLayoutManager;
import com.lzx.starrysky.SongInfo;
import com.tubemp3.music.musicdownload.downloader.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

import app.data.remote.SongListFetcher;
import app.data.remote.SongSearchClient;
import app.data.SongUtils;
import app.ui.adapter.SongGridAdapter;
import app.ui.player.SpacingItemDecoration;
import app.util.StringDecoder;

public class MusicListFragment extends k.d.a.h_2 {
    public RecyclerView recyclerView;
    public SongGridAdapter adapter;

    public ProgressBar progressBar;
    public View emptyView;

    public SwipeRefreshLayout refreshLayout;
    public List<SongInfo> songs = new ArrayList<>();
    /**
     * Reset by each swipe, so the next song list that arrives replays the fall-down animation.
     */
    public boolean firstLoad = true;

    public void loadSongs() {
        f.v.a.e_2.b(new MusicListLoadTask());
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        return inflater.inflate(R.layout.music_list_fragment, null);
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        emptyView = view.findViewById(R.id.empty_iv);

        refreshLayout = view.findViewById(R.id.swi_refresh);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(App.instance, R.color.colorAccent));
        refreshLayout.setEnabled(false);

        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(App.instance));
        adapter = new SongGridAdapter(b0_2, songs);

        recyclerView.setPadding(SongUtils.dpToPx(4.0F), SongUtils.dpToPx(4.0F), SongUtils.dpToPx(4.0F), SongUtils.dpToPx(4.0F));
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new SpacingItemDecoration(SongUtils.dpToPx(4.0F)));

        LayoutAnimationController controller =
                AnimationUtils.loadLayoutAnimation(App.instance,
                        R.anim.layout_animation_fall_down);
        recyclerView.setLayoutAnimation(controller);

        progressBar = view.findViewById(R.id.progressbar);
        progressBar.setVisibility(View.VISIBLE);
        refreshLayout.setEnabled(true);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh() {
                firstLoad = true;
                loadSongs();
            }
        });

        // On the first load the empty view stays hidden while the progress bar shows. After that
        // it reappears only if songs is still empty.
        if (songs.size() > 0 || firstLoad) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }

        loadSongs();
    }

    public class MusicListLoadTask extends f.v.a.d_2<ArrayList<SongInfo>> {
        final MusicListFragment outer = MusicListFragment.this;

        @Override public ArrayList<SongInfo> a() throws InterruptedException {
            // RefreshStartRunnable turns the spinner on unless it is already on, so a refresh
            // started by a swipe is left as it is.
            f.v.a.e_2.f(new RefreshStartRunnable(this));
            ArrayList<SongInfo> result;
            try {
                f.d.b.d_2.d_3 request = new f.d.b.d_2.d_3<>(SongListFetcher.url);
                request.b_3 = SongListFetcher.class.getName();
                request.c(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
                request.c(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
                request.c(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
                request.c(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
                request.c(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
                request.c(StringDecoder.decodeString(""), SongListFetcher.queryValue);
                request.c(StringDecoder.decodeString(""), String.valueOf(840));
                f.d.b.e_2 response = new f.d.b.d_2<>(request).f();
                // A failed response counts as no result, as does any exception in the block. Both
                // lead to the fallback below.
                if (response.a()) {
                    result = SongListFetcher.parseSongs((JSONObject) response.a);
                } else {
                    result = null;
                }
            } catch (Throwable e) {
                e.getMessage();
                result = null;
            }

            // Falls back to the search client when the list request gives nothing
            if (result == null || result.size() <= 0) {
                // This call is outside the try, so an exception from the fallback search is not
                // caught in this method.
                result = SongSearchClient.searchSongs("");

                // Returning null makes e() show the empty view and keep the current songs.
                if (result == null || result.size() <= 0)
                    return null;
            }

            // Shuffled in place, so each refresh lists the result in a new order.
            Collections.shuffle(result);
            return result;
        }

        @Override public void e(ArrayList<SongInfo> data) {
            progressBar.setVisibility(View.GONE);
            // Posted 100 ms later whatever the result, including null.
            refreshLayout.postDelayed(new MusicListRefreshStopRunnable(this), 100);

            // The empty view depends only on data, even if the fragment is no longer added.
            if (data == null || data.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }

            // Null data keeps the old songs on screen, while an empty list would clear them.
            if (data != null && isAdded()) {
                songs.clear();
                songs.addAll(data);
                recyclerView.getAdapter().notifyDataSetChanged();
                if (firstLoad) {
                    firstLoad = false;
                    recyclerView.scheduleLayoutAnimation();
                }
            }
        }
    }
}
