/*
 * Runnable that records a search term in the history provider: an existing row with that name gets
 * a new time, and otherwise a row with name and time is inserted.
 */
package app.search.ui;

import android.content.ContentValues;
import android.database.Cursor;

import app.data.local.HistoryContract;
import com.quararex.downloader.App;

public class SearchHistoryUpdater implements Runnable {
	public final String songName;

	@Override public void run() {
		Cursor c = null;
		final String s = songName;
		try {
			// The match is on the name column, so repeating a term updates its row rather than
			// adding another.
			c = App.instance.getContentResolver().query(HistoryContract.CONTENT_URI, null, "name = ?", new String[]{s}, null);
			if (c != null) {
				if (c.getCount() > 0) {
					//update
					ContentValues values = new ContentValues(1);
					values.put("time", System.currentTimeMillis());
					App.instance.getContentResolver().update(HistoryContract.CONTENT_URI, values, "name = ?", new String[]{s});
				} else {
					ContentValues values = new ContentValues(2);
					values.put("time", System.currentTimeMillis());
					values.put("name", s);
					//insert
					App.instance.getContentResolver().insert(HistoryContract.CONTENT_URI, values);
				}
				c.close();
			}
		} catch (Throwable e){
			e.printStackTrace();
		}
	}

	public SearchHistoryUpdater(SearchFragment fragment, String songName) {
		this.songName = songName;
	}
}
