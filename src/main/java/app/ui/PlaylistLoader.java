/*
 * Loads one page of a playlist off the main thread and merges it into the PlaylistDetailFragment
 * that created it. doInBackground passes the fragment's url and playlist to
 * SongResolver.loadSongPage, turning any failure into a null result and the failed flag.
 * onPostExecute hides the progress view, then either appends the page when isLoading is set or
 * replaces the list. When enough songs are present it adds an ad row, two positions past the old
 * end or at position 2. Finally it keeps the fragment's load-more helper and flags in step with
 * whether a playlist value came back.
 */
package app.ui;

import android.util.Pair;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeAd;
import com.lzx.starrysky.SongInfo;

import java.util.ArrayList;

import app.ads.AdManager;
import app.ads.NativeAdManager;
import app.ads.recommend.RecommendAds;
import app.data.remote.LyricFlags;
import app.data.remote.SongResolver;
import app.ui.adapter.HeaderAdapter;
import app.task.exec.AsyncLoader;

public class PlaylistLoader extends AsyncLoader {

    public final PlaylistDetailFragment owner;
    /**
     * Set only by a failed background load; each page uses a new loader, so it starts false for
     * every page.
     */
    public boolean failed;

    public PlaylistLoader(PlaylistDetailFragment playlistFragment) {
        this.owner = playlistFragment;
    }

    @Override
    public Object doInBackground() throws InterruptedException {
        Pair<n.e.a.a.j_2, ArrayList<SongInfo>> result = null;
        try {
            result = SongResolver.loadSongPage(owner.url, owner.playlist);
        } catch (Throwable e) {
            e.printStackTrace();
            failed = true;
        }
        return result;
    }

    @Override
    public void onPostExecute(Object result) {
        Pair<n.e.a.a.j_2, ArrayList<SongInfo>> playlistAndSongs = (Pair<n.e.a.a.j_2, ArrayList<SongInfo>>) result;
        owner.progressView.setVisibility(View.GONE);
        // A null or empty page ends paging, a failed one leaves it open for the next scroll, but
        // the flags change only once a load-more helper exists.
        if (playlistAndSongs == null || playlistAndSongs.second == null || playlistAndSongs.second.size() <= 0) {
            if (owner.loadMoreHelper != null) {
                owner.loadMoreHelper.a(false);
                owner.isLoading = false;
                owner.loadedAll = !failed;
            }
        } else {
            owner.playlist = playlistAndSongs.first;
            // Counted before the new songs are added, so it is where the inserted range starts.
            // Example: 20 rows now, 10 new songs and an ad: the ad goes at 22 and
            // notifyItemRangeInserted(20, 11) runs.
            int noOfItems = owner.wrappedAdapter.getItemCount();
            int size = playlistAndSongs.second.size();
            NativeAd nativeAd = AdManager.getNativeAd();
            if (owner.isLoading) {
                // Here the test is on the rows already shown, unlike the replace branch below.
                if (nativeAd != null && owner.songs.size() > 4) {
                    HeaderAdapter.HeaderEntry adEntry = new HeaderAdapter.HeaderEntry(AdManager.buildAdView(owner.getActivity(), nativeAd), noOfItems + 2);
                    owner.wrappedAdapter.headers.put(noOfItems + 2, adEntry);
                    size++;
                } else if (owner.songs.size() > 4) {
                    View adView = NativeAdManager.getListItemView();
                    // RecommendAds is tried only when no list-item view is available and the lyric
                    // flag is active.
                    if (adView == null && LyricFlags.isLyricActive()) {
                        adView = RecommendAds.getAdView(owner.b0_2);
                    }

                    if (adView != null) {
                        HeaderAdapter.HeaderEntry adEntry = new HeaderAdapter.HeaderEntry(adView, noOfItems + 2);
                        owner.wrappedAdapter.headers.put(noOfItems + 2, adEntry);
                        size++;
                    }
                }
                owner.songs.addAll(playlistAndSongs.second);
                owner.wrappedAdapter.notifyItemRangeInserted(noOfItems, size);
            } else {
                // Old ad positions belong to the previous list, so they are cleared before the
                // list is replaced.
                owner.wrappedAdapter.headers.clear();

                // size is the new page's count: songs is still the previous list here.
                if (nativeAd != null && size > 4) {
                    HeaderAdapter.HeaderEntry adEntry = new HeaderAdapter.HeaderEntry(AdManager.buildAdView(owner.getActivity(), nativeAd), 0 + 2);
                    owner.wrappedAdapter.headers.put(0 + 2, adEntry);
                } else if (size > 4) {
                    View adView = NativeAdManager.getListItemView();
                    if (adView == null && LyricFlags.isLyricActive()) {
                        adView = RecommendAds.getAdView(owner.b0_2);
                    }

                    if (adView != null) {
                        HeaderAdapter.HeaderEntry adEntry = new HeaderAdapter.HeaderEntry(adView, 0 + 2);
                        owner.wrappedAdapter.headers.put(0 + 2, adEntry);
                    }
                }
                owner.songs.clear();
                owner.songs.addAll(playlistAndSongs.second);
                owner.wrappedAdapter.notifyDataSetChanged();
            }

            if (owner.playlist != null) {
                // Attach the load-more helper the first time a further page is available
                if (owner.loadMoreHelper == null && owner.playlistRecycler != null) {
                    RecyclerView recyclerView = owner.playlistRecycler;
                    f.u.a_2.a_3 callbacks = owner.scrollListener;
                    // Both are set in onViewCreated before any loader starts, so these throws fire
                    // only if that order breaks.
                    if (recyclerView.getAdapter() == null) {
                        throw new IllegalStateException("Adapter needs to be set!");
                    }
                    if (recyclerView.getLayoutManager() == null) {
                        throw new IllegalStateException("LayoutManager needs to be set on the RecyclerView");
                    }
                    f.u.b.c itemCreator = f.u.b.c.a;
                    f.u.b.a_2 spanLookup = new f.u.b.a_2(recyclerView.getLayoutManager());
                    owner.loadMoreHelper = new f.u.b.e_2(recyclerView, callbacks, 5, true, itemCreator, spanLookup);
                }
                // Called with true after every page that returned a playlist value, also when the
                // helper already existed.
                owner.loadMoreHelper.a(true);
                owner.isLoading = false;
                owner.loadedAll = false;
            } else if (owner.loadMoreHelper != null) {
                owner.loadMoreHelper.a(false);
                owner.isLoading = false;
                owner.loadedAll = true;
            }
        }
    }
}
