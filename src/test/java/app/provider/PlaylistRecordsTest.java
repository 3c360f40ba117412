/*
 * Drives the playlists tab, its create dialog, the song chooser and the row and song menus through
 * a freshly started app under Robolectric. It checks both what the screens show and the rows
 * stored in the playlist provider and the playlist-songs table. Each test seeds playlists with
 * addPlaylist before starting the home screen, so the tab loads them on its first query. It then
 * acts on the UI and polls with waitFor, because loading and writes finish later than the click
 * that starts them. A playlist id is the decimal string of its name's hashCode; the seeding helper
 * and the assertions compute it the same way.
 */
package app.provider;

import static app.localmedia.LocalMusicTest.column;
import static app.localmedia.LocalMusicTest.find;
import static app.localmedia.LocalMusicTest.input;
import static app.localmedia.LocalMusicTest.layOut;
import static app.localmedia.LocalMusicTest.menuItem;
import static app.localmedia.LocalMusicTest.queueTitles;
import static app.localmedia.LocalMusicTest.rowTitled;
import static app.localmedia.LocalMusicTest.waitFor;
import static app.player.PlaybackTest.awaitPlaying;
import static app.player.PlaybackTest.song;
import static com.quararex.downloader.ui.PlayerScreenTest.isRed;
import static com.quararex.downloader.ui.PlayerScreenTest.redCover;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lzx.starrysky.SongInfo;
import com.quararex.downloader.App;
import com.quararex.downloader.ui.AppStartTest;
import com.quararex.downloader.ui.MainActivity;
import com.tubemp3.music.musicdownload.downloader.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.analytics.AnalyticsHelper;
import app.data.Preferences;
import app.data.PlaylistAddMenuListener;
import app.data.PlaylistItemMenuListener;
import app.dialogs.PlaylistChooserDialog;
import app.ui.PlaylistFragment;
import app.ui.PlaylistListFragment;
import app.util.AppHelper;

/** Playlists in the app's own provider, through the playlists tab, its dialogs and menus. */
@RunWith(RobolectricTestRunner.class)
public class PlaylistRecordsTest {

    @Before
    public void newProcess() {
        // Every test starts from the state AppStartTest.newProcess sets up, not from whatever the
        // previous test left in the providers.
        AppStartTest.newProcess();
    }

    /** A playlist already on the device, as CreatePlaylistDialog writes it, with its songs. */
    static void addPlaylist(String name, SongInfo... songs) {
        ContentValues values = new ContentValues();
        // The id is derived from the name, e.g. "Gym" gives String.valueOf("Gym".hashCode()), so
        // tests can rebuild it to query the songs table without reading it back.
        values.put("id", String.valueOf(name.hashCode()));
        values.put("name", name);
        // Inserted through the content resolver, so the provider's own insert path runs, and done
        // before the activity starts.
        RuntimeEnvironment.getApplication().getContentResolver().insert(PlaylistUris.CONTENT_URI, values);
        // Each song is linked under the same id string; a playlist given no songs gets only its
        // provider row, so its tab row counts 0.
        for (SongInfo song : songs) AnalyticsHelper.setSongPlaylist(song, String.valueOf(name.hashCode()));
    }

    static PlaylistListFragment playlistsTab(MainActivity main) throws InterruptedException {
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        PlaylistListFragment tab = find(main, PlaylistListFragment.class);
        // The recycler view field is only set once the fragment's view exists, which can come
        // after the idle, so it is polled.
        waitFor(() -> tab.playlistRecyclerView != null);
        return tab;
    }

    /** The text of each playlist row of the tab: "name | count". */
    static List<String> rows(RecyclerView list) {
        // Forces a measure and layout so the adapter binds its children; without it getChildCount
        // can be 0 and the list comes back empty.
        layOut(list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView title = row.findViewById(R.id.title);
            TextView count = row.findViewById(R.id.artist);
            // Children without a title view, such as the header, add nothing; in a playlist row
            // the artist view holds the song count.
            if (title != null) rows.add(title.getText() + " | " + count.getText());
        }
        return rows;
    }

