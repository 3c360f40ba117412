/*
 * Searches for the keyword with SongSearchClient first and falls back to
 * SongResolver.searchSongList when that returns null or nothing. Paging state is the static
 * SongResolver.cursor, which resetPaging nulls and hasMorePages tests, so it is shared with any
 * other code using that field.
 */
package app.search.ui;

import android.util.Pair;

import com.lzx.starrysky.SongInfo;

import app.data.remote.SongResolver;
import app.data.remote.SongSearchClient;

import java.util.ArrayList;

public class LocalSongListFragment extends BaseSearchFragment {
    @Override
    public void resetPaging() {
        SongResolver.cursor = null;
    }


    @Override
    public boolean hasMorePages() {
        return SongResolver.cursor != null;
    }

    @Override
    public Pair<Boolean, ArrayList<SongInfo>> fetchPage() {
        try {
            // Read before either search runs, so the flag reflects the cursor as it was on entry.
            boolean firstPage = SongResolver.cursor == null;

            ArrayList<SongInfo> list = SongSearchClient.searchSongs(keyword);

            // A non-empty primary result is reported as a first page whatever the cursor held.
            if (list != null && list.size() != 0) {
                return new Pair<>(true, list);
            }

            list = SongResolver.searchSongList(keyword);

            if (firstPage) {
                return new Pair<>(true, list);
            } else {
                return new Pair<>(false, list);
            }
        } catch (Throwable e) {
            e.printStackTrace();

        }
        return null;
    }
}
