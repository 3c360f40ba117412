/*
 * Dialog button callback that only dismisses the dialog; the SettingsFragment passed to its
 * constructor is not kept.
 */
package app.ui;

public class DismissDialogListener implements f.a.a.MaterialDialog.SingleButtonCallback {
    public DismissDialogListener(SettingsFragment settingsFragment) {
    }

    @Override
    public void onClick(f.a.a.MaterialDialog dialog, f.a.a.DialogAction which) {
        dialog.dismiss();
    }
}
