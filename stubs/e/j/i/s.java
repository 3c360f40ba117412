// Stand-in for AndroidX ViewPropertyAnimatorCompat (androidx.core.view), minified as e.j.i.s; drives the view's own animator.
package e.j.i;

import android.view.View;

import java.lang.ref.WeakReference;

public class s {
    public final WeakReference<View> a;

    s(View view) {
        a = new WeakReference<>(view);
    }

    public s c(long duration) {
        View v = a.get();
        if (v != null) {
            v.animate().setDuration(duration);
        }
        return this;
    }
}
