package app.search.ui;

import static app.localmedia.LocalMusicTest.rowTitled;
import static app.localmedia.LocalMusicTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quararex.downloader.App;
import com.quararex.downloader.ui.AppStartTest;
import com.quararex.downloader.ui.MainActivity;
import com.tubemp3.music.musicdownload.downloader.R;

import app.data.UrlHolder;
import app.data.local.HistoryContract;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The online search screen opened from the home toolbar: a query, an empty one, and the search history. */
@RunWith(RobolectricTestRunner.class)
public class SearchScreenTest {

    @Before
    public void newProcess() {
        AppStartTest.newProcess();
    }

    /** The search screen, opened from the home toolbar's search action. */
    public static SearchFragment openSearch(MainActivity main) {
        shadowOf(main).clickMenuItem(R.id.action_search);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.searchFragment.K());
        return main.searchFragment;
    }

    /** The saved searches, as the history list loads them. */
    static List<String> history() {
        return names(e.b0.b.p());
    }

    static List<String> names(List<UrlHolder> items) {
        List<String> names = new ArrayList<>();
        for (UrlHolder item : items) {
            names.add(item.url);
        }
        return names;
    }

    static void addHistory(String name, long time) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("time", time);
        App.instance.getContentResolver().insert(HistoryContract.CONTENT_URI, values);
    }

    /** The home screen with two past searches, and the search screen opened on it once they show. */
    static SearchFragment openSearchWithHistory() throws InterruptedException {
        MainActivity main = AppStartTest.startHome();
        addHistory("older", 1000);
        addHistory("newer", 2000);
        SearchFragment search = openSearch(main);
        waitFor(() -> rowTitled(search.historyRecyclerView, "older") != null);
        return search;
    }

    @Test
    public void toolbarSearchWithAWordSavesItAndEndsWithNoSongs() throws Exception {
        SearchFragment search = openSearch(AppStartTest.startHome());
        search.searchView.setQuery("adele", true);
        BaseSearchFragment engine = search.songListFragment;
        assertEquals(View.VISIBLE, engine.loadingView.progressBar.getVisibility());
        waitFor(() -> engine.loadingView.progressBar.getVisibility() == View.GONE);
        assertEquals("adele", engine.keyword);
        assertEquals(View.GONE, search.historyRecyclerView.getVisibility());
        assertTrue(engine.songs.isEmpty());
        waitFor(() -> history().contains("adele"));
        assertEquals(List.of("adele"), history());
    }

    @Test
    public void submittingAnEmptySearchDoesNothing() throws Exception {
        SearchFragment search = openSearch(AppStartTest.startHome());
        assertTrue(new SearchQueryListener(search).onQueryTextSubmit(""));
        Thread.sleep(200); // time for a search task, had one started
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(search.songListFragment.keyword);
        assertEquals(View.VISIBLE, search.historyRecyclerView.getVisibility());
        assertTrue(history().isEmpty());
    }

    @Test
    public void tappingAHistoryRowRunsThatSearchAgain() throws Exception {
        SearchFragment search = openSearchWithHistory();
        rowTitled(search.historyRecyclerView, "older").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("older", search.searchView.getQuery().toString());
        assertEquals("older", search.songListFragment.keyword);
        assertEquals(View.GONE, search.historyRecyclerView.getVisibility());
        waitFor(() -> history().get(0).equals("older"));
        assertEquals(List.of("older", "newer"), history());
    }

    @Test
    public void deletingOneHistoryRowRemovesItFromListAndProvider() throws Exception {
        SearchFragment search = openSearchWithHistory();
        rowTitled(search.historyRecyclerView, "older").findViewById(R.id.iv_close).performClick();
        assertEquals(List.of("newer"), names(search.historyList));
        waitFor(() -> history().size() == 1);
        assertEquals(List.of("newer"), history());
        assertNull(rowTitled(search.historyRecyclerView, "older"));
    }

    @Test
    public void historyShowsNewestFirstAndItsFooterAsksThenEmptiesIt() throws Exception {
        SearchFragment search = openSearchWithHistory();
        assertEquals(List.of("newer", "older"), names(search.historyList));
        RecyclerView list = search.historyRecyclerView;
        assertEquals(3, list.getAdapter().getItemCount());
        TextView footer = (TextView) list.getChildAt(list.getChildCount() - 1);
        assertEquals(footer.getContext().getString(R.string.delete), footer.getText().toString());

        footer.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(footer.getContext().getString(R.string.delte_history_content), shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(search.historyList.isEmpty());
        assertEquals(View.GONE, list.getVisibility());
        waitFor(() -> history().isEmpty());
    }
}
