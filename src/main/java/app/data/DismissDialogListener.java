package app.data;

import f.a.a.DialogAction;
import f.a.a.MaterialDialog;

/**
 * A click listener which dismisses the dialog.
 */
public final class DismissDialogListener implements MaterialDialog.SingleButtonCallback {

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
    }
}
