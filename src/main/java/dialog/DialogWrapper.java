package dialog;

import android.app.Activity;
import android.view.View;

// The app's readable names for the Material Dialogs dialog and builder.
public class DialogWrapper extends f.a.a.MaterialDialog {

    public DialogWrapper(Builder builder) {
        super(builder);
    }

    public static class Builder extends f.a.a.MaterialDialog.Builder {

        public Builder(Activity activity) {
            super(activity);
        }

        @Override
        public Builder title(int res) {
            super.title(res);
            return this;
        }

        @Override
        public Builder content(int res) {
            super.content(res);
            return this;
        }

        @Override
        public Builder positiveText(int res) {
            super.positiveText(res);
            return this;
        }

        @Override
        public Builder negativeText(int res) {
            super.negativeText(res);
            return this;
        }

        @Override
        public Builder customView(View view, boolean wrapInScroll) {
            super.customView(view, wrapInScroll);
            return this;
        }

        @Override
        public DialogWrapper show() {
            DialogWrapper dialog = new DialogWrapper(this);
            dialog.show();
            return dialog;
        }
    }
}
