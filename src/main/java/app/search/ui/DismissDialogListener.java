/*
 * Dialog button callback that only dismisses the dialog; the constructor ignores the fragment
 * passed in.
 */
package app.search.ui;

public class DismissDialogListener implements f.a.a.MaterialDialog.SingleButtonCallback {
    public DismissDialogListener(SearchFragment fragment) {
    }

    @Override
    public void onClick(f.a.a.MaterialDialog dialog, f.a.a.DialogAction which) {
        dialog.dismiss();
    }
}
