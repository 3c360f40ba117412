/*
 * Tests several secondary screens under Robolectric: the tag tab on the home pager, the player's
 * lyric page, the hand lyric search dialog, lyric lookup with no network, the settings radio
 * groups and the feedback dialog. The lyric tests start MusicPlayer on one song and build
 * MusicPlayerActivity. They then move its pager to index 1 and wait for playback before reading
 * LyricFragment. lyricRequests counts hits on both server paths, so a test can wait until the page
 * has asked for its lyric. LrcView's lines and label are read by reflection, since the tests check
 * what it would draw.
 */
package app.ui;

import static app.localmedia.LocalMusicTest.find;
import static app.localmedia.LocalMusicTest.waitFor;
import static app.player.PlaybackTest.awaitPlaying;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.lzx.starrysky.SongInfo;
import com.quararex.downloader.ui.AppStartTest;
import com.quararex.downloader.ui.MainActivity;
import com.quararex.downloader.ui.MusicPlayerActivity;
import com.sun.net.httpserver.HttpServer;
import com.tubemp3.music.musicdownload.downloader.R;

import app.data.Preferences;
import app.data.remote.LyricLoader;
import app.genius.LyricSearcher;
import app.network.ClientHelper;
import app.network.LyricProvider;
import app.player.MusicPlayer;
import app.player.PlaybackTest;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.UnknownHostException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import me.wcy.lrcview.LrcView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The tag tab, the lyric page, settings and feedback. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * Created only by lyricPageFor; stopServer skips it when null.
     */
    HttpServer server;
    /**
     * A fresh counter for each test, as JUnit builds a new instance per test method.
     */
    final AtomicInteger lyricRequests = new AtomicInteger();

    @Before
    public void newProcess() {
        AppStartTest.newProcess();
    }

    @After
    public void stopServer() {
        if (server != null) server.stop(0);
    }

    static SettingsFragment openSettings(MainActivity main) {
        // The home item of the options menu opens settings; a RoboMenuItem stands for the tap and
        // the idle commits the fragment.
        main.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        shadowOf(Looper.getMainLooper()).idle();
        SettingsFragment settings = find(main, SettingsFragment.class);
        assertNotNull(settings);
        return settings;
    }

    static RadioButton radio(Fragment fragment, int id) {
        return fragment.getView().findViewById(id);
    }

    @Test
    public void tagTabShowsTheTagsAndItsHeaderOpensSearch() {
        MainActivity main = AppStartTest.startHome();
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(1);
        // Idles after moving to page 1 so the tag tab is attached before find runs.
        shadowOf(Looper.getMainLooper()).idle();
        SearchFragment tags = find(main, SearchFragment.class);
        // The tab holds 11 tags, "beyonce" among them.
        assertEquals(11, tags.tags.size());
        assertTrue(tags.tags.contains("beyonce"));
        // The header opens the search screen, whose class, also named SearchFragment, lives in
        // app.search.ui and is written out in full.
        tags.getView().findViewById(R.id.search_header).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        app.search.ui.SearchFragment search = find(main, app.search.ui.SearchFragment.class);
        assertNotNull(search);
        assertTrue(search.isAdded());
    }

    /**
     * A song whose lyric address (field o) is a loopback page, played, on the player's lyric page: /lyric
     * serves an LRC text, /missing answers 404.
     */
    LyricFragment lyricPageFor(SongInfo song, String path) throws Exception {
        // Port 0 lets the system choose a free port, read back when the lyric address is built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        byte[] lrc = "[00:01.00]First line\n[00:05.00]Second line\n".getBytes(StandardCharsets.UTF_8);
        server.createContext("/lyric", exchange -> {
            // Counted before answering, so a test can wait for the request even when the answer is
            // a 404.
            lyricRequests.incrementAndGet();
            exchange.sendResponseHeaders(200, lrc.length);
            // The full LRC text is written, then close ends the exchange.
            exchange.getResponseBody().write(lrc);
            exchange.close();
        });
        server.createContext("/missing", exchange -> {
            lyricRequests.incrementAndGet();
            // -1 sends the 404 with no body.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        song.k = "msids_xmi_mc"; // a song that carries its own lyric address
        song.o = "http://127.0.0.1:" + server.getAddress().getPort() + path;
        // The one-song list is played from index 0 before MusicPlayerActivity is built.
        MusicPlayer.getInstance().play(List.of(song), 0);
        MusicPlayerActivity player = Robolectric.buildActivity(MusicPlayerActivity.class).setup().get();
        ((ViewPager) player.findViewById(R.id.view_pager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        // Waiting for playback means the lyric page has seen the song start before the fragment is
        // returned.
        awaitPlaying(song);
        // Taken from the adapter at index 1, the same page the pager was moved to.
        return (LyricFragment) player.pagerAdapter.fragments.get(1);
    }

    /** What the lyric view draws: its label (shown while it has no lines) and its lines. */
    static Object lrcField(LrcView view, String name) {
        try {
            // getDeclaredField finds only fields LrcView itself declares, and setAccessible allows
            // reading a private one.
            Field field = LrcView.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(view);
        } catch (ReflectiveOperationException e) {
            // A missing field fails the test as an AssertionError, not a checked exception.
            throw new AssertionError(e);
        }
    }

    @Test
    public void lyricPageShowsTheSongsLyricInLrcView() throws Exception {
        LyricFragment lyric = lyricPageFor(PlaybackTest.song("lyric-1", "Lyric song"), "/lyric");
        // The lines fill in after the fetch and parse, so they are polled.
        waitFor(() -> !((List<?>) lrcField(lyric.lrcView, "lines")).isEmpty());
        // The two timed lines of the served text come back as just their text, in time order.
        assertEquals(List.of("First line", "Second line"), lrcField(lyric.lrcView, "lines"));
        assertEquals(View.VISIBLE, lyric.lrcView.getVisibility());
        // With a lyric shown, the search tips are hidden.
        assertEquals(View.GONE, lyric.searchTips.getVisibility());
    }

    @Test
    public void lyricAddressAnswering404ShowsNoLyricsFound() throws Exception {
        LyricFragment lyric = lyricPageFor(PlaybackTest.song("nolyric-1", "Song without lyrics"), "/missing");
        // Waits until the page's request has reached the server, which answers 404.
        waitFor(() -> lyricRequests.get() > 0);
        Thread.sleep(200); // the task's result comes back through the main looper
        shadowOf(Looper.getMainLooper()).idle();
        // The label shows the not-found tip, and no lines were added.
        assertEquals(lyric.getString(R.string.tips_no_lyrics_found), lrcField(lyric.lrcView, "label"));
        assertTrue(((List<?>) lrcField(lyric.lrcView, "lines")).isEmpty());
        // The lyric view stays visible so that label is drawn.
        assertEquals(View.VISIBLE, lyric.lrcView.getVisibility());
        assertEquals(View.GONE, lyric.searchTips.getVisibility());
    }

    @Test
    public void songCarryingItsLyricTextShowsItInTheTextView() throws Exception {
        SongInfo song = PlaybackTest.song("lyric-3", "Text song");
        song.k = "jamsdsend3o_mic"; // a song whose field o is its lyric text
        song.o = "Plain lyric text";
        // No server is involved: the text carried by the song goes straight to the text view.
        MusicPlayer.getInstance().play(List.of(song), 0);
        MusicPlayerActivity player = Robolectric.buildActivity(MusicPlayerActivity.class).setup().get();
        ((ViewPager) player.findViewById(R.id.view_pager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        awaitPlaying(song);
        LyricFragment lyric = (LyricFragment) player.pagerAdapter.fragments.get(1);
        assertEquals("Plain lyric text", lyric.lrcTextView.getText().toString());
        assertEquals(View.VISIBLE, lyric.lrcTextView.getVisibility());
        assertEquals(View.GONE, lyric.searchTips.getVisibility());
    }

    @Test
    public void handLyricSearchDialogOpensWithTheSongAndSubmits() throws Exception {
        SongInfo song = PlaybackTest.song("lyric-2", "Hand song");
        LyricFragment lyric = lyricPageFor(song, "/lyric");
        waitFor(() -> !((List<?>) lrcField(lyric.lrcView, "lines")).isEmpty());
        // the lyric the app saved for this title and artist, so the search reads it without the network
        LyricLoader.saveLyricFile("Saved lyric text", song.c + song.d);
        // The button opens the hand search dialog; the idle lets it show.
        lyric.trySearchButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        EditText title = dialog.findViewById(R.id.edit_song);
        // The dialog's two fields start with the same values the saved file's key was built from.
        assertEquals(song.c, title.getText().toString());
        assertEquals(song.d, ((EditText) dialog.findViewById(R.id.edit_singer)).getText().toString());
        // Only the title is changed before submitting; the singer keeps its prefilled value.
        title.setText("Other title");
        dialog.findViewById(R.id.ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Pressing ok closes the dialog.
        assertFalse(dialog.isShowing());
        // the search's thread sets the text, then hides the lyric view
        waitFor(() -> lyric.lrcView.getVisibility() == View.GONE && lyric.lrcTextView.getText().length() > 0);
        // Trimmed so whitespace around the saved text does not matter.
        assertEquals("Saved lyric text", lyric.lrcTextView.getText().toString().trim());
    }

    @Test
    public void lyricSearchOnADeviceOfflineFailsWithIOException() {
        LyricProvider offline = new LyricProvider();
        // Overriding readResponse makes every request fail as a failed host lookup would, without
        // touching the network.
        offline.client = new ClientHelper() {
            @Override
            public String readResponse(HttpURLConnection connection) throws Exception {
                throw new UnknownHostException(connection.getURL().getHost()); // no network to look the host up
            }
        };
        // The request runs inside the LyricSearcher constructor, so the exception comes from
        // construction.
        IOException failure = assertThrows(IOException.class, () -> new LyricSearcher(offline, "Hand song"));
        // The exception reaches the caller as an UnknownHostException rather than some other
        // IOException.
        assertTrue(failure instanceof UnknownHostException);
    }

    // Play order and download-list order are two tests: both are kept under the same hidden key "".
    @Test
    public void settingsPlayOrderIsSavedAndReadBack() {
        MainActivity main = AppStartTest.startHome();
        SettingsFragment settings = openSettings(main);
        // Random play is stored as 2.
        radio(settings, R.id.random_play_radio).performClick();
        assertEquals(2, Preferences.getSecondaryValue());
        // Closing and reopening settings shows the radio is set from the stored value, not from
        // the old view.
        settings.pop();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(radio(openSettings(main), R.id.random_play_radio).isChecked());
    }

    @Test
    public void settingsDownloadListOrderIsSavedAndReadBack() {
        MainActivity main = AppStartTest.startHome();
        SettingsFragment settings = openSettings(main);
        // On a first open the recent order is the checked one.
        assertTrue(radio(settings, R.id.recent_radio).isChecked());
        radio(settings, R.id.za_radio).performClick();
        // The Z to A order is stored as 3.
        assertEquals(3, Preferences.getPrimaryValue());
        settings.pop();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(radio(openSettings(main), R.id.za_radio).isChecked());
    }

    @Test
    public void feedbackAsksThenOpensTheFeedbackLink() {
        MainActivity main = AppStartTest.startHome();
        SettingsFragment settings = openSettings(main);
        settings.getView().findViewById(R.id.feedback_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(main.getString(R.string.user_feedback), shadowOf(dialog).getTitle().toString());
        // Clears earlier starts so the next started activity is the one the feedback button
        // launches.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        Intent link = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(link);
        // The link's intent carries FLAG_ACTIVITY_NEW_TASK.
        assertTrue((link.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
