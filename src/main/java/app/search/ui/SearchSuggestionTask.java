package app.search.ui;

import android.database.MatrixCursor;

import app.data.UrlHolder;
import app.task.exec.TaskRunner;
import app.util.AppHelper;

// Suggestions for the search box: the saved searches that start with the typed text, handed to the UI thread.
public class SearchSuggestionTask implements Runnable {
    public final SearchFragment searchFragment;
    public final String text;

    public SearchSuggestionTask(SearchFragment searchFragment, String text) {
        this.searchFragment = searchFragment;
        this.text = text.toLowerCase();
    }

    @Override
    public void run() {
        MatrixCursor cursor = new MatrixCursor(new String[]{"_id", searchFragment.suggestionAdapter.from[0]});
        int id = 0;
        for (UrlHolder item : AppHelper.loadSearchHistory()) {
            if (item.url != null && item.url.toLowerCase().startsWith(text)) {
                cursor.addRow(new Object[]{id++, item.url});
            }
        }
        TaskRunner.runOnUiThread(new CursorDelivery(this, cursor));
    }
}
