// Stand-in for Fragmentation's SupportActivity (me.yokeyword.fragmentation), minified as k.d.a.e_2: keeps the fragment stack, Back pops it.
package k.d.a;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import java.util.List;

public class e_2 extends AppCompatActivity {
    public final g_2 o_2 = new g_2(this);

    public d_2 z() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i) instanceof d_2) return (d_2) fragments.get(i);
        }
        return null;
    }

    @Override
    public void onBackPressed() {
        // Pops or finishes directly; the library first lets the active fragment handle Back.
        a();
    }

    public void a() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) getSupportFragmentManager().popBackStack();
        else ActivityCompat.finishAfterTransition(this);
    }
}
