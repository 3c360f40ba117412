package app.data;

import f.a.a.b;
import f.a.a.g_2;

/**
 * A click listener which dismisses the dialog.
 */
public final class DismissDialogListener implements g_2.f_2 {

    @Override
    public void a(g_2 dialog, b which) {
        dialog.dismiss();
    }
}
