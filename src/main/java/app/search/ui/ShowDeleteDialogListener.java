/*
 * Click handler that builds and shows a confirmation dialog for clearing search history, with
 * DeleteHistoryListener on OK and DismissDialogListener on cancel.
 */
package app.search.ui;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.tubemp3.music.musicdownload.downloader.R;
import f.a.a.MaterialDialog;

public class ShowDeleteDialogListener implements View.OnClickListener{

	public final SearchFragment owner;

	@Override public void onClick(View v) {
		// The dialog is built on the fragment's activity, which also supplies the body color
		// resolved through ContextCompat.
		MaterialDialog.Builder builder = new MaterialDialog.Builder(owner.activity);
		builder.content(R.string.delte_history_content);
		builder.title(R.string.delete);
		builder.positiveText(R.string.ok);
		builder.negativeText(R.string.cancel);
		builder.G = ContextCompat.getColor(owner.activity, R.color.body_color);
		builder.autoDismiss = true;
		builder.onPositiveCallback = new DeleteHistoryListener(owner);
		builder.onNegativeCallback = new DismissDialogListener(owner);
		new MaterialDialog(builder).show();
	}

	public ShowDeleteDialogListener(SearchFragment owner) {
		this.owner = owner;
	}
}
