// Stand-in for AndroidX ContextCompat (androidx.core.content.ContextCompat), minified as e.j.b.a_2.
package e.j.b;

import android.content.Context;

import androidx.core.content.ContextCompat;

public class a_2 {
    public static int b(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }
}
