package app.search.ui;

public class DismissDialogListener implements f.a.a.g_2.f_2 {
    public DismissDialogListener(SearchFragment fragment) {
    }

    @Override
    public void a(f.a.a.g_2 dialog, f.a.a.b which) {
        dialog.dismiss();
    }
}
