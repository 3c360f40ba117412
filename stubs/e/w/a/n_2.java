// Stand-in for AndroidX ItemTouchHelper (androidx.recyclerview.widget.ItemTouchHelper), minified as e.w.a.n_2; it is the real helper.
package e.w.a;

import androidx.recyclerview.widget.ItemTouchHelper;

public class n_2 extends ItemTouchHelper {
    public n_2(Callback callback) {
        super(callback);
    }
}
