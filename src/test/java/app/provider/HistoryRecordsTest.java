package app.provider;

import static app.provider.PlaylistRecordsTest.column;
import static app.provider.PlaylistRecordsTest.input;
import static app.provider.PlaylistRecordsTest.menuItem;
import static app.provider.PlaylistRecordsTest.resolver;
import static app.provider.PlaylistRecordsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lzx.starrysky.SongInfo;
import com.quararex.downloader.ui.AppStartTest;
import com.quararex.downloader.ui.MainActivity;
import com.tubemp3.music.musicdownload.downloader.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.data.SongActionListener;
import app.data.local.HistoryContract;
import app.search.ui.SearchFragment;

/** The other records of the app's provider: the search screen's history and a downloaded song's rename. */
@RunWith(RobolectricTestRunner.class)
public class HistoryRecordsTest {

    @Before
    public void newProcess() {
        AppStartTest.newProcess();
    }

    static void addHistory(String name, long time) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("time", time);
        resolver().insert(HistoryContract.CONTENT_URI, values);
    }

    static void findAll(FragmentManager fm, List<SearchFragment> found) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof SearchFragment) found.add((SearchFragment) f);
            if (f.isAdded()) findAll(f.getChildFragmentManager(), found);
        }
    }

    /** Opens the search screen from the home toolbar's search action and waits for its history list. */
    static SearchFragment openSearch(MainActivity main, int historySize) throws InterruptedException {
        shadowOf(main).clickMenuItem(R.id.action_search);
        shadowOf(Looper.getMainLooper()).idle();
        List<SearchFragment> found = new ArrayList<>();
        findAll(main.getSupportFragmentManager(), found);
        SearchFragment search = found.get(found.size() - 1);
        waitFor(() -> search.historyList.size() == historySize);
        RecyclerView list = search.historyRecyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return search;
    }

    static View historyRow(SearchFragment search, String name) {
        RecyclerView list = search.historyRecyclerView;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.title);
            if (title != null && name.contentEquals(title.getText())) return list.getChildAt(i);
        }
        throw new AssertionError("no history row " + name);
    }

    @Test
    public void submittedSearchIsSavedThenTappedFromHistoryToSearchAgain() throws Exception {
        MainActivity main = AppStartTest.startHome();
        SearchFragment first = openSearch(main, 0);

        first.searchView.setQuery("daft punk", true);
        waitFor(() -> column(HistoryContract.CONTENT_URI, "name", null).size() == 1);
        assertEquals(Arrays.asList("daft punk"), column(HistoryContract.CONTENT_URI, "name", null));
        long saved = Long.parseLong(column(HistoryContract.CONTENT_URI, "time", null).get(0));

        SearchFragment again = openSearch(main, 1);
        Thread.sleep(5);
        historyRow(again, "daft punk").performClick();
        assertEquals("daft punk", again.searchView.getQuery().toString());
        waitFor(() -> Long.parseLong(column(HistoryContract.CONTENT_URI, "time", null).get(0)) > saved);
        assertEquals(Arrays.asList("daft punk"), column(HistoryContract.CONTENT_URI, "name", null));
        assertEquals(View.GONE, again.historyRecyclerView.getVisibility());
    }

    @Test
    public void closeButtonDeletesOneHistoryEntry() throws Exception {
        addHistory("older", 1000);
        addHistory("newer", 2000);
        MainActivity main = AppStartTest.startHome();
        SearchFragment search = openSearch(main, 2);
        assertEquals("newer", search.historyList.get(0).url);

        historyRow(search, "older").findViewById(R.id.iv_close).performClick();

        assertEquals(1, search.historyList.size());
        waitFor(() -> column(HistoryContract.CONTENT_URI, "name", null).size() == 1);
        assertEquals(Arrays.asList("newer"), column(HistoryContract.CONTENT_URI, "name", null));
    }

    @Test
    public void footerDialogDeletesAllHistory() throws Exception {
        addHistory("older", 1000);
        addHistory("newer", 2000);
        MainActivity main = AppStartTest.startHome();
        SearchFragment search = openSearch(main, 2);
        RecyclerView list = search.historyRecyclerView;
        View footer = list.getChildAt(list.getChildCount() - 1);
        assertEquals(main.getString(R.string.delete), ((TextView) footer).getText().toString());

        footer.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.delte_history_content), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(dialog.isShowing());
        assertEquals(View.GONE, list.getVisibility());
        assertTrue(search.historyList.isEmpty());
        waitFor(() -> column(HistoryContract.CONTENT_URI, "name", null).isEmpty());
    }

    /** A downloaded song file with its record, renamed from the downloads tab's row menu (local_song_menu). */
    static AlertDialog rename(MainActivity main, File file, String newName) throws Exception {
        assertTrue(file.getParentFile().mkdirs() || file.getParentFile().isDirectory());
        assertTrue(file.createNewFile());
        ContentValues values = new ContentValues();
        values.put("id", "d1");
        values.put("title", "Old song");
        values.put("path", file.getPath());
        resolver().insert(MediaUris.CONTENT_URI, values);
        SongInfo song = new SongInfo();
        song.a = "d1";
        song.c = "Old song";
        song.b = file.getPath();

        new SongActionListener(song, main).onMenuItemClick(menuItem(main, R.menu.local_song_menu, R.id.action_rename));
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(file.getName(), input(dialog).getText().toString());
        input(dialog).setText(newName);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void renameDialogRenamesFileAndUpdatesSongRecord() throws Exception {
        MainActivity main = AppStartTest.startHome();
        File dir = new File(Environment.getExternalStorageDirectory(), "Music");
        File file = new File(dir, "Old song.mp3");

        rename(main, file, "New song.mp3");

        File renamed = new File(dir, "New song.mp3");
        assertFalse(file.exists());
        assertTrue(renamed.exists());
        assertEquals(main.getString(R.string.rename_success), ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList(renamed.getPath()), column(MediaUris.CONTENT_URI, "path", "id = ?", "d1"));
        assertTrue(column(MediaUris.CONTENT_URI, "title", "id = ?", "d1").get(0).startsWith("New song"));
    }

    @Test
    public void renameToAnExistingFileNameIsRefused() throws Exception {
        MainActivity main = AppStartTest.startHome();
        File dir = new File(Environment.getExternalStorageDirectory(), "Music");
        File file = new File(dir, "Old song.mp3");
        assertTrue(dir.mkdirs() || dir.isDirectory());
        assertTrue(new File(dir, "Taken.mp3").createNewFile());

        rename(main, file, "Taken.mp3");

        assertTrue(file.exists());
        assertEquals(main.getString(R.string.file_exit), ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList(file.getPath()), column(MediaUris.CONTENT_URI, "path", "id = ?", "d1"));
    }
}
