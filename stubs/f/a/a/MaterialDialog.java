// Stand-in for Material Dialogs' MaterialDialog under its real class name in the minified package; same as f.a.a.g_2.
package f.a.a;

public class MaterialDialog extends g_2 {

    public MaterialDialog(Builder builder) {
        super(builder);
    }

    public static class Builder extends g_2.a_2 {
        public Builder(android.content.Context context) {
            super(context);
        }
    }

    public interface SingleButtonCallback extends g_2.f_2 {
        void onClick(MaterialDialog dialog, DialogAction which);

        @Override
        default void a(g_2 dialog, b which) {
            onClick((MaterialDialog) dialog, (DialogAction) which);
        }
    }
}
