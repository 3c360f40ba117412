// Stand-in for Fragmentation's TransactionDelegate (me.yokeyword.fragmentation), minified as k.d.a.p.
package k.d.a;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class p {
    public void c(FragmentManager fm, Runnable action) {
        action.run();
    }

    /**
     * Ignores launchMode, which the library applies.
     */
    public void b(FragmentManager fm, d_2 from, d_2 to, int requestCode, int launchMode, int type) {
        new a_2(fm, (Fragment) from).b(to);
    }
}
