// Stand-in for Fragmentation's ExtraTransaction (me.yokeyword.fragmentation), minified as k.d.a.a_2: starts a fragment on top of another.
package k.d.a;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class a_2 {
    final Fragment f;
    final FragmentTransaction t;

    a_2(FragmentManager m, Fragment from) {
        f = from;
        t = m.beginTransaction().setReorderingAllowed(true);
    }

    public a_2 a(View view, String name) {
        t.addSharedElement(view, name);
        return this;
    }

    public void b(d_2 to) {
        String n = to.getClass().getName();
        t.add(f.getId(), (Fragment) to, n).hide(f).addToBackStack(n).commit();
    }
}
