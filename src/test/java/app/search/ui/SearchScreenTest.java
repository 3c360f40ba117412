/*
 * Exercises the online search screen under Robolectric: opening it from the home toolbar,
 * submitting queries, the paged search engines, and the search history kept in the history
 * provider. Some tests point the static endpoint fields of SongListFetcher, SongSearchClient and
 * SearchSongLoader at a loopback HttpServer. Those fields are saved when the test instance is
 * built and put back after each test, with the server stopped. Results and history writes arrive
 * after the call that starts them, so tests poll with waitFor and idle the main looper.
 */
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
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lzx.starrysky.SongInfo;
import com.quararex.downloader.App;
import com.quararex.downloader.ui.AppStartTest;
import com.quararex.downloader.ui.MainActivity;
import com.sun.net.httpserver.HttpServer;
import com.tubemp3.music.musicdownload.downloader.R;

import app.data.UrlHolder;
import app.data.local.HistoryContract;
import app.data.remote.OnlineSourcesTest;
import app.data.remote.SearchSongLoader;
import app.data.remote.SongListFetcher;
import app.data.remote.SongSearchClient;
import app.util.AppHelper;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The online search screen opened from the home toolbar: a query, an empty one, and the search history. */
@RunWith(RobolectricTestRunner.class)
public class SearchScreenTest {
    /**
     * Set only by startServer; it stays null in tests that use no server, which restore checks.
     */
    HttpServer server;
    /**
     * JUnit builds a new instance for each test, so these hold the endpoints as they were before
     * that test's body changed them.
     */
    final String savedListUrl = SongListFetcher.url, savedSearchUrl = SongSearchClient.searchUrl,
            savedPagedUrl = SearchSongLoader.searchPath;

    @Before
    public void newProcess() {
        AppStartTest.newProcess();
    }

    @After
    public void restore() {
        if (server != null) {
            // A delay of 0 stops the server at once, without waiting for open exchanges.
            server.stop(0);
        }
        // Putting the static endpoints back keeps later tests from sending requests to a stopped
        // loopback server.
        SongListFetcher.url = savedListUrl;
        SongSearchClient.searchUrl = savedSearchUrl;
        SearchSongLoader.searchPath = savedPagedUrl;
    }

