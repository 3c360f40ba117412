// Stand-in for AndroidX DialogFragment (androidx.fragment.app.DialogFragment), minified as e.n.a.b; carries the real callbacks to the minified names.
package e.n.a;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public class b extends DialogFragment {
    public Bundle f_4;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        f_4 = getArguments();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return K0(savedInstanceState);
    }

    public Dialog K0(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    public void L0(FragmentManager manager, String tag) {
        show(manager, tag);
    }

    public void M1(FragmentManager manager, String tag) {
        show(manager, tag);
    }

    public void D0(Bundle args) {
        setArguments(args);
    }

    public FragmentActivity r() {
        return getActivity();
    }

    public FragmentManager x() {
        return getParentFragmentManager();
    }
}
