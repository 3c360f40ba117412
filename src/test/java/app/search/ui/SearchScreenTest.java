package app.search.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

/** The online search screen opened from the home toolbar: a query, an empty one, and the history rows. */
@RunWith(RobolectricTestRunner.class)
public class SearchScreenTest {

    @Before
    public void newProcess() {
        AppStartTest.newProcess();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static SearchFragment openSearch(MainActivity main) {
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_search));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(main.searchFragment);
        assertTrue(main.searchFragment.K());
        return (SearchFragment) main.searchFragment;
    }

    static List<String> history() {
        List<String> names = new ArrayList<>();
        for (UrlHolder h : e.b0.b.p()) names.add(h.url);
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
        waitFor(() -> row(search, "older") != null);
        return search;
    }

    static View row(SearchFragment search, String name) {
        RecyclerView list = search.historyRecyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.title);
            if (title != null && name.contentEquals(title.getText())) return list.getChildAt(i);
        }
        return null;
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
        assertEquals(View.GONE, engine.loadingView.progressBar.getVisibility());
        assertTrue(engine.songs.isEmpty());
        waitFor(() -> history().contains("adele"));
        assertEquals(List.of("adele"), history());
    }

    @Test
    public void submittingAnEmptySearchDoesNothing() throws Exception {
        SearchFragment search = openSearch(AppStartTest.startHome());
        assertTrue(new SearchQueryListener(search).onQueryTextSubmit(""));
        waitFor(() -> false);
        assertNull(search.songListFragment.keyword);
        assertEquals(View.VISIBLE, search.historyRecyclerView.getVisibility());
        assertTrue(history().isEmpty());
    }

    @Test
    public void historyShowsNewestFirstWithTheClearAllFooter() throws Exception {
        SearchFragment search = openSearchWithHistory();
        assertEquals(List.of("newer", "older"), names(search.historyList));
        assertEquals(3, search.historyRecyclerView.getAdapter().getItemCount());
    }

    @Test
    public void tappingAHistoryRowRunsThatSearch() throws Exception {
        SearchFragment search = openSearchWithHistory();
        row(search, "older").performClick();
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
        row(search, "older").findViewById(R.id.iv_close).performClick();
        assertEquals(List.of("newer"), names(search.historyList));
        waitFor(() -> history().size() == 1);
        assertEquals(List.of("newer"), history());
        assertNull(row(search, "older"));
    }

    @Test
    public void clearAllFooterAsksThenEmptiesTheHistory() throws Exception {
        SearchFragment search = openSearchWithHistory();
        RecyclerView list = search.historyRecyclerView;
        list.getChildAt(list.getChildCount() - 1).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(search.historyList.isEmpty());
        assertEquals(View.GONE, list.getVisibility());
        waitFor(() -> history().isEmpty());
        assertTrue(history().isEmpty());
    }

    static List<String> names(List<UrlHolder> items) {
        List<String> names = new ArrayList<>();
        for (UrlHolder h : items) names.add(h.url);
        return names;
    }
}