    /** Types a name in the "new playlist" dialog the tab's header opens and presses create. */
    static void createFromHeader(PlaylistListFragment tab, String name) {
        // The header sits inside the recycler view, so it is looked up there rather than in the
        // activity.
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

        // The name is typed with spaces around it; the stored name and the id source are both
        // expected as the trimmed "Road trip".
        createFromHeader(tab, "  Road trip ");

        assertEquals(Arrays.asList(String.valueOf("Road trip".hashCode())),
                column(PlaylistUris.CONTENT_URI, "id", "name = ?", "Road trip"));
        assertEquals(main.getString(R.string.create_playlist_success), ShadowToast.getTextOfLatestToast());
        // The tab reloads asynchronously after the insert, so its size is polled before the first
        // entry's subtitle is read.
        waitFor(() -> tab.playlists.size() == 1);
        assertEquals("Road trip", tab.playlists.get(0).subtitle);
    }

    @Test
    public void existingNameIsRefusedWithItsToast() throws Exception {
        addPlaylist("Road trip");
        MainActivity main = AppStartTest.startHome();
        PlaylistListFragment tab = playlistsTab(main);

        // Same name as the seeded playlist, so the create must be refused.
        createFromHeader(tab, "Road trip");

        assertEquals(main.getString(R.string.playlist_exits), ShadowToast.getTextOfLatestToast());
        // Counting every id, with no selection, shows the provider still holds only the seeded
        // row.
        assertEquals(1, column(PlaylistUris.CONTENT_URI, "id", null).size());
    }

    @Test
    public void chooserAddsSongToPickedPlaylist() throws Exception {
        addPlaylist("Road trip");
        addPlaylist("Gym");
        MainActivity main = AppStartTest.startHome();
        SongInfo song = song("s1", "First song");

        // as the song menus' action_add_playlist opens it
        PlaylistChooserDialog.newInstance(song).show(main.getSupportFragmentManager(), "");
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getView();
        // Three entries for two playlists: one entry besides the playlists, and Gym, added second,
        // sits at position 2.
        assertEquals(3, list.getCount());
        assertEquals("Gym", list.getItemAtPosition(2));
        // Picks position 2 with id 2; no row view is passed.
        list.performItemClick(null, 2, 2);

        String gym = String.valueOf("Gym".hashCode());
        // The link is written after the click returns, so the table is polled until the song's row
        // appears, then its exact values are checked.
        waitFor(() -> column(AppHelper.PLAYLIST_SONGS, "playlist_id", "id = ?", "s1").size() == 1);
        assertEquals(Arrays.asList(gym), column(AppHelper.PLAYLIST_SONGS, "playlist_id", "id = ?", "s1"));
        // The title is stored with the link, so the songs table alone can list a playlist's songs
        // by title.
        assertEquals(Arrays.asList("First song"), column(AppHelper.PLAYLIST_SONGS, "title", "playlist_id = ?", gym));
        // The success toast is the resource string, a space, then the playlist name; it is polled
        // since it follows the write.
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
        // Rows follow insertion order and each count comes from the linked songs: 2 for Road trip,
        // 0 for Gym, each followed by the song string.
        assertEquals(Arrays.asList("Road trip | 2 " + songs, "Gym | 0 " + songs), rows(tab.playlistRecyclerView));
    }

