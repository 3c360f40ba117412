/*
 * Drives the song menu's file actions and the downloads tab through Robolectric, on song files and
 * records the test itself puts on the simulated device. setUp resets the process-wide static state
 * first, then prepares the device and adds one song, Alpha, kept in alpha. Each test then opens
 * the home screen, which also adds a "Downloaded song" record, opens a row's menu and picks an
 * item. Results are read back from the started-activity queue, shadow dialogs and toasts, the file
 * system, and the columns of the app's media provider. Because setUp runs before any screen is
 * built, every screen loads against this test's storage and provider.
 */
package app.ui;

import static app.localmedia.LocalMusicTest.addSong;
import static app.localmedia.LocalMusicTest.chooseMenuItem;
import static app.localmedia.LocalMusicTest.column;
import static app.localmedia.LocalMusicTest.find;
import static app.localmedia.LocalMusicTest.findView;
import static app.localmedia.LocalMusicTest.input;
import static app.localmedia.LocalMusicTest.menuItem;
import static app.localmedia.LocalMusicTest.queueTitles;
import static app.localmedia.LocalMusicTest.row;
import static app.localmedia.LocalMusicTest.songTitles;
import static app.localmedia.LocalMusicTest.waitFor;
import static com.quararex.downloader.ui.AppStartTest.addDownloadedSong;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ListView;

import com.lzx.starrysky.SongInfo;
import com.quararex.downloader.ui.AppStartTest;
import com.quararex.downloader.ui.MainActivity;
import com.tubemp3.music.musicdownload.downloader.R;

import app.data.Preferences;
import app.data.SongActionListener;
import app.event.SortOrderEvent;
import app.localmedia.LocalMusicTest;
import app.provider.MediaUris;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import org.greenrobot.eventbus.EventBus;

/** The song menu's file actions (ringtone, share, delete, details, rename) and the downloads tab, on the test's songs. */
@RunWith(RobolectricTestRunner.class)
public class SongFileActionsTest {
    /**
     * Used for the permission check, the ringtone lookup, and the package name that a shared URI's
     * authority must match.
     */
    static final Application app = RuntimeEnvironment.getApplication();

    /**
     * Added in setUp. Tests check its path in the share URI and the details dialog and its
     * existence after delete, and use its folder and name for renaming.
     */
    File alpha;

    @Before
    public void setUp() throws Exception {
        // Must come first, so that no earlier test's bus, provider or cached values leak into this
        // one.
        AppStartTest.newProcess();
        LocalMusicTest.setUpDevice();
        // Puts the song Alpha in the Music folder; the share tests expect a path ending in
        // /Music/Alpha.mp3.
        alpha = addSong(1, "Music", "Alpha", "Ann", 10, "First", 100, 1);
    }

    /** The songs tab, loaded, with its first row's menu open. */
    SongListFragment openSongMenu() throws Exception {
        MainActivity main = AppStartTest.startHome();
        SongListFragment songs = find(main, SongListFragment.class);
        // Polled until the single song from setUp is loaded, so that row 0 is Alpha when its menu
        // is clicked.
        waitFor(() -> songs.songs.size() == 1);
        row(songs.songListView, 0).findViewById(R.id.menu_tv).performClick();
        // Idles the main looper so the popup menu is showing before chooseMenuItem looks for the
        // item.
        shadowOf(Looper.getMainLooper()).idle();
        return songs;
    }

    /** The content URI handed to the share chooser the app started last. */
    static Uri sharedUri() {
        // Skips every started activity whose action isn't ACTION_CHOOSER and returns null if none
        // is left, which the assert turns into a failure.
        Intent chooser = AppStartTest.nextStarted(Intent.ACTION_CHOOSER);
        assertNotNull(chooser);
        // The chooser carries the real send intent under EXTRA_INTENT, and the file travels in
        // that inner intent's extras.
        Bundle extras = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getExtras();
        // Scans every extra rather than one fixed key and returns the first value that is a Uri.
        for (String key : extras.keySet()) {
            if (extras.get(key) instanceof Uri) {
                return (Uri) extras.get(key);
            }
        }
        throw new AssertionError("no file shared");
    }

