/*
 * Deletes one search-history entry: removes it from the adapter's d list and refreshes the
 * RecyclerView at once, then hands e_2.c a task that deletes matching rows from the history
 * provider and posts UpdateSearchHistoryEvent.
 */
package app.ui.adapter;

import android.view.View;

import com.quararex.downloader.App;

import app.data.UrlHolder;
import app.data.local.HistoryContract;
import app.event.UpdateSearchHistoryEvent;

import f.v.a.e_2;
import org.greenrobot.eventbus.EventBus;

public class DeleteItemListener implements View.OnClickListener {

    public final SearchHistoryAdapter adapter;
    public final UrlHolder item;

    @Override
    public void onClick(View v) {
        adapter.d.remove(item);

        adapter.recyclerView.getAdapter().notifyDataSetChanged();

        // Remove item from db
        e_2.c(new Runnable() {
            @Override
            public void run() {
                String name = item.url;
                // Every row whose name column equals the item's url is deleted, so duplicates go
                // together.
                App.instance.getContentResolver()
                       .delete(HistoryContract.CONTENT_URI, "name = ?", new String[] {name});

                EventBus.getDefault()
                         .post(new UpdateSearchHistoryEvent());
            }
        });
    }

    public DeleteItemListener(SearchHistoryAdapter adapter, UrlHolder item) {
        this.adapter = adapter;
        this.item = item;
    }
}
