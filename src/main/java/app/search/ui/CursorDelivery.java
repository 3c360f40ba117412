/*
 * Runnable that passes a suggestion cursor to the search fragment's adapter through swapCursor.
 */
package app.search.ui;

import android.database.Cursor;

public class CursorDelivery implements Runnable {
	public final Cursor cursor;
	public final SearchSuggestionTask owner;

	@Override
	public void run() {
		try {
			if (cursor != null && owner.searchFragment.suggestionAdapter != null && !owner.searchFragment.activity.isFinishing()) {
				owner.searchFragment.suggestionAdapter.swapCursor(cursor);
			} else if (cursor != null) {
				// Here the cursor is not handed to any adapter, so it is closed instead.
				cursor.close();
			}
		} catch (Throwable e){
			e.printStackTrace();
		}
	}

	public CursorDelivery(SearchSuggestionTask owner, Cursor cursor) {
		this.owner = owner;
		this.cursor = cursor;
	}
}
