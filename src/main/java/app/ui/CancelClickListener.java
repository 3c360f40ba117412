/*
 * Click listener that calls the settings fragment's pop() when the cancel view is tapped.
 */
package app.ui;

import android.view.View;

public final class CancelClickListener implements View.OnClickListener {
    public final SettingsFragment fragment;

    public CancelClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.pop();
    }
}
