/*
 * Click relay for SearchHistoryAdapter rows: tags the view with its UrlHolder and forwards it to
 * the adapter's clickListener, doing nothing when that listener is null.
 */
package app.ui.adapter;

import android.view.View;

import app.data.UrlHolder;

public class TaggedClickListener implements View.OnClickListener {

    public final SearchHistoryAdapter adapter;
    public final UrlHolder item;

    @Override
    public void onClick(View v) {
        if (adapter.clickListener != null) {
            v.setTag(item);
            adapter.clickListener.onClick(v);
        }
    }

    public TaggedClickListener(SearchHistoryAdapter adapter, UrlHolder item) {
        this.adapter = adapter;
        this.item = item;
    }
}
