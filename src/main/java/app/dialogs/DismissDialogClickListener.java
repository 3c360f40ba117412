/*
 * Click listener that dismisses the MaterialDialog held by a LyricSearchDialog, and does nothing
 * while that field is null.
 */
package app.dialogs;

import android.view.View;

public final class DismissDialogClickListener implements View.OnClickListener {
    public final LyricSearchDialog dialog;

    @Override
    public final void onClick(View v) {
        f.a.a.MaterialDialog dialogWrapper = this.dialog.dialog;
        if (dialogWrapper != null) {
            dialogWrapper.dismiss();
        }
    }

    public DismissDialogClickListener(LyricSearchDialog lyricSearchDialog) {
        this.dialog = lyricSearchDialog;
    }
}
