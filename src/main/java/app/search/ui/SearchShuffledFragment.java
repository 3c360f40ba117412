/*
 * Fetches songs by offset from SongListFetcher, filters and shuffles them, and falls back to one
 * unpaged SongSearchClient search when a fetch returns nothing. Results go to BaseSearchFragment
 * as a first or later page.
 */
package app.search.ui;

import android.util.Pair;

import app.data.remote.SongListFetcher;
import app.data.remote.SongSearchClient;
import app.util.StringDecoder;

import com.lzx.starrysky.SongInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class SearchShuffledFragment extends BaseSearchFragment {

    /**
     * Volatile because fetchPage writes it on the background thread while hasMorePages reads it on
     * the UI thread.
     */
    public volatile boolean morePages = false;
    public int offset = 0;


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
            boolean firstPage = offset == 0;
            ArrayList<SongInfo> results = new ArrayList<SongInfo>();

            List<SongInfo> list = SongListFetcher.fetchSongs(keyword, offset);
            // An empty or null fetch goes to the fallback branch below.
            if (list != null && list.size() > 0) {
                // The count is taken before filtering, so paging follows the raw page size.
                int fetched = list.size();
                Iterator<SongInfo> iterator = list.iterator();
                while (iterator.hasNext()) {
                    SongInfo songInfo = iterator.next();
                    // An item is dropped when either of two text fields, lowercased, contains one
                    // of the decoded strings.
                    if (songInfo.c.toLowerCase().contains(StringDecoder.decodeString(""))
                            || songInfo.d.toLowerCase().contains(StringDecoder.decodeString(""))
                            || songInfo.c.toLowerCase().contains(StringDecoder.decodeString(""))
                            || songInfo.d.toLowerCase().contains(StringDecoder.decodeString(""))
                            ) {
                        iterator.remove();
                        continue;
                    }
                }
                Collections.shuffle(list);
                results.addAll(list);
                offset += 50;
                // More pages are signalled from the raw count. For example, 50 fetched with 7
                // removed shows 43 songs, still advances offset by 50 and keeps morePages true.
                morePages = fetched == 50;
            } else {
                // The fallback returns one shuffled batch and ends paging, even on a later offset,
                // where it is still marked as a later page.
                list = SongSearchClient.searchSongs(keyword);
                if (list != null && list.size() > 0) {
                    Collections.shuffle(list);
                    results.addAll(list);
                }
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
