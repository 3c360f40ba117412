/*
 * Stores the host activity on attach; a host that isn't a BaseSupportActivity throws
 * ClassCastException.
 */
package support;

import android.content.Context;

public class BaseSupportFragment extends k.d.a.h_2 {
    public BaseSupportActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (BaseSupportActivity) context;
    }
}
