package app.data.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lzx.starrysky.SongInfo;
import com.quararex.downloader.ui.AppStartTest;
import com.quararex.downloader.ui.MainActivity;
import com.sun.net.httpserver.HttpServer;
import com.tubemp3.music.musicdownload.downloader.R;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The online sources: browse tab, top charts, the HTTP wrapper and the song URL resolver, against a loopback server. */
@RunWith(RobolectricTestRunner.class)
public class OnlineSourcesTest {
    HttpServer server;
    final AtomicInteger hits = new AtomicInteger();
    final String savedListUrl = SongListFetcher.url, savedSearchUrl = SongSearchApi2.searchUrl;

    @Before
    public void startServer() throws Exception {
        AppStartTest.newProcess();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/songs", exchange -> {
            hits.incrementAndGet();
            byte[] body = "{\"\":[{\"\":42}]}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.createContext("/missing", exchange -> {
            hits.incrementAndGet();
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
    }

    @After
    public void restore() {
        server.stop(0);
        SongListFetcher.url = savedListUrl;
        SongSearchApi2.searchUrl = savedSearchUrl;
    }

    String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 250 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The browse tab's grid (page 0 of the home screen, under its pull-to-refresh layout). */
    static RecyclerView browseGrid(MainActivity main) {
        return main.findViewById(R.id.swi_refresh).findViewById(R.id.recycler_view);
    }

    static View browseEmptyView(MainActivity main) {
        return ((View) main.findViewById(R.id.swi_refresh).getParent()).findViewById(R.id.empty_iv);
    }

    @Test
    public void browseTabShowsTheListItLoads() throws Exception {
        SongListFetcher.url = url("/songs");
        MainActivity main = AppStartTest.startHome();
        RecyclerView grid = browseGrid(main);
        waitFor(() -> grid.getAdapter().getItemCount() > 0);

        assertTrue(grid.getAdapter().getItemCount() > 0);
        assertEquals(View.GONE, browseEmptyView(main).getVisibility());
    }

