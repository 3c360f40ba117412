package dialog;

import android.app.Activity;

// The app's own name for the Material Dialogs dialog and builder.
public class DialogWrapper extends f.a.a.MaterialDialog {

    public DialogWrapper(Builder builder) {
        super(builder);
    }

    public static class Builder extends f.a.a.MaterialDialog.Builder {

        public Builder(Activity activity) {
            super(activity);
        }

        @Override
        public Builder negativeText(int res) {
            super.negativeText(res);
            return this;
        }
    }
}
