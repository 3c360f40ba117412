package app.search.ui;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.tubemp3.music.musicdownload.downloader.R;
import f.a.a.MaterialDialog;

public class ShowDeleteDialogListener implements View.OnClickListener{

	public final SearchFragment owner;

	@Override public void onClick(View v) {
		MaterialDialog.Builder builder = new MaterialDialog.Builder(owner.activity);
		builder.a(R.string.delte_history_content);
		builder.g(R.string.delete);
		builder.e(R.string.ok);
		builder.d(R.string.cancel);
		builder.G = ContextCompat.getColor(owner.activity, R.color.body_color);
		builder.z = true;
		builder.u = new DeleteHistoryListener(owner);
		builder.v = new DismissDialogListener(owner);
		new MaterialDialog(builder).show();
	}

	public ShowDeleteDialogListener(SearchFragment owner) {
		this.owner = owner;
	}
}
