/*
 * Opens the imported app.search.ui.SearchFragment on tap; the owner is the different
 * app.ui.SearchFragment, reached through owner.b0_2.
 */
package app.ui;

import android.view.View;

import app.search.ui.SearchFragment;

public final class OpenSearchClickListener implements View.OnClickListener {
    public final app.ui.SearchFragment owner;

    public OpenSearchClickListener(app.ui.SearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.b0_2.z().n().b(new SearchFragment());
    }
}
