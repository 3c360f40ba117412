// Stand-in for Material Dialogs' MaterialDialog (com.afollestad.materialdialogs) in the minified package f.a.a, built on android.app.AlertDialog.
package f.a.a;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;

public class MaterialDialog extends AlertDialog {

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    public interface InputCallback {
        void onInput(MaterialDialog dialog, CharSequence input);
    }

    public interface ListCallback {
        void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text);
    }

    public static class Builder {
        public final Context context;
        public int i, j, G, M = -1;
        public boolean P, Q, autoDismiss = true;
        public CharSequence k;
        public ArrayList<CharSequence> l;
        public View o;
        public SingleButtonCallback onPositiveCallback, onNegativeCallback;
        public ListCallback listCallback;
        private CharSequence title, positive, negative, hint, prefill;
        private boolean allowEmpty;
        private InputCallback input;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(int titleRes) {
            title = context.getText(titleRes);
            return this;
        }

        public Builder content(int contentRes) {
            k = context.getText(contentRes);
            return this;
        }

        public Builder positiveText(int positiveRes) {
            positive = context.getText(positiveRes);
            return this;
        }

        public Builder negativeText(int negativeRes) {
            negative = context.getText(negativeRes);
            return this;
        }

        public Builder input(CharSequence hint, CharSequence prefill, boolean allowEmpty, InputCallback callback) {
            this.hint = hint;
            this.prefill = prefill;
            this.allowEmpty = allowEmpty;
            input = callback;
            return this;
        }

        /**
         * Ignores wrapInScroll and accepts earlier content; the library wraps in a ScrollView when
         * asked and throws if content was set.
         */
        public Builder customView(View view, boolean wrapInScroll) {
            o = view;
            return this;
        }

        public MaterialDialog show() {
            MaterialDialog dialog = new MaterialDialog(this);
            dialog.show();
            return dialog;
        }
    }

    public MaterialDialog(Builder builder) {
        super(builder.context);
        Context context = builder.context;
        if (builder.title != null) setTitle(builder.title);
        if (builder.k != null) setMessage(builder.k);
        View view = builder.o;
        EditText editText = null;
        if (builder.input != null) {
            view = editText = new EditText(context);
            editText.setHint(builder.hint);
            editText.setText(builder.prefill);
            if (builder.M != -1) editText.setInputType(builder.M);
        }
        if (builder.l != null) {
            ListView list = new ListView(context);
            list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, builder.l));
            list.setOnItemClickListener((parent, item, position, id) -> {
                if (builder.autoDismiss) dismiss();
                if (builder.listCallback != null) builder.listCallback.onSelection(this, item, position, builder.l.get(position));
            });
            view = list;
        }
        if (view != null) setView(view);
        EditText field = editText;
        if (builder.positive != null) setButton(BUTTON_POSITIVE, builder.positive, (d, which) -> {
            // With empty text and allowEmpty false, the click still goes through but skips the
            // input callback; the library disables the positive button instead.
            if (field != null && (builder.allowEmpty || field.length() > 0)) builder.input.onInput(this, field.getText());
            if (builder.onPositiveCallback != null) builder.onPositiveCallback.onClick(this, DialogAction.POSITIVE);
        });
        if (builder.negative != null) setButton(BUTTON_NEGATIVE, builder.negative, (d, which) -> {
            if (builder.onNegativeCallback != null) builder.onNegativeCallback.onClick(this, DialogAction.NEGATIVE);
        });
    }
}
