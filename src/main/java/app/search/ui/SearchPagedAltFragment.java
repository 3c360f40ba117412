/*
 * Pages SearchSongLoader results by a page number starting at 1, and reports each page to
 * BaseSearchFragment as first or later.
 */
package app.search.ui;

import android.util.Pair;

import app.data.remote.SearchSongLoader;

import com.lzx.starrysky.SongInfo;

import java.util.ArrayList;

public class SearchPagedAltFragment extends BaseSearchFragment {

    public int page = 1;
    public boolean morePages = false;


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
        try {
            // Whether this is the first page is decided before page moves.
            boolean firstPage = page == 1;
            ArrayList<SongInfo> results = SearchSongLoader.searchSongs(keyword, page);
            // Only a full page of 40 advances the page and signals more. For example, 40 results
            // on page 1 give page 2 and morePages true, while 12 results leave page unchanged and
            // set morePages false.
            if (results != null && results.size() == 40) {
                page++;
                morePages = true;
            } else {
                morePages = false;
            }
            if (firstPage) {
                return new Pair<Boolean, ArrayList<SongInfo>>(true, results);
            } else {
                return new Pair<Boolean, ArrayList<SongInfo>>(false, results);
            }
        } catch (Throwable e) {
            // Any error returns null, which the base class shows as the empty message.
            e.printStackTrace();
        }
        return null;
    }
}
