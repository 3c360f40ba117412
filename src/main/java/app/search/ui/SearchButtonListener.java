/*
 * Search button click handler: it hides the keyboard, then starts the search on the owning
 * fragment.
 */
package app.search.ui;

import android.view.View;

public class SearchButtonListener implements View.OnClickListener{
	public final SearchFragment owner;

	@Override
	public void onClick(View v) {
		owner.hideKeyboard();
		owner.startSearch();
	}

	public SearchButtonListener(SearchFragment owner){
		this.owner = owner;
	}
}
