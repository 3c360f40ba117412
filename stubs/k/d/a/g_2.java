// Stand-in for Fragmentation's SupportActivityDelegate (me.yokeyword.fragmentation), minified as k.d.a.g_2.
package k.d.a;

import androidx.fragment.app.FragmentManager;

public class g_2 {
    public final p e = new p();
    final e_2 activity;

    g_2(e_2 activity) {
        this.activity = activity;
    }

    public FragmentManager a() {
        return activity.getSupportFragmentManager();
    }
}
