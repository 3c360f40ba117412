/*
 * Pages through cloud search results for the keyword with a stored cursor and converts each result
 * to a SongInfo. Results whose g() equals one of four n.e.a.a.v.l_2 constants are skipped. A null
 * nextCursor makes fetchPage start a fresh query through n.e.a.a.t.c.i. Otherwise it continues
 * with m(nextCursor), and the cursor for the following page is stored each time. The static
 * sourceFilters list is reset to one entry when the view is created and is read by each query.
 */
package app.search.ui;

import android.os.Bundle;
import android.util.Pair;
import android.view.View;

import com.lzx.starrysky.SongInfo;

import app.util.StringDecoder;
import j.a.h0;

import java.util.ArrayList;
import java.util.List;

public class CloudSongListFragment extends BaseSearchFragment {
    /**
     * Static, so it is shared across all instances of this class and is separate from the
     * same-named list in the playlist fragment.
     */
    public static final ArrayList<String> sourceFilters = new ArrayList<>(1);

    @Override
    public Pair<Boolean, ArrayList<SongInfo>> fetchPage() {
        try {
            StringDecoder.decodeString("");
            ArrayList<SongInfo> songList = new ArrayList<>();
            List results = null;
            boolean firstPage;
            if (nextCursor == null) {
                n.e.a.a.g_2 response = n.e.a.a.t.c.i(h0.m(0), h0.m(0).f().n(keyword, sourceFilters, ""));
                // The cursor is stored before conversion, so if the loop below throws, a retry
                // continues from the page after this one rather than repeating it.
                nextCursor = response.e();
                results = response.f();
                firstPage = true;
            } else {
                n.e.a.a.f_2.a_2 searchResult = h0.m(0).e(h0.m(0).f().n(keyword, sourceFilters, "")).m(nextCursor);
                nextCursor = searchResult.b;
                results = searchResult.a;
                firstPage = false;
            }

            if (results != null) {
                for (n.e.a.a.c srcSong : (List<n.e.a.a.c>) results) {
                    n.e.a.a.v.g_2 song = (n.e.a.a.v.g_2) srcSong;

                    // These four kinds are dropped. A page can therefore yield fewer songs than
                    // results, or even an empty list, while hasMorePages is still true.
                    if (song.g() == n.e.a.a.v.l_2.d || song.g() == n.e.a.a.v.l_2.e || song.g() == n.e.a.a.v.l_2.a
                            || song.g() == n.e.a.a.v.l_2.f_4) {
                        continue;
                    }

                    SongInfo songInfo = new SongInfo();
                    songInfo.o(StringDecoder.decodeString(""));
                    songInfo.l(song.e());
                    songInfo.m(song.b());
                    songInfo.i(song.h());
                    songInfo.k(song.d());
                    songInfo.p(srcSong.e());
                    songList.add(songInfo);
                }
            }

            if (firstPage) {
                return new Pair<>(true, songList);
            } else {
                return new Pair<>(false, songList);
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * hasMorePages tests only this field.
     */
    public n.e.a.a.j_2 nextCursor;

    @Override
    public void resetPaging() {
        nextCursor = null;
    }

    @Override
    public boolean hasMorePages() {
        return nextCursor != null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        sourceFilters.clear();

        sourceFilters.add(StringDecoder.decodeString(""));
    }


}
