/*
 * Connects the SearchView to the fragment: submitting starts a search, typing schedules suggestion
 * lookups, and tapping a suggestion submits its text.
 */
package app.search.ui;

import android.database.Cursor;
import android.os.Handler;

import androidx.appcompat.widget.SearchView;

import app.task.exec.TaskRunner;

public class SearchQueryListener implements SearchView.OnQueryTextListener, SearchView.OnSuggestionListener {
	public final SearchFragment owner;

	@Override public boolean onQueryTextSubmit(String query) {
		owner.startSearch();
		return true;
	}

	@Override public boolean onQueryTextChange(String newText) {
		Handler handler = TaskRunner.getHandler();
		// Removing the pending task first debounces typing, so of several changes within 300 ms
		// only the last posts a SearchSuggestionTask.
		handler.removeCallbacks(owner.searchRunnable);
		handler.postDelayed(owner.searchRunnable = new SearchSuggestionTask(owner, newText), 300);
		return false;
	}

	@Override public boolean onSuggestionSelect(int position) {
		return false;
	}

	@Override public boolean onSuggestionClick(int position) {
		Cursor cursor = owner.suggestionAdapter.getCursor();
		if (cursor != null && cursor.moveToPosition(position)) {
			// Column 1 of the suggestion cursor holds the text that is submitted as the query.
			owner.searchView.setQuery(cursor.getString(1), true);
		}
		return true;
	}

	public SearchQueryListener(SearchFragment owner) {
		this.owner = owner;
	}
}
