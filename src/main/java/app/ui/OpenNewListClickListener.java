package app.ui;

import android.view.View;

import app.ui.search.SearchFragment;

public final class OpenNewListClickListener implements View.OnClickListener {
    public final SearchEntryFragment owner;

    public OpenNewListClickListener(SearchEntryFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.b0_2.z().n().b(new SearchFragment());
    }
}