    /**
     * With the settings permission the menu offers the ringtone for a local file and confirms with a
     * toast. The ringtone itself stays unset here: SetRingtoneTask's MediaStore selection and column
     * names are hidden strings, so its query fails and is caught.
     */
    @Test
    public void setAsRingtoneFromTheSongMenuConfirmsWithWriteSettingsAllowed() throws Exception {
        // The menu checks this permission, so the assert fails fast if the run doesn't grant it.
        assertTrue(Settings.System.canWrite(app));
        openSongMenu();
        chooseMenuItem(R.id.action_set_ringtone);
        // Exactly one toast, the confirmation, is expected after choosing the item.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(null, RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE));
    }

    @Test
    public void shareASongFromTheSongMenuHandsItsFileToTheChooser() throws Exception {
        openSongMenu();
        chooseMenuItem(R.id.action_share);
        Uri uri = sharedUri();
        // A content URI under the app's own package authority, not a raw file path, is what
        // reaches the chooser.
        assertEquals("content", uri.getScheme());
        assertEquals(app.getPackageName(), uri.getAuthority());
        assertTrue(uri.getPath().endsWith("/Music/Alpha.mp3"));
    }

    @Test
    public void deleteASongFromTheSongMenuAfterConfirming() throws Exception {
        openSongMenu();
        chooseMenuItem(R.id.action_delete);
        // Deleting asks first: the menu item only opens this confirmation dialog.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        // The file still exists while the dialog is open, so the deletion waits for the positive
        // button.
        assertTrue(alpha.exists());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Polled with waitFor rather than checked at once, since the file disappears some time
        // after the click.
        waitFor(() -> !alpha.exists());
        assertFalse(confirm.isShowing());
    }

    @Test
    public void downloadsTabSortsShufflesImportsAndShares() throws Exception {
        // One folder serves twice: it holds the files of two downloaded records, and later it is
        // the folder picked in the import dialog.
        File dir = new File(Environment.getExternalStorageDirectory(), "Import");
        dir.mkdirs();
        addDownloadedSong("Zed", new File(dir, "Zed.mp3"));
        addDownloadedSong("Mid", new File(dir, "Mid.mp3"));
        MainActivity main = AppStartTest.startHome();
        LocalSongsFragment tab = find(main, LocalSongsFragment.class);
        // The count is 4: Alpha, Zed, Mid, and the "Downloaded song" record added by startHome.
        waitFor(() -> tab.displayedSongs.size() == 4);

        // Each order is saved to preferences first and then announced on the bus; the tab re-sorts
        // on the event, so the new list is polled for.
        Preferences.setPrimaryValue(3);
        EventBus.getDefault().post(new SortOrderEvent(3));
        waitFor(() -> songTitles(tab.displayedSongs).equals(List.of("Alpha", "Zed", "Mid", "Downloaded song")));
        // Order 2 puts the titles A to Z: Alpha, Downloaded song, Mid, Zed.
        Preferences.setPrimaryValue(2);
        EventBus.getDefault().post(new SortOrderEvent(2));
        waitFor(() -> songTitles(tab.displayedSongs).equals(List.of("Alpha", "Downloaded song", "Mid", "Zed")));
        Preferences.setPrimaryValue(1); // recent: the records' own order again
        EventBus.getDefault().post(new SortOrderEvent(1));
        waitFor(() -> songTitles(tab.displayedSongs).equals(List.of("Alpha", "Zed", "Mid", "Downloaded song")));

        tab.getView().findViewById(R.id.fb_shuffle_fab).performClick();
        // The shuffled queue holds the three downloaded records but not Alpha. Its order is
        // random, so only size and membership are checked.
        List<String> queue = queueTitles();
        assertEquals(3, queue.size());
        assertTrue(queue.containsAll(List.of("Zed", "Mid", "Downloaded song")));

        // A one-byte file in Import that has no record yet, so only the import can make it appear.
        try (FileOutputStream out = new FileOutputStream(new File(dir, "New tune.mp3"))) {
            out.write(1);
        }
        // Opens a folder chooser dialog; the looper is idled so the dialog exists before it is
        // read.
        tab.getView().findViewById(R.id.import_music).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView folders = findView(chooser.getWindow().getDecorView(), ListView.class);
        // Stays -1 if no row is "Import". The loop matches each adapter item against the folder
        // name, and the last match wins.
        int importRow = -1;
        for (int i = 0; i < folders.getAdapter().getCount(); i++) {
            if ("Import".equals(folders.getAdapter().getItem(i))) {
                importRow = i;
            }
        }
        folders.performItemClick(null, importRow, importRow);
        chooser.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The title comes from the file name without its extension: "New tune.mp3" shows as "New
        // tune".
        waitFor(() -> songTitles(tab.displayedSongs).contains("New tune"));

        // In the recent order restored above, row 0 is Alpha. Its download button shares that file
        // through the same chooser.
        row(tab.songRecyclerView, 0).findViewById(R.id.download_btn).performClick();
        assertTrue(sharedUri().getPath().endsWith("/Music/Alpha.mp3"));
    }

