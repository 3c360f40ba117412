package app.search.ui;

import androidx.appcompat.widget.SearchView;

public class SearchQueryListener implements SearchView.OnQueryTextListener {
	public final SearchFragment owner;

	@Override public boolean onQueryTextSubmit(String query) {
		owner.startSearch();
		return true;
	}

	@Override public boolean onQueryTextChange(String newText) {
		return false;
	}

	public SearchQueryListener(SearchFragment owner) {
		this.owner = owner;
	}
}
