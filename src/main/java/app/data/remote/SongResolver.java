/*
 * Resolves song searches, paged song listings and playable URLs, trying one source first and
 * falling back to a second. searchSongs and getSongUrl both strip a prefix from their input and
 * parse it through the shared httpClient. They switch to the API built from h0.m(0) only when that
 * parse yields nothing usable. loadSongPage and searchSongList page through results with a
 * continuation token and turn entries into SongInfo objects. searchSongList keeps its token in the
 * static cursor, so each call after the first fetches the next page. getSongUrl reads and writes
 * FileCache entries keyed by song id so repeated lookups can skip the network.
 */
package app.data.remote;

import android.text.TextUtils;
import android.util.Pair;

import app.data.FileCache;
import app.data.SongUtils;
import app.util.StringDecoder;
import com.quararex.downloader.App;
import com.lzx.starrysky.SongInfo;
import com.umeng.analytics.MobclickAgent;

import j.a.h0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class SongResolver {
    /**
     * Continuation token shared by every searchSongList call; while it is null the next call
     * starts from the first page.
     */
    public static n.e.a.a.j_2 cursor;
    /**
     * Filled lazily with one entry on the first searchSongList call, then passed unchanged to
     * every search request.
     */
    public static final ArrayList<String> searchTypes;
    /**
     * Shared client whose field b does the parsing in both searchSongs and getSongUrl.
     */
    public static final f.j.a.a.b httpClient;

    static {
        StringDecoder.decodeString("");
        StringDecoder.decodeString("");
        StringDecoder.decodeString("");
        StringDecoder.decodeString("");
        StringDecoder.decodeString("");
        StringDecoder.decodeString("");
        StringDecoder.decodeString("");
        StringDecoder.decodeString("");
        searchTypes = new ArrayList<>(1);
        httpClient = new f.j.a.a.b();
    }

    /**
     * Returns the two result lists as a pair. The first path returns only when both lists have
     * entries. The second path may return a pair with one side null, or null when both sides are
     * empty. Exceptions in the first path are printed and swallowed; exceptions from the second
     * path propagate to the caller.
     */
    public static Pair<List<n.e.a.a.v.a_2>, List<n.e.a.a.v.n_2>> searchSongs(String songName) throws Throwable {
        List<n.e.a.a.v.a_2> vList;
        List<n.e.a.a.v.n_2> cList;
        try {
            String newSongName = SongUtils.stripPrefix(songName);
            f.j.a.a.h.b parser = httpClient.b;
            f.j.a.a.e.e.c result;
            try {
                // An f.j.a.a.c failure is wrapped into a result with no value instead of being
                // thrown, so group ends up null and the method moves on to the fallback.
                f.j.a.a.g.c.b parsed = parser.d(newSongName, null);
                result = f.j.a.a.e.e.c.c(new f.j.a.a.e.e.b(parsed));
            } catch (f.j.a.a.c e) {
                result = new f.j.a.a.e.e.c<>(null, e);
            }
            f.j.a.a.g.c.b group = (f.j.a.a.g.c.b) result.a();
            if (group != null) {
                vList = new ArrayList<>();
                List<f.j.a.a.g.c.c.a_2> anchorItems = new LinkedList<>();
                // Items are split by runtime type: a_2 items feed vList and e_2 items feed cList,
                // and any item with an empty b_3 is dropped.
                for (f.j.a.a.g.c.c.b item : group.a) {
                    if (item instanceof f.j.a.a.g.c.c.a_2) {
                        anchorItems.add((f.j.a.a.g.c.c.a_2) item);
                    }
                }
                for (f.j.a.a.g.c.c.b item : anchorItems) {
                    if (!TextUtils.isEmpty(item.b_3)) {
                        vList.add(new n.e.a.a.v.a_2(item.b_3, new n.e.a.a.u.e.d_2(
                                0, n.e.a.a.u.e.d_2.a_2.a, n.e.a.a.h_2.f_4, 0)));
                    }
                }

                cList = new ArrayList<>();
                List<f.j.a.a.g.c.c.e_2> actItems = new LinkedList<>();
                for (f.j.a.a.g.c.c.b item : group.a) {
                    if (item instanceof f.j.a.a.g.c.c.e_2) {
                        actItems.add((f.j.a.a.g.c.c.e_2) item);
                    }
                }
                for (f.j.a.a.g.c.c.b item : actItems) {
                    if (!TextUtils.isEmpty(item.b_3)) {
                        cList.add(new n.e.a.a.v.n_2(item.b_3, n.e.a.a.h_2.d, ""));
                    }
                }
                // Both lists must be non-empty. For example, three usable a_2 items but zero e_2
                // items still falls through to the second API.
                if (vList.size() > 0 && cList.size() > 0) {
                    try {
                        HashMap<String,Object> map = new HashMap<>();
                        map.put(StringDecoder.decodeString(""), songName);
                        // The analytics call has its own catch so that a failure there cannot
                        // block returning the result already built.
                        MobclickAgent.onEventObject(App.instance, StringDecoder.decodeString(""), map);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    return new Pair<>(vList, cList);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        try {
            HashMap<String,Object> map = new HashMap<>();
            map.put(StringDecoder.decodeString(""), songName);
            MobclickAgent.onEventObject(App.instance, StringDecoder.decodeString(""), map);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // The fallback is queried with the original songName, not the prefix-stripped one.
        n.e.a.a.v.f_2 api = n.e.a.a.v.f_2.j(
                h0.m(0), songName);
        vList = api.h();
        cList = api.l();
        // Order of preference: both lists, then only cList, then only vList, otherwise null.
        if (vList != null && vList.size() > 0
                && cList != null && cList.size() > 0) {
            return new Pair<>(vList, cList);
        }
        if (cList != null && cList.size() > 0) {
            return new Pair<>(null, cList);
        }
        if (vList != null && vList.size() > 0) {
            return new Pair<>(vList, null);
        }
        return null;
    }

    /**
     * A null token starts a new search for keyword, while a non-null token continues from that
     * page. Returns the next token with the converted songs, or null when the page list itself is
     * null.
     */
    public static Pair<n.e.a.a.j_2, ArrayList<SongInfo>> loadSongPage(String keyword, n.e.a.a.j_2 token) throws Throwable {
        ArrayList<SongInfo> songInfos = new ArrayList<>();
        List<n.e.a.a.v.g_2> vList;
        if (token == null) {
            n.e.a.a.g_2 page = n.e.a.a.s.b.i(
                    h0.m(0), keyword);
            vList = page.f();
            token = page.e();
        } else {
            n.e.a.a.l_2 api = h0.m(0);
            n.e.a.a.f_2.a_2 page = api.c(api.d().c(keyword)).m(token);
            token = page.b;
            vList = page.a;
        }
        if (vList != null) {
            for (n.e.a.a.v.g_2 vInfo : vList) {
                // Entries whose g() is l_2.d or l_2.e are skipped and do not appear in the result.
                if (vInfo.g() == n.e.a.a.v.l_2.d
                        || vInfo.g() == n.e.a.a.v.l_2.e) {
                    continue;
                }
                SongInfo info = new SongInfo();
                // Every SongInfo gets the same constant through o(), and vInfo.e() is set through
                // both l() and p().
                info.o(StringDecoder.decodeString(""));
                info.l(vInfo.e());
                info.m(vInfo.b());
                info.i(vInfo.h());
                info.k(vInfo.d());
                info.p(vInfo.e());
                songInfos.add(info);
            }
            return new Pair<>(token, songInfos);
        }
        return null;
    }

    /**
     * Tries the cached URL, then the first parser, then the second API. forceRefresh skips the
     * cache read and the cache writes after the second API. The first-parser path still writes the
     * cache either way.
     */
    public static String getSongUrl(final String songId, boolean forceRefresh) throws Throwable {
        String url = "";
        if (!forceRefresh) {
            try {
                String cachedUrl = FileCache.getInstance(App.instance).readText(songId + StringDecoder.decodeString(""));
                // A cached URL is returned only when the validator exists and accepts it. A
                // rejected URL is removed, while with a null validator the entry is neither used
                // nor removed.
                if (!TextUtils.isEmpty(cachedUrl)) {
                    f.o.b.g.b validator = f.o.b.e_2.f_4.b.d;
                    if (validator != null) {
                        if (validator.b(cachedUrl)) {
                            return cachedUrl;
                        }
                        // invalid url, remove that cache
                        FileCache.getInstance(App.instance).remove(songId + StringDecoder.decodeString(""));
                    }
                }
            } catch (Throwable e) {
                // Cache errors are printed and ignored so the lookup continues over the network.
                e.printStackTrace();
            }
        }
        // try first api first
        try {
            String newSongId = SongUtils.stripPrefix(songId);
            f.j.a.a.h.b parser = httpClient.b;
            f.j.a.a.e.e.c result;
            try {
                f.j.a.a.g.c.b parsed = parser.d(newSongId, null);
                result = f.j.a.a.e.e.c.c(new f.j.a.a.e.e.b(parsed));
            } catch (f.j.a.a.c e) {
                result = new f.j.a.a.e.e.c<>(null, e);
            }
            f.j.a.a.g.c.b group = (f.j.a.a.g.c.b) result.a();
            if (group != null) {
                // group.b() is consulted only when group.a() is null, so a non-null a() with an
                // empty URL goes straight to the second API.
                if (group.a() != null) {
                    url = group.a().b_3;
                    if (!TextUtils.isEmpty(url)) {
                        // This write happens even when forceRefresh is true.
                        FileCache.getInstance(App.instance)
                                .writeText(songId + StringDecoder.decodeString(""), url);
                        return url;
                    }
                } else if (group.b() != null) {
                    url = group.b().b_3;
                    if (!TextUtils.isEmpty(url)) {
                        FileCache.getInstance(App.instance)
                                .writeText(songId + StringDecoder.decodeString(""), url);
                        return url;
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // fall back to the second api
        n.e.a.a.v.f_2 api = n.e.a.a.v.f_2.j(
                h0.m(0), songId);
        List<n.e.a.a.v.a_2> vList = api.h();
        List<n.e.a.a.v.n_2> cList = api.l();
        n.e.a.a.v.d_2 result;
        // vList wins over cList, and only element 0 of the chosen list is used.
        if (vList != null && vList.size() > 0) {
            result = vList.get(0);
            url = result.url;
        } else if (cList != null && cList.size() > 0) {
            result = cList.get(0);
            url = result.url;
        } else {
            url = "";
        }

        // When caching is allowed, cList's first URL is written on the background executor with a
        // 5 * 60 = 300 expiry, and the chosen url is written synchronously; each key is songId
        // plus a suffix.
        if (!forceRefresh) {
            if (cList != null && cList.size() > 0) {
                final String cacheUrl = cList.get(0).url;
                if (!TextUtils.isEmpty(cacheUrl)) {
                    SongUtils.backgroundExecutor
                            .execute(new Runnable() {
                                @Override
                                public void run() {
                                    FileCache.getInstance(App.instance)
                                            .writeTimed(songId + StringDecoder.decodeString(""),
                                                    cacheUrl, 5 * 60);
                                }
                            });
                }
            }
            // This can store an empty string when both lists were empty; the read path treats an
            // empty cached value as a miss.
            FileCache.getInstance(App.instance)
                    .writeText(songId + StringDecoder.decodeString(""), url);
        }
        return url;
    }

    /**
     * Returns the next page of songs for keyword from the h0.m(1) API. Returns null when the page
     * list is null or any exception occurs.
     */
    public static ArrayList<SongInfo> searchSongList(final String keyword) {
        try {
            // The size check keeps later calls from adding a duplicate entry.
            if (searchTypes.size() == 0) {
                searchTypes.add(StringDecoder.decodeString(""));
            }
            List<n.e.a.a.c> vList;
            // Only the first call ever builds a fresh page; later calls reuse cursor whatever
            // keyword is passed.
            if (cursor == null) {
                n.e.a.a.g_2 page = n.e.a.a.t.c.i(h0.m(1),
                        h0.m(1).f().n(
                                keyword,
                                searchTypes,
                                ""));
                cursor = page.e();
                vList = page.f();
            } else {
                n.e.a.a.l_2 api = h0.m(1);
                n.e.a.a.f_2.a_2 page = api.e(
                        h0.m(1).f().n(
                                keyword,
                                searchTypes,
                                "")).m(cursor);
                cursor = page.b;
                vList = page.a;
            }
            if (vList == null) {
                return null;
            }
            ArrayList<SongInfo> songInfos = new ArrayList<>();
            for (n.e.a.a.c vInfo : vList) {
                // Only g_2 entries become SongInfo objects; other result kinds are skipped.
                if (!(vInfo instanceof n.e.a.a.v.g_2)) {
                    continue;
                }
                SongInfo info = new SongInfo();
                info.o(StringDecoder.decodeString(""));
                n.e.a.a.v.g_2 vp = (n.e.a.a.v.g_2) vInfo;
                info.l(vp.e());
                info.m(vp.b());
                info.i(vp.h());
                info.k(vp.d());
                info.p(vInfo.e());
                songInfos.add(info);
            }
            return songInfos;
        } catch (Throwable e) {
            // The message is read and discarded, and the method then returns null.
            e.getMessage();
        }
        return null;
    }
}