    /** A loopback server that answers one song (under the hidden keys, all "") on /songs and 404 elsewhere; its address. */
    String startServer() throws Exception {
        // Port 0 lets the system pick a free port and backlog 0 takes the default; the chosen port
        // is read back when the address is built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // One context at "/" catches every path, so the handler itself decides between the song
        // answer and 404.
        server.createContext("/", exchange -> {
            byte[] body = exchange.getRequestURI().getPath().equals("/songs")
                    ? "{\"\":[{\"\":42}]}".getBytes(StandardCharsets.UTF_8) : new byte[0];
            // A length of -1 sends headers with no body, so a miss is a bare 404; a hit sends 200
            // with the exact byte count.
            exchange.sendResponseHeaders(body.length > 0 ? 200 : 404, body.length > 0 ? body.length : -1);
            // Closing the response stream ends the exchange, even for the empty 404 body.
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The search screen, opened from the home toolbar's search action. */
    public static SearchFragment openSearch(MainActivity main) {
        // Clicks the toolbar item through the activity's shadow, then idles so the fragment
        // transaction has run before isAdded is checked.
        shadowOf(main).clickMenuItem(R.id.action_search);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.searchFragment.isAdded());
        return main.searchFragment;
    }

    /** The saved searches, as the history list loads them. */
    static List<String> history() {
        return names(AppHelper.loadSearchHistory());
    }

    static List<String> names(List<UrlHolder> items) {
        List<String> names = new ArrayList<>();
        for (UrlHolder item : items) {
            // For a history entry the url field holds the query text.
            names.add(item.url);
        }
        return names;
    }

    static void addHistory(String name, long time) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        // The time decides order: the larger one is listed first.
        values.put("time", time);
        App.instance.getContentResolver().insert(HistoryContract.CONTENT_URI, values);
    }

    /** The home screen with two past searches, and the search screen opened on it once they show. */
    static SearchFragment openSearchWithHistory() throws InterruptedException {
        MainActivity main = AppStartTest.startHome();
        // Added after the home screen starts, with times 1000 and 2000, so "newer" must sort ahead
        // of "older".
        addHistory("older", 1000);
        addHistory("newer", 2000);
        SearchFragment search = openSearch(main);
        // A row for "older" appearing shows the history has loaded and been bound.
        waitFor(() -> rowTitled(search.historyRecyclerView, "older") != null);
        return search;
    }

    @Test
    public void toolbarSearchWithAWordSavesItAndEndsWithNoSongs() throws Exception {
        SearchFragment search = openSearch(AppStartTest.startHome());
        // Passing true submits the query, as pressing enter in the search box would.
        search.searchView.setQuery("adele", true);
        BaseSearchFragment engine = search.songListFragment;
        // Read right after submitting: the progress bar is already shown while the search runs in
        // the background.
        assertEquals(View.VISIBLE, engine.loadingView.progressBar.getVisibility());
        waitFor(() -> engine.loadingView.progressBar.getVisibility() == View.GONE);
        assertEquals("adele", engine.keyword);
        assertEquals(View.GONE, search.historyRecyclerView.getVisibility());
        // The search records its query in history even though it ends with no songs.
        assertTrue(engine.songs.isEmpty());
        waitFor(() -> history().contains("adele"));
        // Exactly one history entry, so one search saves one record.
        assertEquals(List.of("adele"), history());
    }

    /**
     * A new search, after an earlier one, is a first page again, also where the fallback search supplies its
     * songs: the screen is set for it anew. The hidden filter words read as "", which every keyword
     * contains, so the songs are held back and the first page ends on the empty notice.
     */
    @Test
    public void aNewSearchFromTheFallbackSourceEndsOnTheEmptyNotice() throws Exception {
        String address = startServer();
        // The first source is sent to a path the server answers with 404, so the songs come from
        // SongSearchClient at /songs instead.
        SongListFetcher.url = address + "/missing";
        SongSearchClient.searchUrl = address + "/songs";
        SearchFragment search = openSearch(AppStartTest.startHome());
        BaseSearchFragment engine = search.songListFragment;
        // Two queries in turn show that the second search resets the screen for a first page, not
        // one that follows the first search's.
        for (String query : new String[]{"adele", "queen"}) {
            search.searchView.setQuery(query, true);
            // Both the new keyword and a finished load are required; the previous query's finished
            // state alone would pass at once.
            waitFor(() -> query.equals(engine.keyword) && engine.loadingView.progressBar.getVisibility() == View.GONE);
            // The query is the assertion message, so a failure names the search that went wrong.
            assertEquals(query, View.VISIBLE, engine.loadingView.errorText.getVisibility());
            assertEquals(App.instance.getString(R.string.text_empty), engine.loadingView.errorText.getText().toString());
        }
    }

    /** With the online flag on, each paged engine's tab starts a new search on its first page: nothing back, its empty notice. */
    @Test
    public void aNewSearchInEachPagedEngineEndsOnTheEmptyNotice() throws Exception {
        SearchFragment search = openSearch(OnlineSourcesTest.startOnlineHome());
        for (String query : new String[]{"adele", "queen"}) {
            search.searchView.setQuery(query, true);
            // Tabs from index 4 up are the paged engines; each is selected before its fragment is
            // read.
            for (int i = 4; i < search.pagerAdapter.getCount(); i++) { // SearchOffsetFragment, PagedSongListFragment, SearchPagedFragment
                search.viewPager.setCurrentItem(i);
                BaseSearchFragment engine = search.pagerAdapter.fragments.get(i);
                // Each engine fragment is polled until it holds this query and its loading is
                // done.
                waitFor(() -> query.equals(engine.keyword) && engine.loadingView.progressBar.getVisibility() == View.GONE);
                // The class name is the message, so a failure names the engine.
                assertEquals(engine.getClass().getSimpleName(), View.VISIBLE, engine.loadingView.errorText.getVisibility());
            }
        }
    }

    /** The page-numbered engine that no tab shows: a new search that finds fewer than a full page is its first page. */
    @Test
    public void pageNumberedEngineTakesAShortAnswerAsTheFirstPage() throws Exception {
        SearchSongLoader.searchPath = startServer() + "/songs";
        // The engine is made but never added to an activity; fetchPage is called directly on the
        // test thread.
        BaseSearchFragment engine = BaseSearchFragment.createFragment(SearchPagedAltFragment.class);
        engine.keyword = "adele";
        // resetPaging sets the state a new search starts from, so the fetch below asks for the
        // first page.
        engine.resetPaging(); // as search(keyword) starts
        Pair<Boolean, ArrayList<SongInfo>> page = engine.fetchPage();
        // The server sends back one song, fewer than a full page, and first is true for it; second
        // holds that single song.
        assertTrue(page.first);
        assertEquals(1, page.second.size());
    }

    @Test
    public void submittingAnEmptySearchDoesNothing() throws Exception {
        SearchFragment search = openSearch(AppStartTest.startHome());
        // The listener reports the empty submit as handled, returning true even though nothing is
        // searched.
        assertTrue(new SearchQueryListener(search).onQueryTextSubmit(""));
        Thread.sleep(200); // time for a search task, had one started
        shadowOf(Looper.getMainLooper()).idle();
        // The keyword stays null, so no search ran; the history list remains visible and nothing
        // was saved.
        assertNull(search.songListFragment.keyword);
        assertEquals(View.VISIBLE, search.historyRecyclerView.getVisibility());
        assertTrue(history().isEmpty());
    }

    @Test
    public void tappingAHistoryRowRunsThatSearchAgain() throws Exception {
        SearchFragment search = openSearchWithHistory();
        rowTitled(search.historyRecyclerView, "older").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping the row fills the search box with its text and runs that search.
        assertEquals("older", search.searchView.getQuery().toString());
        assertEquals("older", search.songListFragment.keyword);
        assertEquals(View.GONE, search.historyRecyclerView.getVisibility());
        // Running "older" again moves it ahead of "newer"; the provider update is polled.
        waitFor(() -> history().get(0).equals("older"));
        assertEquals(List.of("older", "newer"), history());
    }

    @Test
    public void deletingOneHistoryRowRemovesItFromListAndProvider() throws Exception {
        SearchFragment search = openSearchWithHistory();
        // The row's close icon deletes just that entry.
        rowTitled(search.historyRecyclerView, "older").findViewById(R.id.iv_close).performClick();
        // The in-memory list changes at once, while the provider delete is polled for below.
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
        // Three items: the two history rows plus the footer.
        assertEquals(3, list.getAdapter().getItemCount());
        // The footer is the last laid-out child of the list.
        TextView footer = (TextView) list.getChildAt(list.getChildCount() - 1);
        assertEquals(footer.getContext().getString(R.string.delete), footer.getText().toString());

        footer.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(footer.getContext().getString(R.string.delte_history_content), shadowOf(dialog).getMessage().toString());
        // Confirming the dialog clears the whole history; the idle lets that run.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(search.historyList.isEmpty());
        // An empty history hides the list.
        assertEquals(View.GONE, list.getVisibility());
        waitFor(() -> history().isEmpty());
    }
}
