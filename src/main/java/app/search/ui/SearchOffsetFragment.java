/*
 * Pages SongSearchApi results by an item offset that advances in steps of 50, and reports each
 * page to BaseSearchFragment as first or later.
 */
package app.search.ui;

import android.util.Pair;

import app.data.remote.SongSearchApi;

import com.lzx.starrysky.SongInfo;

import java.util.ArrayList;

public class SearchOffsetFragment extends BaseSearchFragment {

    public int offset = 0;
    public boolean morePages = false;


    @Override
    public void resetPaging() {
        offset = 0;
        morePages = false;
    }

    @Override
    public boolean hasMorePages() {
        return morePages;
    }

    @Override
    public Pair<Boolean, ArrayList<SongInfo>> fetchPage() {
        try {
            // Whether this is the first page is decided before offset moves.
            boolean firstPage = offset == 0;
            ArrayList<SongInfo> results = SongSearchApi.fetchSongList(keyword, offset);
            // Only a full page of 50 advances offset and signals more. For example, 50 results at
            // offset 0 give offset 50 and morePages true, while 37 results leave offset unchanged
            // and set morePages false.
            if (results != null && results.size() == 50) {
                offset += 50;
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
