/*
 * Loads playlist songs for the keyword page by page from PlaylistSongsApi, keeping a 1-based page
 * number and a morePages flag. After each fetch it compares page times 50 with
 * PlaylistSongsApi.totalCount to decide whether to advance. resetPaging goes back to page 1 with
 * no more pages.
 */
package app.search.ui;

import android.util.Pair;

import com.lzx.starrysky.SongInfo;

import app.data.remote.PlaylistSongsApi;

import java.util.ArrayList;

public class PagedSongListFragment extends BaseSearchFragment {
    public int page = 1;
    /**
     * Volatile, so a value written by fetchPage on one thread is seen by hasMorePages called on
     * another.
     */
    public volatile boolean morePages = false;

    @Override
    public void resetPaging() {
        page = 1;
        morePages = false;
    }

    @Override
    public boolean hasMorePages() {
        return morePages;
    }

    @Override
    public Pair<Boolean, ArrayList<SongInfo>> fetchPage() {
        // If the fetch throws, page and morePages keep their previous values and null is returned.
        try {
            boolean firstPage = page == 1;
            ArrayList<SongInfo> songList = PlaylistSongsApi.getPlaylistSongs(page, keyword);
            // Example with totalCount 120: page 1 (50 < 120) and page 2 (100 < 120) advance, while
            // page 3 (150) ends paging. The total is read after the fetch, so the comparison uses
            // the count from this call.
            if (page * 50 < PlaylistSongsApi.totalCount) {
                morePages = true;
                page++;
            } else {
                morePages = false;
            }

            if (firstPage) {
                return new Pair<>(true, songList);
            } else {
                return new Pair<>(false, songList);
            }

        } catch (Throwable e) {
            try {
                e.getMessage();
            } catch (Throwable inner) {
                inner.printStackTrace();
            }
        }
        return null;
    }
}
