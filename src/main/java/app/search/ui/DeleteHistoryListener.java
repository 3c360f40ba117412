/*
 * Positive-button callback for the history delete dialog: it empties the in-memory history list,
 * refreshes and hides the history view, then passes e_2.c a task that calls delete on the history
 * content URI with no selection.
 */
package app.search.ui;

import android.view.View;

import app.data.local.HistoryContract;
import com.quararex.downloader.App;
import f.a.a.DialogAction;
import f.a.a.MaterialDialog;
import f.v.a.e_2;

public class DeleteHistoryListener implements MaterialDialog.SingleButtonCallback {

	public final SearchFragment owner;

	@Override public void onClick(MaterialDialog dialog, DialogAction which) {
		dialog.dismiss();

		owner.historyList.clear();
		// The list was cleared in place, so the adapter must be told.
		owner.historyRecyclerView.getAdapter().notifyDataSetChanged();
		owner.historyRecyclerView.setVisibility(View.GONE);

		e_2.c(new Runnable() {
			@Override public void run() {
				App.instance.getContentResolver().delete(HistoryContract.CONTENT_URI, null, null);
			}
		});
	}

	public DeleteHistoryListener(SearchFragment owner) {
		this.owner = owner;
	}
}
