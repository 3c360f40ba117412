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
        LyricFlags.lyricShowing = false;
        ChartSong.cachedCharts.clear();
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
}
