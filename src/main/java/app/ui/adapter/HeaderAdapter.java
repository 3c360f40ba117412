/*
 * Wraps another RecyclerView adapter and inserts fixed header views at chosen positions. Headers
 * are kept in a sparse array keyed by view type, each with its adapter position. Every other
 * position is shifted down by the number of headers before it and handed to the wrapped adapter
 * for type lookup and binding. Data observers are registered on both adapters.
 */
package app.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.RecyclerView;

import f.y.a.a.e.c;

public class HeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public RecyclerView.Adapter wrappedAdapter;


    /**
     * Keys are view types. They must differ from every type the wrapped adapter returns and from
     * -1, because onCreateViewHolder picks the header by key and findHeaderViewType uses -1 for no
     * header.
     */
    public SparseArrayCompat<HeaderEntry> headers = new SparseArrayCompat<>(10);

    public static class HeaderEntry {
        public View view;
        public int position;

        public HeaderEntry(View view, int position){
            this.view = view;
            this.position = position;
        }
    }

    public HeaderAdapter(RecyclerView.Adapter adapter) {
        wrappedAdapter = adapter;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (headers.get(viewType, null) != null) {
            // The header's own view becomes the row, and nothing is bound to it later.
            return new c(parent.getContext(), headers.get(viewType, null).view);
        }

        return wrappedAdapter.onCreateViewHolder(parent, viewType);
    }

    public final int findHeaderViewType(int position) {
        for (int i = 0; i < headers.size(); i++) {
            HeaderEntry entry = headers.valueAt(i);
            if (entry != null && entry.position == position) {
                return headers.keyAt(i);
            }
        }
        return -1;
    }

    /**
     * Counts headers placed strictly before a position. With headers at 0 and 3, position 5 gives
     * 2, so the wrapped adapter sees position 3.
     */
    public int countHeadersBefore(int position) {
        int count = 0;
        for (int i = 0; i < headers.size(); i++) {
            HeaderEntry entry = headers.valueAt(i);
            if (entry != null && entry.position < position) {
                count++;
            }
        }
        return count;
    }

    @Override
    public int getItemCount() {
        if (wrappedAdapter != null) {
            // Each header adds one row on top of the wrapped adapter's items.
            return wrappedAdapter.getItemCount() + headers.size();
        } else {
            return headers.size();
        }
    }

    @Override
    public int getItemViewType(int position) {

        int result = findHeaderViewType(position);
        if (result != -1){
            return result;
        }

        int headersBefore = countHeadersBefore(position);
        // A failure in the wrapped adapter is printed, and the row falls back to view type 0.
        try {
            return wrappedAdapter.getItemViewType(position - headersBefore);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        wrappedAdapter.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int result = findHeaderViewType(position);

        // Header rows skip binding, because their view was supplied whole when the holder was
        // created.
        if (result == -1) {
            int headersBefore = countHeadersBefore(position);

            try {
                wrappedAdapter.onBindViewHolder(holder, position - headersBefore);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        wrappedAdapter.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        wrappedAdapter.onViewRecycled(holder);
        super.onViewRecycled(holder);
    }

    @Override
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        // Registering on both lets change notifications from the wrapped adapter reach the
        // RecyclerView observing this one.
        super.registerAdapterDataObserver(observer);
        wrappedAdapter.registerAdapterDataObserver(observer);
    }

    @Override
    public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.unregisterAdapterDataObserver(observer);
        wrappedAdapter.unregisterAdapterDataObserver(observer);
    }
}
