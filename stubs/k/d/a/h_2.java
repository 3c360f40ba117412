// Stand-in for Fragmentation's SupportFragment (me.yokeyword.fragmentation), minified as k.d.a.h_2.
package k.d.a;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class h_2 extends Fragment implements d_2 {
    public e_2 b0_2, activity;
    public final j_2 a0 = new j_2(this);
    public Bundle f_4;
    public Fragment u;
    public boolean N = true;
    public FragmentManager r;

    public a_2 n() {
        return new a_2(r, this);
    }

    public void pop() {
        r.popBackStack();
    }

    public void K0() {
        pop();
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        f_4 = args;
    }

    @Override
    public void onAttach(Context context) {
        // A host other than e_2 fails this cast; the library instead checks for ISupportActivity.
        b0_2 = activity = (e_2) context;
        u = getParentFragment();
        r = getParentFragmentManager();
        super.onAttach(context);
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        N = visible;
    }
}
