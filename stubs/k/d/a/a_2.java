// Stand-in for Fragmentation's ExtraTransaction (me.yokeyword.fragmentation), minified as k.d.a.a_2: starts a fragment on top of another.
package k.d.a;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class a_2 {
    final Fragment from;
    final FragmentTransaction transaction;

    a_2(FragmentManager manager, Fragment from) {
        this.from = from;
        transaction = manager.beginTransaction().setReorderingAllowed(true);
    }

    public a_2 a(View view, String name) {
        transaction.addSharedElement(view, name);
        return this;
    }

    public void b(d_2 to) {
        String tag = to.getClass().getName();
        transaction.add(from.getId(), (Fragment) to, tag).hide(from).addToBackStack(tag).commit();
    }
}
