/*
 * Rebuilds the local-songs fragment's displayed list and optionally an ad header, then tells the
 * adapter to redraw. displayedSongs is refilled from localSongs first and then from dbSongs.
 * dbSongs is sorted in place according to a stored preference. Nothing happens if the fragment is
 * no longer added or its recycler view is not yet created.
 */
package app.ui;

import android.view.View;

import app.ui.adapter.HeaderAdapter;
import app.util.StringDecoder;
import com.quararex.downloader.App;
import com.lzx.starrysky.SongInfo;

import java.util.Collections;
import java.util.Comparator;

import app.ads.AdManager;
import app.ads.NativeAdManager;
import app.ads.recommend.RecommendAds;
import app.data.remote.LyricFlags;

public class SongListRefresher implements Runnable {

    public final LocalSongsFragment songListFragment;
    /**
     * When true, the header map is left as it was and no ad is looked up.
     */
    public final boolean skipAds;

    public SongListRefresher(LocalSongsFragment songListFragment, boolean skipAds) {
        this.songListFragment = songListFragment;
        this.skipAds = skipAds;
    }

    public void run() {
        if (songListFragment.isAdded()) {
            if (songListFragment.songRecyclerView != null) {
                // Cleared first so that repeated runs don't duplicate entries.
                songListFragment.displayedSongs.clear();
                if (songListFragment.localSongs != null) {
                    if (songListFragment.localSongs.size() > 0) {
                        songListFragment.displayedSongs.addAll(songListFragment.localSongs);
                    }
                }
                String str = StringDecoder.decodeString("");
                // The default is 1. A value of 2 sorts with the ascending comparator, and 3 sorts
                // and then reverses. Any other value keeps dbSongs in loaded order.
                int sortOrder = App.preferences.getInt(str, 1);
                if (sortOrder != 2) {
                    if (sortOrder == 3) {
                        // The sort changes dbSongs itself, so the fragment keeps the new order
                        // after this run.
                        Collections.sort(songListFragment.dbSongs, new DescendingTitleComparator());
                        Collections.reverse(songListFragment.dbSongs);
                    }
                } else {
                    Collections.sort(songListFragment.dbSongs, new AscendingTitleComparator());
                }
                if (songListFragment.dbSongs != null) {
                    if (songListFragment.dbSongs.size() > 0) {
                        // Local songs come first. For example, 3 local and 5 downloaded songs give
                        // 8 rows, with the downloaded ones at indices 3 to 7.
                        songListFragment.displayedSongs.addAll(songListFragment.dbSongs);
                    }
                }
                if (songListFragment.displayedSongs.size() == 0) {
                    if (songListFragment.emptyView != null) {
                        songListFragment.emptyView.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (songListFragment.emptyView != null) {
                        songListFragment.emptyView.setVisibility(View.GONE);
                    }
                }
                View adView;
                if (!skipAds) {
                    songListFragment.headerAdapter.headers.clear();
                    adView = AdManager.getAdView(songListFragment.b0_2);
                    songListFragment.headerAdapter.headers.clear();
                    // An ad needs more than 4 listed songs and always goes at key 2. The sources
                    // are tried in order: AdManager, then the NativeAdManager banner, then
                    // RecommendAds, which is used only when a lyric flag or offline mode is set.
                    if (adView != null && songListFragment.displayedSongs.size() > 4) {
                        songListFragment.headerAdapter.headers.put(2, new HeaderAdapter.HeaderEntry(adView, 2));
                    } else {
                        if (songListFragment.displayedSongs.size() > 4) {
                            adView = NativeAdManager.getBannerView();
                            if (adView == null && (LyricFlags.isLyricActive() || LyricFlags.isOfflineMode())) {
                                adView = RecommendAds.getAdView(songListFragment.b0_2);
                            }
                            if (adView != null) {
                                songListFragment.headerAdapter.headers.put(2, new HeaderAdapter.HeaderEntry(adView, 2));
                            }
                        }
                    }
                }

                // A full redraw, so any header change shows together with the new list.
                songListFragment.songRecyclerView.getAdapter().notifyDataSetChanged();
            }
        }
    }

    private class AscendingTitleComparator implements Comparator<SongInfo> {
        public int compare(SongInfo o1, SongInfo o2) {
            // Uses String.compareTo on the c field, which orders uppercase letters before
            // lowercase.
            return o1.c.compareTo(o2.c);
        }
    }

    // Sorts ascending; the caller reverses the list afterwards
    private class DescendingTitleComparator implements Comparator<SongInfo> {
        public int compare(SongInfo o1, SongInfo o2) {
            return o1.c.compareTo(o2.c);
        }
    }
}
