package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lzx.starrysky.SongInfo;
import com.quararex.downloader.App;
import com.quararex.downloader.ui.AppStartTest;
import com.quararex.downloader.ui.MainActivity;
import com.quararex.downloader.ui.MusicPlayerActivity;
import com.sun.net.httpserver.HttpServer;
import com.tubemp3.music.musicdownload.downloader.R;

import app.analytics.AnalyticsHelper;
import app.data.Preferences;
import app.data.SwipeItemCallback;
import app.dialogs.PlaylistDialog;
import app.player.MusicPlayer;
import app.provider.PlaylistUris;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import me.wcy.lrcview.LrcView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The tag tab, the lyric page, settings, feedback, a playlist's songs and the play-queue sheet. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    HttpServer server;

    @Before
    public void newProcess() {
        AppStartTest.newProcess();
    }

    @After
    public void stopServer() {
        if (server != null) server.stop(0);
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends Fragment> T top(MainActivity main, Class<T> type) {
        return find(main.getSupportFragmentManager(), type);
    }

    static <T extends Fragment> T find(androidx.fragment.app.FragmentManager fm, Class<T> type) {
        T found = null;
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) found = type.cast(f);
            else if (f.isAdded()) {
                T child = find(f.getChildFragmentManager(), type);
                if (child != null) found = child;
            }
        }
        return found;
    }

    static SongInfo song(String id, String title, String artist) {
        SongInfo song = new SongInfo();
        song.a = id;
        song.c = title;
        song.d = artist;
        song.b = App.instance.getFilesDir() + "/" + id + ".mp3";
        return song;
    }

    static SettingsFragment openSettings(MainActivity main) {
        main.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        shadowOf(Looper.getMainLooper()).idle();
        SettingsFragment settings = top(main, SettingsFragment.class);
        assertNotNull(settings);
        return settings;
    }

    static RadioButton radio(Fragment f, int id) {
        return f.getView().findViewById(id);
    }

    @Test
    public void tagTabShowsTheTagsAndItsHeaderOpensSearch() {
        MainActivity main = AppStartTest.startHome();
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        SearchFragment tags = top(main, SearchFragment.class);
        assertEquals(11, tags.tags.size());
        assertTrue(tags.tags.contains("beyonce"));
        tags.getView().findViewById(R.id.search_header).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        app.search.ui.SearchFragment search = top(main, app.search.ui.SearchFragment.class);
        assertNotNull(search);
        assertTrue(search.K());
    }

    /** A song whose lyric address (field o) is a loopback page serving an LRC text, played, on the player's lyric page. */
    LyricFragment lyricPageFor(SongInfo song) throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        byte[] lrc = "[00:01.00]First line\n[00:05.00]Second line\n".getBytes(StandardCharsets.UTF_8);
        server.createContext("/lyric", exchange -> {
            exchange.sendResponseHeaders(200, lrc.length);
            exchange.getResponseBody().write(lrc);
            exchange.close();
        });
        server.start();
        song.k = "msids_xmi_mc";
        song.o = "http://127.0.0.1:" + server.getAddress().getPort() + "/lyric";
        MusicPlayer.getInstance().play(List.of(song), 0);
        MusicPlayerActivity player = Robolectric.buildActivity(MusicPlayerActivity.class).setup().get();
        ((ViewPager) player.findViewById(R.id.view_pager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        return (LyricFragment) player.pagerAdapter.fragments.get(1);
    }

    @SuppressWarnings("unchecked")
    static List<String> lrcLines(LrcView view) {
        try {
            java.lang.reflect.Field lines = LrcView.class.getDeclaredField("lines");
            lines.setAccessible(true);
            return (List<String>) lines.get(view);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void lyricPageShowsTheSongsLyricInLrcView() throws Exception {
        LyricFragment lyric = lyricPageFor(song("lyric-1", "Lyric song", "Singer"));
        waitFor(() -> !lrcLines(lyric.lrcView).isEmpty());
        assertEquals(List.of("First line", "Second line"), lrcLines(lyric.lrcView));
        assertEquals(View.VISIBLE, lyric.lrcView.getVisibility());
        assertEquals(View.GONE, lyric.searchTips.getVisibility());
    }

    @Test
    public void handLyricSearchDialogOpensWithTheSongAndSubmits() throws Exception {
        SongInfo song = song("lyric-2", "Hand song", "Hand singer");
        LyricFragment lyric = lyricPageFor(song);
        waitFor(() -> !lrcLines(lyric.lrcView).isEmpty());
        // the lyric the app saved for this title and artist, so the search reads it without the network
        app.data.remote.LyricLoader.saveLyricFile("Saved lyric text", "Hand song" + "Hand singer");
        lyric.trySearchButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        EditText title = dialog.findViewById(R.id.edit_song);
        assertEquals("Hand song", title.getText().toString());
        assertEquals("Hand singer", ((EditText) dialog.findViewById(R.id.edit_singer)).getText().toString());
        title.setText("Other title");
        dialog.findViewById(R.id.ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        waitFor(() -> lyric.lrcTextView.getText().toString().startsWith("Saved lyric text"));
        assertEquals("Saved lyric text", lyric.lrcTextView.getText().toString().trim());
        assertEquals(View.GONE, lyric.lrcView.getVisibility());
    }

    @Test
    public void settingsPlayOrderIsSavedAndReadBack() {
        MainActivity main = AppStartTest.startHome();
        SettingsFragment settings = openSettings(main);
        radio(settings, R.id.random_play_radio).performClick();
        assertEquals(2, Preferences.getSecondaryValue());
        settings.pop();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(radio(openSettings(main), R.id.random_play_radio).isChecked());
    }

    @Test
    public void settingsDownloadListOrderIsSavedAndReadBack() {
        MainActivity main = AppStartTest.startHome();
        SettingsFragment settings = openSettings(main);
        assertTrue(radio(settings, R.id.recent_radio).isChecked());
        radio(settings, R.id.za_radio).performClick();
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
        assertEquals(App.instance.getString(R.string.user_feedback), shadowOf(dialog).getTitle().toString());
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        Intent link = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(link);
        assertTrue((link.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void playlistShowsItsSongsAndShufflePlaysThemAll() throws Exception {
        MainActivity main = AppStartTest.startHome();
        String id = String.valueOf("Road trip".hashCode());
        ContentValues playlist = new ContentValues();
        playlist.put("id", id);
        playlist.put("name", "Road trip");
        App.instance.getContentResolver().insert(PlaylistUris.CONTENT_URI, playlist);
        AnalyticsHelper.setSongPlaylist(song("s1", "One", "A"), id);
        AnalyticsHelper.setSongPlaylist(song("s2", "Two", "B"), id);
        AnalyticsHelper.setSongPlaylist(song("s3", "Three", "C"), id);

        PlaylistFragment fragment = new PlaylistFragment();
        android.os.Bundle args = new android.os.Bundle();
        args.putString("name", "Road trip");
        args.putString("id", id);
        fragment.D0(args);
        main.z().n().b(fragment);
        waitFor(() -> fragment.songs.size() == 3);
        assertEquals(List.of("s1", "s2", "s3"), ids(fragment.songs));
        Toolbar toolbar = fragment.getView().findViewById(R.id.toolbar);
        assertEquals("Road trip", toolbar.getTitle().toString());

        toolbar.getMenu().performIdentifierAction(R.id.action_shuffle, 0);
        shadowOf(Looper.getMainLooper()).idle();
        List<String> queue = ids(MusicPlayer.getInstance().getPlayList());
        assertEquals(3, queue.size());
        assertTrue(queue.containsAll(List.of("s1", "s2", "s3")));
        waitFor(() -> MusicPlayer.getInstance().getCurrentSong() != null);
        assertEquals(queue.get(0), MusicPlayer.getInstance().getCurrentSong().a);
    }

    static List<String> ids(List<SongInfo> songs) {
        List<String> ids = new ArrayList<>();
        for (SongInfo s : songs) ids.add(s.a);
        return ids;
    }

    PlaylistDialog queueSheet(MainActivity main, List<SongInfo> songs) {
        MusicPlayer.getInstance().play(songs, 0);
        PlaylistDialog sheet = new PlaylistDialog(main, songs.get(0));
        sheet.show();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = sheet.recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        return sheet;
    }

    static android.widget.ListView menuList(View view) {
        if (view instanceof android.widget.ListView) return (android.widget.ListView) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.widget.ListView found = menuList(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    static List<SongInfo> threeSongs() {
        return List.of(song("q1", "First", "A"), song("q2", "Second", "B"), song("q3", "Third", "C"));
    }

    @Test
    public void queueSheetListsTheQueueAndARowTapJumpsToIt() throws Exception {
        PlaylistDialog sheet = queueSheet(AppStartTest.startHome(), threeSongs());
        assertEquals(3, sheet.recyclerView.getChildCount());
        assertEquals("Second", ((TextView) sheet.recyclerView.getChildAt(1).findViewById(R.id.title)).getText().toString());
        sheet.recyclerView.getChildAt(2).performClick();
        waitFor(() -> MusicPlayer.getInstance().getCurrentSong() != null
                && "q3".equals(MusicPlayer.getInstance().getCurrentSong().a));
        assertEquals("q3", MusicPlayer.getInstance().getCurrentSong().a);
    }

    @Test
    public void swipingAQueueRowTakesTheSongOutOfTheQueue() {
        PlaylistDialog sheet = queueSheet(AppStartTest.startHome(), threeSongs());
        RecyclerView.ViewHolder row = sheet.recyclerView.findViewHolderForAdapterPosition(1);
        new SwipeItemCallback(sheet.adapter, "0").onSwiped(row, ItemTouchHelper.LEFT);
        assertEquals(List.of("q1", "q3"), ids(sheet.adapter.items));
        assertEquals(List.of("q1", "q3"), ids(MusicPlayer.getInstance().getPlayList()));
    }

    @Test
    public void queueRowMenuRemovesTheSongFromTheQueue() {
        PlaylistDialog sheet = queueSheet(AppStartTest.startHome(), threeSongs());
        sheet.recyclerView.getChildAt(2).findViewById(R.id.menu_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.ListView menu = menuList(shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        int row = -1;
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (((android.view.MenuItem) menu.getAdapter().getItem(i)).getItemId() == R.id.action_playlist_delete) row = i;
        }
        assertTrue(row >= 0);
        menu.performItemClick(null, row, 0);
        assertEquals(List.of("q1", "q2"), ids(sheet.adapter.items));
        assertEquals(List.of("q1", "q2"), ids(MusicPlayer.getInstance().getPlayList()));
    }
}
