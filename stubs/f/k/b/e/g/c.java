// Stand-in for Material's BottomSheetDialog (com.google.android.material.bottomsheet.BottomSheetDialog), minified as f.k.b.e.g.c; it is the real dialog.
package f.k.b.e.g;

import android.content.Context;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class c extends BottomSheetDialog {
    public c(Context context, int theme) {
        super(context, theme);
    }
}
