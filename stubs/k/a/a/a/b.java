// Stand-in for drakeet's ToastCompat (me.drakeet.support.toast.ToastCompat), minified as k.a.a.a.b; field a is the Toast.
package k.a.a.a;

import android.content.Context;
import android.widget.Toast;

public class b {
    public final Toast a;

    private b(Toast toast) {
        a = toast;
    }

    public static b a(Context context, CharSequence text, int duration) {
        return new b(Toast.makeText(context, text, duration));
    }
}
