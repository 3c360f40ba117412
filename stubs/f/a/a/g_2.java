// Stand-in for Material Dialogs' MaterialDialog (com.afollestad.materialdialogs), minified as f.a.a.g_2, built on android.app.AlertDialog.
package f.a.a;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;

public class g_2 extends AlertDialog {

    public interface f_2 {
        void a(g_2 dialog, b which);
    }

    public interface c {
        void a(g_2 dialog, CharSequence input);
    }

    public interface d_2 {
        void a(g_2 dialog, View itemView, int position, CharSequence text);
    }

    public static class a_2 {
        public final Context a;
        public int i, j, G, M = -1;
        public boolean P, Q, z = true;
        public CharSequence k;
        public ArrayList<CharSequence> l;
        public View o;
        public f_2 u, v;
        public d_2 w;
        private CharSequence title, positive, negative, hint, prefill;
        private boolean allowEmpty;
        private c input;

        public a_2(Context context) {
            a = context;
        }

        public a_2 g(int titleRes) {
            title = a.getText(titleRes);
            return this;
        }

        public a_2 a(int contentRes) {
            k = a.getText(contentRes);
            return this;
        }

        public a_2 e(int positiveRes) {
            positive = a.getText(positiveRes);
            return this;
        }

        public a_2 d(int negativeRes) {
            negative = a.getText(negativeRes);
            return this;
        }

        public a_2 c(CharSequence hint, CharSequence prefill, boolean allowEmpty, c callback) {
            this.hint = hint;
            this.prefill = prefill;
            this.allowEmpty = allowEmpty;
            input = callback;
            return this;
        }

        public a_2 b(View view, boolean wrapInScroll) {
            o = view;
            return this;
        }

        public g_2 f() {
            g_2 dialog = new g_2(this);
            dialog.show();
            return dialog;
        }
    }

    public g_2(a_2 builder) {
        super(builder.a);
        Context context = builder.a;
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
                if (builder.z) dismiss();
                if (builder.w != null) builder.w.a(this, item, position, builder.l.get(position));
            });
            view = list;
        }
        if (view != null) setView(view);
        EditText field = editText;
        if (builder.positive != null) setButton(BUTTON_POSITIVE, builder.positive, (d, which) -> {
            if (field != null && (builder.allowEmpty || field.length() > 0)) builder.input.a(this, field.getText());
            if (builder.u != null) builder.u.a(this, b.POSITIVE);
        });
        if (builder.negative != null) setButton(BUTTON_NEGATIVE, builder.negative, (d, which) -> {
            if (builder.v != null) builder.v.a(this, b.NEGATIVE);
        });
    }
}
