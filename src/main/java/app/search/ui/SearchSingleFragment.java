/*
 * Runs a single unpaged SongSearchClient search and returns it as a first page that replaces the
 * list.
 */
package app.search.ui;

import android.util.Pair;

import app.data.remote.SongSearchClient;

import com.lzx.starrysky.SongInfo;

import java.util.ArrayList;

public class SearchSingleFragment extends BaseSearchFragment {

    /**
     * There is no paging state to reset.
     */
    @Override
    public void resetPaging() {
    }

    @Override
    public boolean hasMorePages() {
        // Always false, so startSearch always shows the spinner and no load-more helper is ever
        // built.
        return false;
    }

    @Override
    public Pair<Boolean, ArrayList<SongInfo>> fetchPage() {
        try {
            ArrayList<SongInfo> results = SongSearchClient.searchSongs(keyword);
            // Every result is flagged as a first page.
            return new Pair<Boolean, ArrayList<SongInfo>>(true, results);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }
}
