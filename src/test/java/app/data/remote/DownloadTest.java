/*
 * Robolectric tests that download from a local HttpServer. One path serves a 200,000-byte body in
 * two halves with a pause between them, and another answers 404. Each test starts through
 * DownloadHelper and then waits for a toast, the progress screen or its finishing. It then checks
 * the file in the download folder and the downloaded-songs list. The server runs per test on a
 * free loopback port and is stopped afterwards.
 */
package app.data.remote;

import static app.localmedia.LocalMusicTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.lzx.starrysky.SongInfo;
import com.quararex.downloader.ui.AppStartTest;
import com.quararex.downloader.ui.DownloadDetailActivity;
import com.sun.net.httpserver.HttpServer;
import com.tubemp3.music.musicdownload.downloader.R;

import app.data.SongUtils;
import app.util.AppHelper;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Downloading a song whose URL is known, from a loopback server, as the song menu and the quality dialog do. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    /**
     * All zero bytes; only the length is checked, which is 200,000 once the file is complete.
     */
    static final byte[] AUDIO = new byte[200_000];
    HttpServer server;

    @Before
    public void startServer() throws Exception {
        AppStartTest.newProcess();
        // Port 0 lets the system pick a free port, which song() reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/song.mp3", exchange -> {
            // The full length is announced up front, so the client knows the total before any
            // bytes arrive.
            exchange.sendResponseHeaders(200, AUDIO.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(AUDIO, 0, AUDIO.length / 2);
                out.flush();
                // After 100,000 bytes the body stalls for 700 ms, so the progress screen can be
                // seen mid-download before the rest arrives.
                sleep(700);
                out.write(AUDIO, AUDIO.length / 2, AUDIO.length / 2);
            }
        });
        server.createContext("/missing.mp3", exchange -> {
            // A length of -1 tells HttpServer that no body follows.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that the catch cleared, so callers can still see it.
            Thread.currentThread().interrupt();
        }
    }

    SongInfo song(String title, String path) {
        SongInfo song = new SongInfo();
        song.a = title;
        song.c = title;
        song.d = "Loopback Artist";
        // The address carries the server's actual port, chosen when it started.
        song.f_4 = "http://127.0.0.1:" + server.getAddress().getPort() + path;
        return song;
    }

    static boolean downloaded(String title) {
        for (SongInfo s : AppHelper.loadDownloadedSongs(RuntimeEnvironment.getApplication())) {
            // Matched on c, the field song() sets from the title.
            if (title.equals(s.c)) return true;
        }
        return false;
    }

    /** The progress screen the quality dialog opens for a download id. */
    static DownloadDetailActivity openProgress(String title, int id) {
        DownloadDetailActivity.launchWithDownloadId(RuntimeEnvironment.getApplication(), title, id);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Checks that the started intent targets the progress screen before building the screen
        // from it, so its extras reach the activity.
        assertEquals(DownloadDetailActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(DownloadDetailActivity.class, intent).setup().get();
    }

    @Test
    public void songMenuDownloadLandsInDownloadDirAndInDownloadedSongs() throws Exception {
        DownloadHelper.download(song("Loopback Song", "/song.mp3"));
        File file = new File(SongUtils.getDownloadDir(), "Loopback Song.mp3");
        String finished = RuntimeEnvironment.getApplication().getString(R.string.download_music_success);
        waitFor(() -> finished.equals(ShadowToast.getTextOfLatestToast())); // posted once the record is written
        assertTrue(downloaded("Loopback Song"));
        // The whole 200,000 bytes arrive, both halves across the pause.
        assertEquals(AUDIO.length, file.length());
    }

    @Test
    public void standardQualityShowsProgressThenClosesWhenDone() throws Exception {
        int id = DownloadHelper.getDownloadId(song("Progress Song", "/song.mp3"));
        DownloadDetailActivity screen = openProgress("Progress Song", id);
        waitFor(() -> screen.downloadContent.getVisibility() == View.VISIBLE);
        // By the time the content shows, the loading view must already be gone.
        assertEquals(View.GONE, screen.loadingView.getVisibility());

        // The screen closes itself once the download finishes.
        waitFor(screen::isFinishing);
        assertTrue(downloaded("Progress Song"));
    }

    @Test
    public void serverAnswering404EndsOnDownloadError() throws Exception {
        int id = DownloadHelper.getDownloadId(song("Missing Song", "/missing.mp3"));
        DownloadDetailActivity screen = openProgress("Missing Song", id);
        waitFor(screen::isFinishing);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.download_error_text),
                ShadowToast.getTextOfLatestToast());
        // A 404 leaves neither a file nor a downloaded-song record behind.
        assertFalse(new File(SongUtils.getDownloadDir(), "Missing Song.mp3").exists());
        assertFalse(downloaded("Missing Song"));
    }
}