    /**
     * Native graphics mode gives the cover bitmap real pixels, which isRed needs to test its
     * colour.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void rowThatShowedACoverShowsTheDefaultForAPlaylistWithout() throws Exception {
        SongInfo covered = song("s1", "First song");
        covered.k(redCover().getPath());
        addPlaylist("Road trip", covered);
        addPlaylist("Gym");
        MainActivity main = AppStartTest.startHome();
        PlaylistListFragment tab = playlistsTab(main);
        waitFor(() -> tab.playlists.size() == 2);
        ImageView roadTrip = rowTitled(tab.playlistRecyclerView, "Road trip").findViewById(R.id.song_image);
        // Waiting until the red cover shows proves a row view has displayed it before the delete,
        // so its reuse can be checked.
        waitFor(() -> isRed(roadTrip));

        // deleting the first playlist rebinds the rows, so Gym's row may be the one that showed the cover
        new PlaylistItemMenuListener(tab.playlists.get(0))
                .onMenuItemClick(menuItem(main, R.menu.playlistlist_menu, R.id.action_playlist_delete));
        // Once only Gym remains, its image must not still hold the cover that a reused row view
        // last showed.
        waitFor(() -> tab.playlists.size() == 1);
        ImageView gym = rowTitled(tab.playlistRecyclerView, "Gym").findViewById(R.id.song_image);
        assertFalse(isRed(gym));
    }

    @Test
    public void openedPlaylistListsItsSongsAndShufflePlaysThem() throws Exception {
        addPlaylist("Road trip", song("s1", "First song"), song("s2", "Second song"));
        MainActivity main = AppStartTest.startHome();
        PlaylistListFragment tab = playlistsTab(main);
        waitFor(() -> tab.playlists.size() == 1);

        // Clicking the row opens PlaylistFragment; the idle commits that transaction before find
        // looks it up.
        rowTitled(tab.playlistRecyclerView, "Road trip").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PlaylistFragment opened = find(main, PlaylistFragment.class);
        // The opened playlist loads its songs asynchronously, so the list is polled until both are
        // there.
        waitFor(() -> opened.songs.size() == 2);
        Toolbar toolbar = opened.getView().findViewById(R.id.toolbar);
        assertEquals("Road trip", toolbar.getTitle());
        // The same row helper reads song rows, where the artist view shows "Artist s1" and "Artist
        // s2" for the two test songs.
        assertEquals(Arrays.asList("First song | Artist s1", "Second song | Artist s2"), rows(opened.recyclerView));

        // Runs the toolbar's shuffle action by its id, with no flags, as a menu tap would.
        toolbar.getMenu().performIdentifierAction(R.id.action_shuffle, 0);
        assertEquals(main.getString(R.string.shuffle_playback), ShadowToast.getTextOfLatestToast());
        // Compared as sets because shuffle order is random; only which songs are queued is
        // checked.
        assertEquals(new HashSet<>(Arrays.asList("First song", "Second song")), new HashSet<>(queueTitles()));
        // shuffle kept the play order (an int) under the hidden key "", from which the player's listener reads
        // the volume as a float (App.kt:354) when the song starts; on a device these are two keys
        App.preferences.edit().remove(Preferences.primaryKey).commit();
        awaitPlaying(f.o.b.e_2.d().m().get(0));
    }

    @Test
    public void songMenuRemovesSongFromPlaylist() throws Exception {
        SongInfo first = song("s1", "First song");
        addPlaylist("Road trip", first, song("s2", "Second song"));
        MainActivity main = AppStartTest.startHome();

        // the listener the song row's play_list_menu gets (PlaylistMenuListener shows remove when AppHelper.isInPlaylist finds the song)
        assertTrue(AppHelper.isInPlaylist("s1"));
        // Clicks the remove item as if chosen from the song's menu; the removal finishes later,
        // hence the poll below.
        new PlaylistAddMenuListener(main, first).onMenuItemClick(menuItem(main, R.menu.play_list_menu, R.id.action_remove_playlsit));

        String id = String.valueOf("Road trip".hashCode());
        // Polls until only one song id remains linked to this playlist.
        waitFor(() -> column(AppHelper.PLAYLIST_SONGS, "id", "playlist_id = ?", id).size() == 1);
        // s2 is left, so only the chosen song's link was removed, not the whole playlist.
        assertEquals(Arrays.asList("s2"), column(AppHelper.PLAYLIST_SONGS, "id", "playlist_id = ?", id));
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

        // The tab drops the deleted playlist after its reload, so its size is polled.
        waitFor(() -> tab.playlists.size() == 1);
        // The provider keeps only Gym's row.
        assertEquals(Arrays.asList("Gym"), column(PlaylistUris.CONTENT_URI, "name", null));
        // Road trip's song link went with it, while Gym's song s2 stays.
        assertEquals(Arrays.asList("s2"), column(AppHelper.PLAYLIST_SONGS, "id", null));
    }
}
