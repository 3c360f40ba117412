// Stand-in for Fragmentation's load-root Action (TransactionDelegate.loadRootTransaction), minified as k.d.a.o.
package k.d.a;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class o implements Runnable {
    final int c;
    final d_2 to;
    final FragmentManager fm;
    final boolean back;

    public o(p delegate, int action, int containerId, d_2 to, FragmentManager fm, boolean addToBackStack, boolean allowAnim) {
        c = containerId;
        this.to = to;
        this.fm = fm;
        back = addToBackStack;
    }

    @Override
    public void run() {
        String n = to.getClass().getName();
        FragmentTransaction t = fm.beginTransaction().add(c, (Fragment) to, n);
        if (back) t.addToBackStack(n);
        t.commit();
    }
}
