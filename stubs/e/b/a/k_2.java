// Stand-in for the AppCompat class slot holding the relocated permission check (androidx.core ContextCompat.checkSelfPermission), minified as e.b.a.k_2.
package e.b.a;

import android.content.Context;

import androidx.core.content.ContextCompat;

public class k_2 {
    public static class h_2 {
        public static int m(Context context, String permission) {
            return ContextCompat.checkSelfPermission(context, permission);
        }
    }
}