    @Test
    public void songDetailsShowThePathAndOfferCopy() throws Exception {
        MainActivity main = AppStartTest.startHome();
        LocalSongsFragment tab = find(main, LocalSongsFragment.class);
        // Two rows are expected here, Alpha and "Downloaded song"; row 0 is Alpha, whose path the
        // dialog must show.
        waitFor(() -> tab.displayedSongs.size() == 2);
        row(tab.songRecyclerView, 0).findViewById(R.id.menu_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        chooseMenuItem(R.id.action_detail);
        AlertDialog detail = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(alpha.getPath(), shadowOf(detail).getMessage().toString());
        // The positive button is labeled with the copy string, and clicking it must close the
        // dialog.
        assertEquals(app.getString(R.string.copy_text), detail.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        detail.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(detail.isShowing());
    }

    /** A downloaded song file with its record, renamed from the downloads tab's row menu (local_song_menu). */
    static void rename(MainActivity main, File file, String newName) throws Exception {
        // The file must not exist yet, or createNewFile returns false and the helper fails before
        // renaming.
        assertTrue(file.createNewFile());
        // The record's id is "Old song", which the callers later use to look up its path and
        // title.
        addDownloadedSong("Old song", file);
        SongInfo song = new SongInfo();
        song.a = "Old song";
        song.c = "Old song";
        song.b = file.getPath();

        // The listener is built directly on the song rather than through a tab row. menuItem
        // inflates local_song_menu to supply the real rename item.
        new SongActionListener(song, main).onMenuItemClick(menuItem(main, R.menu.local_song_menu, R.id.action_rename));
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog opens prefilled with the file's current name, extension included.
        assertEquals(file.getName(), input(dialog).getText().toString());
        input(dialog).setText(newName);
        // The looper is idled after confirming so the rename, the record update and the toast have
        // all happened when the caller checks.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void renameDialogRenamesFileAndUpdatesSongRecord() throws Exception {
        MainActivity main = AppStartTest.startHome();
        File file = new File(alpha.getParentFile(), "Old song.mp3");
        // The new file takes the same folder as alpha, so the rename only changes the name.
        rename(main, file, "New song.mp3");

        File renamed = new File(alpha.getParentFile(), "New song.mp3");
        assertFalse(file.exists());
        assertTrue(renamed.exists());
        assertEquals(main.getString(R.string.rename_success), ShadowToast.getTextOfLatestToast());
        // The lookup by id "Old song" still works after renaming because only the path and title
        // change, not the id.
        assertEquals(List.of(renamed.getPath()), column(MediaUris.CONTENT_URI, "path", "id = ?", "Old song"));
        // Only the start of the new title is asserted.
        assertTrue(column(MediaUris.CONTENT_URI, "title", "id = ?", "Old song").get(0).startsWith("New song"));
    }

    @Test
    public void renameToAnExistingFileNameIsRefused() throws Exception {
        MainActivity main = AppStartTest.startHome();
        File file = new File(alpha.getParentFile(), "Old song.mp3");
        // Alpha's name already exists in the same folder, so the rename must be refused.
        rename(main, file, alpha.getName());

        assertTrue(file.exists());
        assertEquals(main.getString(R.string.file_exit), ShadowToast.getTextOfLatestToast());
        // When refused, the file stays under its old name and the record keeps its old path.
        assertEquals(List.of(file.getPath()), column(MediaUris.CONTENT_URI, "path", "id = ?", "Old song"));
    }
}
