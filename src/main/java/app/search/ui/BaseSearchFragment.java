/*
 * Shows song search results for the host SearchFragment's query in a RecyclerView, with an
 * optional ad row. Subclasses supply paging through resetPaging, hasMorePages and fetchPage.
 * search resets paging, then startSearch runs fetchPage on a background task. onPostExecute either
 * replaces the list with a first page or appends a later page, adding HeaderAdapter rows for ads.
 * onViewCreated must build the adapters and register for SongChangedEvent before results can show,
 * and onDestroyView releases the view, the load-more helper and the EventBus registration.
 */
package app.search.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import app.ads.NativeAdManager;
import app.ads.recommend.RecommendAds;
import app.data.remote.LyricFlags;
import app.event.SongChangedEvent;
import app.player.MusicPlayer;
import app.task.exec.AsyncLoader;
import app.task.exec.TaskRunner;
import app.ui.adapter.HeaderAdapter;
import app.ui.adapter.HeaderAdapter.HeaderEntry;
import app.ui.adapter.SongListAdapter;
import app.util.StringDecoder;

import com.quararex.downloader.ui.widget.LoadingEmptyView;
import com.quararex.downloader.ui.widget.WrapContentLinearLayoutManager;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;
import com.lzx.starrysky.SongInfo;
import com.tubemp3.music.musicdownload.downloader.R;