    @Test
    public void browseTabWithNothingBackShowsItsEmptyView() throws Exception {
        SongListFetcher.url = url("/missing");
        MainActivity main = AppStartTest.startHome();
        waitFor(() -> hits.get() >= 2);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, browseGrid(main).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, browseEmptyView(main).getVisibility());
    }

    @Test
    public void httpRequestReadsJsonAndGivesNothingOn404() {
        SongSearchApi2.searchUrl = url("/songs");
        ArrayList<SongInfo> found = SongSearchApi2.searchSongs("anything");
        assertEquals(1, found.size());
        assertEquals("42", found.get(0).a);

        SongSearchApi2.searchUrl = url("/missing");
        assertNull(SongSearchApi2.searchSongs("anything"));
    }

    @Test
    public void onlineSongWithoutUrlEndsOnSongUrlFailedToast() throws Exception {
        AppStartTest.startHome();
        SongInfo song = new SongInfo();
        song.a = "online-1";
        song.c = "Online Song";
        f.o.b.e_2.d().c(song);
        String failed = RuntimeEnvironment.getApplication().getString(R.string.song_url_faild);
        waitFor(() -> ShadowToast.showedToast(failed));

        assertTrue(ShadowToast.showedToast(failed));
    }

    /** Robolectric lays out nothing by itself: measure and lay out a list so its rows exist. */
    static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, list.getMeasuredHeight());
    }

    /** The home screen with the online flag on, as AppStartTest.startHome() opens it (a downloaded song on the device). */
    static MainActivity startOnlineHome() {
        LyricFlags.lyricShowing = true;
        android.content.ContentValues values = new android.content.ContentValues();
        values.put("id", "Downloaded song");
        values.put("title", "Downloaded song");
        values.put("path", new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "Downloaded song.mp3").getPath());
        RuntimeEnvironment.getApplication().getContentResolver().insert(app.provider.MediaUris.CONTENT_URI, values);
        org.greenrobot.eventbus.EventBus.getDefault().removeAllStickyEvents();
        org.robolectric.android.controller.ActivityController<MainActivity> home =
                org.robolectric.Robolectric.buildActivity(MainActivity.class).create().start().postCreate(null).resume();
        // onResume just stored the promo list's refresh time (a long) under the hidden key "", which the
        // song tabs read as their minimum-length setting (a string); on a device these are two keys.
        com.quararex.downloader.App.preferences.edit().remove(app.data.Preferences.primaryKey).commit();
        home.visible();
        shadowOf(Looper.getMainLooper()).idle();
        return home.get();
    }

    @Test
    public void topChartTabShowsItsChartEntries() throws Exception {
        MainActivity main = startOnlineHome();
        androidx.viewpager.widget.ViewPager pager = main.findViewById(R.id.view_pager);
        app.ui.TopChartFragment charts = (app.ui.TopChartFragment) ((app.ui.adapter.MainPagerAdapter) pager.getAdapter()).f(0);
        waitFor(() -> charts.songs.size() > 0);

        assertEquals(0, pager.getCurrentItem());
        assertEquals(10, charts.songs.size()); // nothing cached: the chart list built into the app
        assertEquals(10, charts.chartRecyclerView.getAdapter().getItemCount());
        assertEquals(View.GONE, charts.emptyView.getVisibility());
        layOut(charts.chartRecyclerView);
        assertTrue(charts.chartRecyclerView.getChildCount() > 0);
        assertTrue(charts.chartRecyclerView.getChildAt(0).findViewById(R.id.name_tv) instanceof TextView);
    }

    @Test
    public void searchInEachEngineEndsOnItsEmptyView() throws Exception {
        SongListFetcher.url = url("/missing");
        SongSearchApi2.searchUrl = url("/missing");
        MainActivity main = startOnlineHome();
        main.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.action_search));
        shadowOf(Looper.getMainLooper()).idle();
        app.search.ui.SearchFragment search = (app.search.ui.SearchFragment) main.searchFragment;
        search.searchView.setQuery("adele", true);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(7, search.pagerAdapter.c());
        for (int i = 0; i < search.pagerAdapter.c(); i++) {
            search.viewPager.setCurrentItem(i);
            app.search.ui.BaseSearchFragment engine = search.pagerAdapter.fragments.get(i);
            String name = engine.getClass().getSimpleName();
            assertEquals(name, "adele", engine.keyword);
            waitFor(() -> engine.loadingView.progressBar.getVisibility() == View.GONE);
            assertEquals(name, View.GONE, engine.loadingView.progressBar.getVisibility());
            assertTrue(name, engine.songs.isEmpty());
        }
        assertTrue(hits.get() >= 2); // the two engines pointed at the loopback server asked it
    }

    @Test
    public void songWhoseLyricAddressAnswers404ShowsNoLyricsFound() throws Exception {
        SongInfo song = app.player.PlaybackTest.song("nolyric-1", "Song without lyrics");
        song.k = "msids_xmi_mc"; // a song that carries its own lyric address (field o)
        song.o = url("/missing");
        app.player.MusicPlayer.getInstance().play(java.util.List.of(song), 0);
        com.quararex.downloader.ui.MusicPlayerActivity player =
                org.robolectric.Robolectric.buildActivity(com.quararex.downloader.ui.MusicPlayerActivity.class).setup().get();
        ((androidx.viewpager.widget.ViewPager) player.findViewById(R.id.view_pager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        app.ui.LyricFragment lyric = (app.ui.LyricFragment) player.pagerAdapter.fragments.get(1);
        waitFor(() -> hits.get() > 0);
        for (int i = 0; i < 10; i++) { // the task's result comes back through the main looper
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(hits.get() > 0);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.tips_no_lyrics_found), lrcField(lyric.lrcView, "label"));
        assertTrue(((java.util.List<?>) lrcField(lyric.lrcView, "lines")).isEmpty());
        assertEquals(View.VISIBLE, lyric.lrcView.getVisibility());
        assertEquals(View.GONE, lyric.searchTips.getVisibility());
    }

    /** What the lyric view draws: its label (shown while it has no lines) and its lines. */
    static Object lrcField(me.wcy.lrcview.LrcView view, String name) throws ReflectiveOperationException {
        java.lang.reflect.Field field = me.wcy.lrcview.LrcView.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(view);
    }
}
