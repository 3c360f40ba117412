/*
 * Click listener for history rows: it reads the UrlHolder stored as the clicked view's tag and
 * submits its url as the search query.
 */
package app.search.ui;

import android.view.View;

import androidx.appcompat.widget.SearchView;

import app.data.UrlHolder;

public class HistoryItemClickListener implements View.OnClickListener {
	public final SearchFragment owner;

	@Override public void onClick(View v) {
		final UrlHolder holder = (UrlHolder) v.getTag();
		final SearchView searchView = owner.searchView;
		if(searchView != null) {
			searchView.setQuery(holder.url, true);
		}
	}

	public HistoryItemClickListener(SearchFragment owner) {
		this.owner = owner;
	}
}
