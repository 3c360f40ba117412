// Stand-in for hongyang's base-rvadapter HeaderAndFooterWrapper<T> (com.zhy.adapter.recyclerview.wrapper), minified as f.y.a.a.g.a_2.
package f.y.a.a.g;

import android.view.View;
import android.view.ViewGroup;

import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Unlike the library wrapper, header and footer rows get no full-span setup in grid or
 * staggered-grid layouts, because no attach callbacks are overridden here.
 */
public class a_2<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public SparseArrayCompat<View> c = new SparseArrayCompat<>(10);
    public SparseArrayCompat<View> d = new SparseArrayCompat<>(10);
    private final RecyclerView.Adapter inner;

    public a_2(RecyclerView.Adapter adapter) {
        inner = adapter;
    }

    @Override
    public int getItemCount() {
        return c.size() + inner.getItemCount() + d.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < c.size()) return c.keyAt(position);
        int p = position - c.size(), n = inner.getItemCount();
        return p < n ? inner.getItemViewType(p) : d.keyAt(p - n);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = c.get(viewType, d.get(viewType, null));
        return view != null ? new f.y.a.a.e.c(parent.getContext(), view) : inner.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int p = position - c.size();
        if (p >= 0 && p < inner.getItemCount()) inner.onBindViewHolder(holder, p);
    }
}
