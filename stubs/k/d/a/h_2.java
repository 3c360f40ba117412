// Stand-in for Fragmentation's SupportFragment (me.yokeyword.fragmentation), minified as k.d.a.h_2; also carries the Fragment callbacks and calls under their minified names.
package k.d.a;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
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

    public boolean K() {
        return isAdded();
    }

    public String H(int id) {
        return getString(id);
    }

    public void D0(Bundle args) {
        setArguments(args);
    }

    public FragmentManager u() {
        return getChildFragmentManager();
    }

    public FragmentActivity r() {
        return getActivity();
    }

    public Context v() {
        return getContext();
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        f_4 = args;
    }

    @Override
    public void onAttach(Context context) {
        b0_2 = activity = (e_2) context;
        u = getParentFragment();
        r = getParentFragmentManager();
        S(context);
    }

    public void S(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        return Z(inflater, container, state);
    }

    public View Z(LayoutInflater inflater, ViewGroup container, Bundle state) {
        return super.onCreateView(inflater, container, state);
    }

    @Override
    public void onViewCreated(View view, Bundle state) {
        t0(view, state);
    }

    public void t0(View view, Bundle state) {
        super.onViewCreated(view, state);
    }

    @Override
    public void onActivityCreated(Bundle state) {
        P(state);
    }

    public void P(Bundle state) {
        super.onActivityCreated(state);
    }

    @Override
    public void onDestroyView() {
        b0();
    }

    public void b0() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        a0();
    }

    public void a0() {
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        I0(visible);
    }

    public void I0(boolean visible) {
        super.setUserVisibleHint(visible);
        N = visible;
    }
}
