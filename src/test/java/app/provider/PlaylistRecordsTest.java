package app.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lzx.starrysky.SongInfo;
import com.quararex.downloader.ui.AppStartTest;
import com.quararex.downloader.ui.MainActivity;
import com.tubemp3.music.musicdownload.downloader.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.analytics.AnalyticsHelper;
import app.data.PlaylistAddMenuListener;
import app.data.PlaylistItemMenuListener;
import app.dialogs.PlaylistChooserDialog;
import app.ui.PlaylistFragment;
import app.ui.PlaylistListFragment;

/** Playlists in the app's own provider, through the playlists tab, its dialogs and menus. */
@RunWith(RobolectricTestRunner.class)
public class PlaylistRecordsTest {

    @Before
    public void newProcess() {
        AppStartTest.newProcess();
    }

    static ContentResolver resolver() {
        return RuntimeEnvironment.getApplication().getContentResolver();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    static List<String> column(android.net.Uri uri, String column, String selection, String... args) {
        List<String> values = new ArrayList<>();
        try (Cursor c = resolver().query(uri, null, selection, args, "_id")) {
            while (c.moveToNext()) values.add(c.getString(c.getColumnIndexOrThrow(column)));
        }
        return values;
    }

    static SongInfo song(String id, String title) {
        SongInfo song = new SongInfo();
        song.a = id;
        song.c = title;
        song.b = "/sdcard/Music/" + title + ".mp3";
        song.d = "Artist";
        return song;
    }

    /** A playlist already on the device, as CreatePlaylistDialog writes it, with its songs. */
    static void addPlaylist(String name, SongInfo... songs) {
        ContentValues values = new ContentValues();
        values.put("id", String.valueOf(name.hashCode()));
        values.put("name", name);
        resolver().insert(PlaylistUris.CONTENT_URI, values);
        for (SongInfo song : songs) AnalyticsHelper.setSongPlaylist(song, String.valueOf(name.hashCode()));
    }

    static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            if (f.isAdded()) {
                T child = find(f.getChildFragmentManager(), type);
                if (child != null) return child;
            }
        }
        return null;
    }

    static PlaylistListFragment playlistsTab(MainActivity main) throws InterruptedException {
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        PlaylistListFragment tab = find(main.getSupportFragmentManager(), PlaylistListFragment.class);
        waitFor(() -> tab.playlistRecyclerView != null);
        return tab;
    }

    /** The text of each playlist row of the tab: "name | count". */
    static List<String> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView title = row.findViewById(R.id.title);
            TextView count = row.findViewById(R.id.artist);
            if (title != null) rows.add(title.getText() + " | " + count.getText());
        }
        return rows;
    }

    static View rowOf(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.title);
            if (t != null && title.contentEquals(t.getText())) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + title);
    }

    static android.view.MenuItem menuItem(MainActivity main, int menuRes, int itemId) {
        PopupMenu popup = new PopupMenu(main, main.findViewById(R.id.view_pager));
        popup.inflate(menuRes);
        return popup.getMenu().findItem(itemId);
    }

    static EditText input(Dialog dialog) {
        return (EditText) shadowOf((AlertDialog) dialog).getView();
    }

    /** Types a name in the "new playlist" dialog the tab's header opens and presses create. */
    static void createFromHeader(PlaylistListFragment tab, String name) {
        tab.playlistRecyclerView.findViewById(R.id.music_header_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        input(dialog).setText(name);
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void headerCreatesPlaylistRecordAndListsIt() throws Exception {
        MainActivity main = AppStartTest.startHome();
        PlaylistListFragment tab = playlistsTab(main);

        createFromHeader(tab, "  Road trip ");

        assertEquals(Arrays.asList(String.valueOf("Road trip".hashCode())),
                column(PlaylistUris.CONTENT_URI, "id", "name = ?", "Road trip"));
        assertEquals(main.getString(R.string.create_playlist_success), ShadowToast.getTextOfLatestToast());
        waitFor(() -> tab.playlists.size() == 1);
        assertEquals("Road trip", tab.playlists.get(0).subtitle);
    }

    @Test
    public void existingNameIsRefusedWithItsToast() throws Exception {
        addPlaylist("Road trip");
        MainActivity main = AppStartTest.startHome();
        PlaylistListFragment tab = playlistsTab(main);

        createFromHeader(tab, "Road trip");

        assertEquals(main.getString(R.string.playlist_exits), ShadowToast.getTextOfLatestToast());
        assertEquals(1, column(PlaylistUris.CONTENT_URI, "id", null).size());
    }

    @Test
    public void chooserAddsSongToPickedPlaylist() throws Exception {
        addPlaylist("Road trip");
        addPlaylist("Gym");
        MainActivity main = AppStartTest.startHome();
        SongInfo song = song("s1", "First song");

        // as the song menus' action_add_playlist opens it
        PlaylistChooserDialog.newInstance(song).L0(main.q(), "");
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getView();
        assertEquals(3, list.getCount());
        assertEquals("Gym", list.getItemAtPosition(2));
        list.performItemClick(null, 2, 2);

        String gym = String.valueOf("Gym".hashCode());
        waitFor(() -> column(e.b0.b.PLAYLIST_SONGS, "playlist_id", "id = ?", "s1").size() == 1);
        assertEquals(Arrays.asList(gym), column(e.b0.b.PLAYLIST_SONGS, "playlist_id", "id = ?", "s1"));
        assertEquals(Arrays.asList("First song"), column(e.b0.b.PLAYLIST_SONGS, "title", "playlist_id = ?", gym));
        waitFor(() -> (main.getString(R.string.in_y_music_to_playlist_yy) + " Gym").equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void playlistsTabListsEachPlaylistWithItsSongCount() throws Exception {
        addPlaylist("Road trip", song("s1", "First song"), song("s2", "Second song"));
        addPlaylist("Gym");
        MainActivity main = AppStartTest.startHome();
        PlaylistListFragment tab = playlistsTab(main);
        waitFor(() -> tab.playlists.size() == 2);

        String songs = main.getString(R.string.song);
        assertEquals(Arrays.asList("Road trip | 2 " + songs, "Gym | 0 " + songs), rows(tab.playlistRecyclerView));
    }

    @Test
    public void openedPlaylistListsItsSongsAndShufflePlaysThem() throws Exception {
        addPlaylist("Road trip", song("s1", "First song"), song("s2", "Second song"));
        MainActivity main = AppStartTest.startHome();
        PlaylistListFragment tab = playlistsTab(main);
        waitFor(() -> tab.playlists.size() == 1);
        rows(tab.playlistRecyclerView);

        rowOf(tab.playlistRecyclerView, "Road trip").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PlaylistFragment opened = find(main.getSupportFragmentManager(), PlaylistFragment.class);
        waitFor(() -> opened.songs.size() == 2);
        Toolbar toolbar = opened.getView().findViewById(R.id.toolbar);
        assertEquals("Road trip", toolbar.getTitle());
        assertEquals(Arrays.asList("First song | Artist", "Second song | Artist"), rows(opened.recyclerView));

        // checked before the main looper runs: these songs have no files, so the player's thread reports an error next
        toolbar.getMenu().performIdentifierAction(R.id.action_shuffle, 0);
        HashSet<String> queued = new HashSet<>();
        for (SongInfo s : f.o.b.e_2.d().m()) queued.add(s.a);
        assertEquals(new HashSet<>(Arrays.asList("s1", "s2")), queued);
        assertEquals(main.getString(R.string.shuffle_playback), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void songMenuRemovesSongFromPlaylist() throws Exception {
        SongInfo first = song("s1", "First song");
        addPlaylist("Road trip", first, song("s2", "Second song"));
        MainActivity main = AppStartTest.startHome();

        // the listener the song row's play_list_menu gets (PlaylistMenuListener shows remove when b.E finds the song)
        assertTrue(e.b0.b.E("s1"));
        new PlaylistAddMenuListener(main, first).onMenuItemClick(menuItem(main, R.menu.play_list_menu, R.id.action_remove_playlsit));

        String id = String.valueOf("Road trip".hashCode());
        waitFor(() -> column(e.b0.b.PLAYLIST_SONGS, "id", "playlist_id = ?", id).size() == 1);
        assertEquals(Arrays.asList("s2"), column(e.b0.b.PLAYLIST_SONGS, "id", "playlist_id = ?", id));
    }

    @Test
    public void rowMenuDeletesPlaylistAndItsSongs() throws Exception {
        addPlaylist("Road trip", song("s1", "First song"));
        addPlaylist("Gym", song("s2", "Second song"));
        MainActivity main = AppStartTest.startHome();
        PlaylistListFragment tab = playlistsTab(main);
        waitFor(() -> tab.playlists.size() == 2);

        // the listener the row's playlistlist_menu gets for the tapped playlist
        new PlaylistItemMenuListener(tab.playlists.get(0))
                .onMenuItemClick(menuItem(main, R.menu.playlistlist_menu, R.id.action_playlist_delete));

        waitFor(() -> tab.playlists.size() == 1);
        assertEquals(Arrays.asList("Gym"), column(PlaylistUris.CONTENT_URI, "name", null));
        assertEquals(Arrays.asList("s2"), column(e.b0.b.PLAYLIST_SONGS, "id", null));
    }
}
