// Stand-in for Fragmentation's load-root Action (TransactionDelegate.loadRootTransaction), minified as k.d.a.o.
package k.d.a;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class o implements Runnable {
    final int containerId;
    final d_2 to;
    final FragmentManager fm;
    final boolean addToBackStack;

    /**
     * Drops delegate, action and allowAnim; the library honours allowAnim for the root's enter
     * animation.
     */
    public o(p delegate, int action, int containerId, d_2 to, FragmentManager fm, boolean addToBackStack, boolean allowAnim) {
        this.containerId = containerId;
        this.to = to;
        this.fm = fm;
        this.addToBackStack = addToBackStack;
    }

    @Override
    public void run() {
        String tag = to.getClass().getName();
        FragmentTransaction transaction = fm.beginTransaction().add(containerId, (Fragment) to, tag);
        if (addToBackStack) transaction.addToBackStack(tag);
        transaction.commit();
    }
}
