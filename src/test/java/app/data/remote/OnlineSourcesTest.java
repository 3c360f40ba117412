/*
 * Robolectric tests that point the app's static list and search URLs at a local HttpServer and
 * check the screens and helpers that read them. Every request to /songs or /missing bumps hits, so
 * tests can count how often the app asked. /songs returns a fixed JSON body that parses to one
 * song. The original URLs are captured when each test instance is created and put back in
 * restore(), since the fields are static and would otherwise leak into later tests.
 */
package app.data.remote;

import static app.localmedia.LocalMusicTest.find;
import static app.localmedia.LocalMusicTest.layOut;
import static app.localmedia.LocalMusicTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.lzx.starrysky.SongInfo;
import com.quararex.downloader.App;
import com.quararex.downloader.ui.AppStartTest;
import com.quararex.downloader.ui.MainActivity;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.tubemp3.music.musicdownload.downloader.R;

import app.ads.recommend.RecommendAds;
import app.data.FileCache;
import app.data.Preferences;
import app.model.AdInfo;
import app.search.ui.BaseSearchFragment;
import app.search.ui.SearchFragment;
import app.search.ui.SearchScreenTest;
import app.ui.MusicListFragment;
import app.ui.TopChartFragment;
import app.ui.adapter.MainPagerAdapter;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The online sources: browse tab, top charts, the HTTP wrapper and the search engines, against a loopback server. */
@RunWith(RobolectricTestRunner.class)
public class OnlineSourcesTest {
    HttpServer server;
    /**
     * Counts requests to /songs and /missing only; paths added inside a test don't touch it.
     */
    final AtomicInteger hits = new AtomicInteger();
    /**
     * JUnit makes a new instance per test, so these hold the values from before that test changes
     * them.
     */
    final String savedListUrl = SongListFetcher.url, savedSearchUrl = SongSearchClient.searchUrl;

    @Before
    public void startServer() throws Exception {
        AppStartTest.newProcess();
        // Port 0 picks a free port; url() reads the actual one back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/songs", exchange -> {
            hits.incrementAndGet();
            // This one-entry body yields exactly one song, whose a field is "42".
            byte[] body = "{\"\":[{\"\":42}]}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.createContext("/missing", exchange -> {
            hits.incrementAndGet();
            // A length of -1 means no body, so the app sees a 404 with nothing to parse.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
    }

    @After
    public void restore() {
        server.stop(0);
        SongListFetcher.url = savedListUrl;
        SongSearchClient.searchUrl = savedSearchUrl;
    }

