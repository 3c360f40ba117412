package dialog;

import android.app.Activity;
import android.view.View;

// The app's readable names for the Material Dialogs dialog and builder.
public class DialogWrapper extends f.a.a.MaterialDialog {

    public DialogWrapper(Builder builder) {
        super(builder.apply());
    }

    public static class Builder extends f.a.a.MaterialDialog.Builder {
        public boolean autoDismiss = true;
        public f.a.a.MaterialDialog.SingleButtonCallback onPositiveCallback;
        public f.a.a.MaterialDialog.SingleButtonCallback onNegativeCallback;

        public Builder(Activity activity) {
            super(activity);
        }

        public Builder title(int res) {
            g(res);
            return this;
        }

        public Builder content(int res) {
            a(res);
            return this;
        }

        public Builder positiveText(int res) {
            e(res);
            return this;
        }

        public Builder negativeText(int res) {
            d(res);
            return this;
        }

        public Builder customView(View view, boolean wrapInScroll) {
            b(view, wrapInScroll);
            return this;
        }

        public DialogWrapper show() {
            DialogWrapper dialog = new DialogWrapper(this);
            dialog.show();
            return dialog;
        }

        Builder apply() {
            z = autoDismiss;
            u = onPositiveCallback;
            v = onNegativeCallback;
            return this;
        }
    }
}
