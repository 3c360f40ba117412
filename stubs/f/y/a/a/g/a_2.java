// Stand-in for hongyang's base-rvadapter HeaderAndFooterWrapper<T> (com.zhy.adapter.recyclerview.wrapper), minified as f.y.a.a.g.a_2.
package f.y.a.a.g;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class a_2<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public e.f.i_2<View> c = new e.f.i_2<>(10);
    public e.f.i_2<View> d = new e.f.i_2<>(10);
    private final RecyclerView.Adapter inner;

    public a_2(RecyclerView.Adapter adapter) {
        inner = adapter;
    }

    @Override
    public int getItemCount() {
        return c.j() + inner.getItemCount() + d.j();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < c.j()) return c.g(position);
        int p = position - c.j(), n = inner.getItemCount();
        return p < n ? inner.getItemViewType(p) : d.g(p - n);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = c.f(viewType, d.f(viewType, null));
        return view != null ? new f.y.a.a.e.c(parent.getContext(), view) : inner.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int p = position - c.j();
        if (p >= 0 && p < inner.getItemCount()) inner.onBindViewHolder(holder, p);
    }
}