import f.u.a_2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseSearchFragment extends LazyLoadFragment {
    public static final String TAG = BaseSearchFragment.class.getSimpleName();
    /**
     * Backing list for the rows. onPostExecute fills it in place, and onViewCreated hands the same
     * object to SongListAdapter, so the field is never reassigned.
     */
    public ArrayList<SongInfo> songs = new ArrayList<>();
    public SongListAdapter songAdapter;
    public HeaderAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * Parent search screen, set in onAttach. loadData reads its query, and startSearch does
     * nothing while it is null.
     */
    public SearchFragment host;
    public LoadingEmptyView loadingView;
    /**
     * Query of the results shown or loading. loadData compares the host's query against it to skip
     * repeat searches, and onViewCreated restores it from saved state.
     */
    public String keyword;
    /**
     * Latest background fetch, kept so startSearch can cancel it before starting another.
     */
    public AsyncLoader loadTask;
    public a_2 loadMoreHelper;
    /**
     * Flags read by the load-more callback below; onPostExecute sets both again after each page.
     */
    public boolean hasMore, loading;

    /**
     * Callback passed to loadMoreHelper. a() marks a load in progress and fetches the next page
     * through startSearch, b() reports hasMore, and isLoading() reports loading.
     */
    public a_2.a_3 loadMoreCallback = new a_2.a_3() {

        @Override
        public void a() {
            loading = true;
            startSearch();
        }

        @Override
        public boolean b() {
            return hasMore;
        }

        @Override
        public boolean isLoading() {
            return loading;
        }
    };

    @Override
    public void loadData() {
        // Searches only when the host has a non-empty query that differs from keyword. Repeated
        // loadData calls with the same query therefore refetch nothing. keyword is assigned before
        // search runs.
        if (!TextUtils.isEmpty(host.query) && !host.query.equals(keyword)) {
            search(keyword = host.query);
        }
    }


    /**
     * Empty keywords are ignored. The keyword is stored even while the fragment is detached, so
     * onViewCreated can start it later. Paging is reset and the first page fetched only when the
     * fragment is added. Any error is printed and swallowed.
     */
    public void search(String keyword) {
        try {
            if (TextUtils.isEmpty(keyword)) {
                return;
            }
            this.keyword = keyword;
            if (!isAdded()) {
                return;
            }
            resetPaging();
            startSearch();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Subclass hook: return paging state to the first page before a new keyword is searched.
     */
    public abstract void resetPaging();

    /**
     * Subclass hook: whether the last fetchPage found another page. It is read on the UI thread
     * both before a fetch and after it completes.
     */
    public abstract boolean hasMorePages();

    /**
     * Subclass hook, run on the background thread. It fetches the next page for keyword and
     * advances paging. It returns first=true for a first page and second=the songs, or null on
     * failure, which onPostExecute shows as the empty message.
     */
    public abstract Pair<Boolean, ArrayList<SongInfo>> fetchPage();

    /**
     * Fetches one page in the background and applies it on the UI thread. It is called by search
     * for a new keyword, by the load-more callback for later pages, and by onViewCreated for a
     * restored keyword.
     */
    public final void startSearch() {
        if (host == null) {
            return;
        }
        // Cancels the previous fetch so an older result does not arrive after a newer one.
        if (loadTask != null) {
            TaskRunner.cancel(loadTask);
        }
        StringDecoder.decodeString("");
        // The spinner is shown only when not paging. After resetPaging every subclass reports no
        // more pages, so a new search shows progress, while a load-more fetch keeps the list as it
        // is.
        if (!hasMorePages() && loadingView != null) {
            loadingView.errorText.setVisibility(View.GONE);
            loadingView.progressBar.setVisibility(View.VISIBLE);
        }
        loadTask = new AsyncLoader() {

            @Override
            public Object doInBackground() throws InterruptedException {

                // A new ads manager is created and asked to load on every fetch. Any failure is
                // printed and ignored so that the page fetch below still runs.
                try {
                    AdManager.adsManager = new NativeAdsManager(AdManager.appContext, "", 10);
                    AdManager.adsManager.loadAds();
                } catch (Throwable e) {
                    e.printStackTrace();
                }


                return fetchPage();
            }

            @Override
            public void onPostExecute(Object result) {
                // The cast is unchecked; fetchPage, through doInBackground, is the only producer
                // of this result.
                Pair<Boolean, ArrayList<SongInfo>> pair = (Pair<Boolean, ArrayList<SongInfo>>) result;
                if (pair != null) {
                    boolean firstPage = pair.first;
                    List<SongInfo> songs = pair.second;
                    // A result that arrives after the fragment is detached is dropped without
                    // touching views.
                    if (isAdded()) {
                        if (loadingView != null) {
                            loadingView.errorText.setVisibility(View.GONE);
                            loadingView.progressBar.setVisibility(View.GONE);
                        }
                        if (recyclerView != null) {
                            recyclerView.setVisibility(View.VISIBLE);
                        }
                        if (songs != null && songs.size() > 0) {


                            // The keyword goes through two lowercase contains checks. When they
                            // reject it, the page is discarded, and a first page shows the empty
                            // message instead of songs.
                            boolean keywordAccepted;
                            if (keyword != null) {
                                String lowerKeyword = keyword.toLowerCase();
                                keywordAccepted = !lowerKeyword.contains(StringDecoder.decodeString(""))
                                        || !lowerKeyword.contains(StringDecoder.decodeString(""));
                            } else {
                                keywordAccepted = false;
                            }
                            if (!keywordAccepted) {
                                if (firstPage) {
                                    loadingView.showError(b0_2.getString(R.string.text_empty));
                                }
                                return;
                            }

                            // A first page clears the existing ad rows and replaces the whole
                            // list.
                            if (firstPage) {
                                adapter.headers.clear();
                                int offset = 0; // the new page replaces the list, so its ad row counts from the top
                                NativeAd ad = AdManager.getNativeAd();
                                // An ad row goes in only when the page has more than four songs. A
                                // loaded native ad is preferred, then a list-item ad view, then a
                                // recommendation view when either LyricFlags check is true. For
                                // example, a 10-song page with a native ad gets one header at
                                // position 2.
                                if (ad != null && songs.size() > 4) {
                                    offset += 2;
                                    HeaderEntry entry = new HeaderEntry(AdManager.buildAdView(getActivity(), ad), offset);
                                    adapter.headers.put(offset, entry);
                                } else if (songs.size() > 4) {
                                    View adView = NativeAdManager.getListItemView();
                                    if (adView == null) {
                                        if (LyricFlags.isLyricActive() || LyricFlags.isOfflineMode()) {
                                            adView = RecommendAds.getAdView(b0_2);
                                        }
                                    }
                                    if (adView != null) {
                                        offset += 2;
                                        HeaderEntry entry = new HeaderEntry(adView, offset);
                                        adapter.headers.put(offset, entry);
                                    }
                                }


                                // Contents are replaced in place so SongListAdapter keeps the same
                                // list object. A full refresh follows because both the songs and
                                // the headers changed.
                                BaseSearchFragment.this.songs.clear();
                                BaseSearchFragment.this.songs.addAll(songs);
                                adapter.notifyDataSetChanged();

                            } else {
                                // A later page is appended after the current item count, headers
                                // included. For example, with 51 rows shown and a 50-song page
                                // with an ad, the ad header goes at 53 and 51 rows are reported
                                // inserted from position 51.
                                int offset = adapter.getItemCount();
                                int count = songs.size();

                                NativeAd ad = AdManager.getNativeAd();
                                if (ad != null && songs.size() > 4) {
                                    int adPosition = offset + 2;
                                    HeaderEntry entry = new HeaderEntry(AdManager.buildAdView(getActivity(), ad), adPosition);
                                    adapter.headers.put(adPosition, entry);
                                    count += 1;
                                } else if (songs.size() > 4) {
                                    View adView = NativeAdManager.getListItemView();
                                    if (adView == null) {
                                        if (LyricFlags.isLyricActive() || LyricFlags.isOfflineMode()) {
                                            adView = RecommendAds.getAdView(b0_2);
                                        }
                                    }
                                    if (adView != null) {
                                        int adPosition = offset + 2;
                                        HeaderEntry entry = new HeaderEntry(adView, adPosition);
                                        adapter.headers.put(adPosition, entry);
                                        count += 1;
                                    }
                                }

                                BaseSearchFragment.this.songs.addAll(songs);
                                adapter.notifyItemRangeInserted(offset, count);

                            }


                        } else {
                            if (firstPage) {
                                loadingView.showError(b0_2.getString(R.string.text_empty));
                            }
                        }


                        // The load-more helper is built once, on the first result that reports
                        // another page. It needs the adapter and layout manager that onViewCreated
                        // sets, and throws IllegalStateException if either is missing.
                        if (hasMorePages()) {
                            if (loadMoreHelper == null) {
                                if (recyclerView != null) {
                                    if (recyclerView.getAdapter() == null) {
                                        throw new IllegalStateException("Adapter needs to be set!");
                                    }
                                    if (recyclerView.getLayoutManager() == null) {
                                        throw new IllegalStateException("LayoutManager needs to be set on the RecyclerView");
                                    }
                                    loadMoreHelper = new f.u.b.e_2(recyclerView, loadMoreCallback, 5, true,
                                            f.u.b.c.a, new f.u.b.a_2(recyclerView.getLayoutManager()));
                                }
                            }
                            if (loadMoreHelper != null) loadMoreHelper.a(true);
                            loading = false;
                            hasMore = false;
                        } else if (loadMoreHelper != null) {
                            loadMoreHelper.a(false);
                            loading = false;
                            hasMore = true;
                        }
                    }
                } else {
                    {
                        // A null result means fetchPage failed, so the empty message is shown.
                        loadingView.showError(b0_2.getString(R.string.text_empty));
                    }
                }


            }
        };
        TaskRunner.execute(loadTask);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // u is cast to SearchFragment; any other type throws ClassCastException here.
        host = (SearchFragment) u;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        return inflater
                .inflate(R.layout.base_sear_fragment, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Registration for SongChangedEvent, which onDestroyView undoes.
        EventBus.getDefault().register(this);
        loadingView = view.findViewById(R.id.loading_view);
        if (savedInstanceState != null) {
            // Restores the keyword saved under a decoded key, so the search at the end of this
            // method can rerun after recreation.
            keyword = savedInstanceState.getString(StringDecoder.decodeString(""));
        }


        // The adapter is built over songs, the list that onPostExecute fills.
        songAdapter = new SongListAdapter(b0_2, R.layout.song_list_item, songs);
        songAdapter.clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Each row view carries its SongInfo as tag. Playback starts from that song's
                    // index in the adapter's items. Errors are printed, not thrown.
                    SongInfo song = (SongInfo) v.getTag();
                    MusicPlayer.getInstance().play(songAdapter.items, songAdapter.items.indexOf(song));
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        };
        // HeaderAdapter wraps the song adapter so ad rows can sit at keyed positions among the
        // songs.
        final HeaderAdapter adapter = new HeaderAdapter(songAdapter);
        this.adapter = adapter;
        recyclerView = view.findViewById(R.id.list_recyclerview);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));


        // Any touch on the list hides the host's keyboard. Returning false lets the list still
        // scroll and receive clicks.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                try {
                    host.hideKeyboard();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                return false;
            }
        });


        recyclerView.setAdapter(adapter);


        // A restored keyword, or one stored by search before the view existed, is fetched now that
        // the views are ready.
        if (!TextUtils.isEmpty(keyword)) {
            startSearch();
        }
    }


    /**
     * Runs on the main thread, and only while the fragment is attached. It records the playing
     * song id and redraws every row.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUI(SongChangedEvent event) {
        if (isAdded()) {
            if (songAdapter != null) {
                songAdapter.playingSongId = event.songId;
                songAdapter.notifyDataSetChanged();
            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With recyclerView null, a late result skips showing the list and builds no load-more
        // helper.
        recyclerView = null;
        // The helper is tied to the destroyed RecyclerView. b() is called on it and it is dropped,
        // so the next result that reports more pages builds a fresh one against the new view.
        if (loadMoreHelper != null) {
            loadMoreHelper.b();
            loadMoreHelper = null;
        }
        try {
            EventBus.getDefault().unregister(this);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Maps a class to a new instance by comparing class names. Any class not listed, including
     * this abstract one, yields null, so callers must check the result.
     */
    public static BaseSearchFragment createFragment(Class cls) {
        String name = cls.getName();
        if (name.equals(LocalSongListFragment.class.getName())) {
            return new LocalSongListFragment();
        }
        if (name.equals(WebPageSearchFragment.class.getName())) {
            return new WebPageSearchFragment();
        }
        if (name.equals(SearchShuffledFragment.class.getName())) {
            return new SearchShuffledFragment();
        }
        if (name.equals(CloudPlaylistFragment.class.getName())) {
            return new CloudPlaylistFragment();
        }
        if (name.equals(SearchOffsetFragment.class.getName())) {
            return new SearchOffsetFragment();
        }
        if (name.equals(PagedSongListFragment.class.getName())) {
            return new PagedSongListFragment();
        }
        if (name.equals(SearchSingleFragment.class.getName())) {
            return new SearchSingleFragment();
        }
        if (name.equals(SearchPagedFragment.class.getName())) {
            return new SearchPagedFragment();
        }
        if (name.equals(SearchPagedAltFragment.class.getName())) {
            return new SearchPagedAltFragment();
        }
        if (name.equals(CloudSongListFragment.class.getName())) {
            return new CloudSongListFragment();
        }
        return null;
    }
}
