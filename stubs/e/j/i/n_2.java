// Stand-in for AndroidX ViewCompat (androidx.core.view.ViewCompat), minified as e.j.i.n_2.
package e.j.i;

import android.view.View;

public class n_2 {
    public static s a(View view) {
        return new s(view);
    }
}