    String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    static void reply(HttpExchange exchange, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The browse tab's grid (page 0 of the home screen, under its pull-to-refresh layout). */
    static RecyclerView browseGrid(MainActivity main) {
        return main.findViewById(R.id.swi_refresh).findViewById(R.id.recycler_view);
    }

    static View browseEmptyView(MainActivity main) {
        return ((View) main.findViewById(R.id.swi_refresh).getParent()).findViewById(R.id.empty_iv);
    }

    /** The home screen with the online flag on, as AppStartTest.startHome() opens it (a downloaded song on the device). */
    public static MainActivity startOnlineHome() {
        LyricFlags.lyricShowing = true;
        AppStartTest.addDownloadedSong("Downloaded song");
        // The lifecycle is driven step by step instead of through setup(), so the preference can
        // be removed between resume and visible.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).create().start().postCreate(null).resume();
        // onResume just stored the promo list's refresh time (a long) under the hidden key "", which the
        // song tabs read as their minimum-length setting (a string); on a device these are two keys.
        App.preferences.edit().remove(Preferences.primaryKey).commit();
        home.visible();
        shadowOf(Looper.getMainLooper()).idle();
        return home.get();
    }

    @Test
    public void browseTabShowsTheListItLoads() throws Exception {
        SongListFetcher.url = url("/songs");
        MainActivity main = AppStartTest.startHome();
        // The test polls because the grid fills only after the response arrives.
        waitFor(() -> browseGrid(main).getAdapter().getItemCount() > 0);
        assertEquals(View.GONE, browseEmptyView(main).getVisibility());
    }

    @Test
    public void browseTabAsksOnceAndPullToRefreshReplacesItsList() throws Exception {
        SongListFetcher.url = url("/songs");
        MainActivity main = AppStartTest.startHome();
        MusicListFragment browse = find(main, MusicListFragment.class);
        waitFor(() -> browse.songs.size() > 0);
        // The pause and idle give any second request time to arrive, so a count of 1 proves the
        // tab asked only once.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, hits.get());
        assertEquals(1, browse.songs.size());

        // The refresh listener is private inside SwipeRefreshLayout, so reflection fetches it to
        // trigger a refresh without a swipe gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(browse.refreshLayout)).onRefresh();
        waitFor(() -> hits.get() == 2);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        // Still one song after a second identical reply: refresh replaces the list rather than
        // appending to it.
        assertEquals(1, browse.songs.size());
        assertEquals(1, browseGrid(main).getAdapter().getItemCount());
    }

    @Test
    public void browseTabWithNothingBackShowsItsEmptyView() throws Exception {
        SongListFetcher.url = url("/missing");
        MainActivity main = AppStartTest.startHome();
        waitFor(() -> hits.get() >= 1);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();

        // A 404 leaves the grid empty and shows the empty view instead.
        assertEquals(0, browseGrid(main).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, browseEmptyView(main).getVisibility());
    }

    @Test
    public void httpRequestReadsJsonAndGivesNothingOn404() {
        SongSearchClient.searchUrl = url("/songs");
        ArrayList<SongInfo> found = SongSearchClient.searchSongs("anything");
        assertEquals(1, found.size());
        // The 42 in the body is read back as the string "42".
        assertEquals("42", found.get(0).a);

        SongSearchClient.searchUrl = url("/missing");
        // A 404 gives null, not an empty list, so callers must check for null.
        assertNull(SongSearchClient.searchSongs("anything"));
    }

    @Test
    public void topChartTabShowsItsChartEntries() throws Exception {
        MainActivity main = startOnlineHome();
        ViewPager pager = main.findViewById(R.id.view_pager);
        TopChartFragment charts = (TopChartFragment) ((MainPagerAdapter) pager.getAdapter()).getItem(0);
        waitFor(() -> charts.songs.size() > 0);

        // The charts are page 0, and that page is selected on start.
        assertEquals(0, pager.getCurrentItem());
        assertEquals(10, charts.songs.size()); // nothing cached: the chart list built into the app
        assertEquals(10, charts.chartRecyclerView.getAdapter().getItemCount());
        assertEquals(View.GONE, charts.emptyView.getVisibility());
        layOut(charts.chartRecyclerView);
        // After layOut the grid has bound rows, and the first has a name_tv text view.
        assertTrue(charts.chartRecyclerView.getChildCount() > 0);
        assertTrue(charts.chartRecyclerView.getChildAt(0).findViewById(R.id.name_tv) instanceof TextView);
    }

    @Test
    public void topChartTabPutsTheAdRowAmongItsFirstCharts() throws Exception {
        RecommendAds.appContext = RuntimeEnvironment.getApplication();
        RecommendAds.adList.add(new AdInfo("Promoted app", "Another app", "", "com.example.promoted", "", "", 300));
        MainActivity main = startOnlineHome();
        ViewPager pager = main.findViewById(R.id.view_pager);
        TopChartFragment charts = (TopChartFragment) ((MainPagerAdapter) pager.getAdapter()).getItem(0);
        waitFor(() -> charts.songs.size() > 0);

        // Ten charts plus one ad row make 11 items.
        assertEquals(11, charts.chartRecyclerView.getAdapter().getItemCount());
        layOut(charts.chartRecyclerView);
        // The ad row is at position 2, after the first two charts.
        View adRow = charts.chartRecyclerView.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("Promoted app", ((TextView) adRow.findViewById(R.id.native_title)).getText().toString());
    }

    @Test
    public void searchInEachEngineEndsOnItsEmptyView() throws Exception {
        // Both the browse and the search URLs point at /missing, so every engine that hits the
        // loopback server gets a 404.
        SongListFetcher.url = url("/missing");
        SongSearchClient.searchUrl = url("/missing");
        SearchFragment search = SearchScreenTest.openSearch(startOnlineHome());
        search.searchView.setQuery("adele", true);
        shadowOf(Looper.getMainLooper()).idle();

        // There are seven engine pages, and each is selected in turn.
        assertEquals(7, search.pagerAdapter.getCount());
        for (int i = 0; i < search.pagerAdapter.getCount(); i++) {
            search.viewPager.setCurrentItem(i);
            BaseSearchFragment engine = search.pagerAdapter.fragments.get(i);
            String name = engine.getClass().getSimpleName();
            // The query typed once reaches every engine, not only the visible one.
            assertEquals(name, "adele", engine.keyword);
            // A hidden progress bar marks the end of that engine's search, and its list must then
            // be empty.
            waitFor(() -> engine.loadingView.progressBar.getVisibility() == View.GONE);
            assertTrue(name, engine.songs.isEmpty());
        }
        assertTrue(hits.get() >= 2); // the two engines pointed at the loopback server asked it
    }

    /** The address lookup the quality dialog falls back on: a task address, polled until it holds the song's address. */
    @Test
    public void songAddressLookupPollsTheTaskUntilItIsReady() throws Exception {
        AtomicInteger polls = new AtomicInteger();
        // Three chained paths: /convert names /task, /task names /poll, and /poll answers.
        server.createContext("/convert", exchange -> reply(exchange, "{\"\":{\"\":[{\"\":\"" + url("/task") + "\"}]}}"));
        server.createContext("/task", exchange -> reply(exchange, "{\"\":\"" + url("/poll") + "\"}"));
        // The first poll answers without the song's address, and the second answers with it.
        server.createContext("/poll", exchange -> reply(exchange,
                polls.incrementAndGet() == 1 ? "{\"\":\"\"}" : "{\"\":\"" + url("/song.mp3") + "\"}"));

        assertEquals(url("/song.mp3"), SongUrlLookup.fetchSongUrl(url("/convert")));
        // So fetchSongUrl keeps polling the task address until the address appears, here exactly
        // twice.
        assertEquals(2, polls.get());
    }

    /** The cache of song addresses: a write past its size limit evicts the oldest files, past a key removed before. */
    @Test
    public void addressCacheEvictsPastARemovedKeyWhenFull() throws Exception {
        // A fresh cache folder under the app's cache dir; mkdirs must succeed, so the folder
        // didn't exist before.
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "addresses");
        assertTrue(dir.mkdirs());
        // The entry for key "old" is the file named by "old".hashCode(), holding four bytes.
        Files.write(new File(dir, String.valueOf("old".hashCode())).toPath(), "1234".getBytes(StandardCharsets.UTF_8));
        FileCache cache = new FileCache(dir, 10, Integer.MAX_VALUE);
        waitFor(() -> cache.store.fileCount.get() == 1); // the folder's index is read
        // Removing "old" before any write leaves a removed key behind for eviction to get past.
        assertTrue(cache.remove("old"));
        // The short sleeps give each write a later time than the one before, so "first" is the
        // oldest entry.
        Thread.sleep(5);
        cache.writeText("first", "12345");
        Thread.sleep(5);

        // The second write runs on its own daemon thread, so a write that never returns fails the
        // test after 5 s instead of stalling the run.
        Thread writer = new Thread(() -> cache.writeText("second", "12345"));
        writer.setDaemon(true);
        writer.start();
        writer.join(5000);
        assertFalse(writer.isAlive());
        assertEquals("12345", cache.readText("second"));
        // Writing "second" pushed the cache past its limit, evicting "first" while "second" stays
        // readable.
        assertNull(cache.readText("first"));
    }
}
