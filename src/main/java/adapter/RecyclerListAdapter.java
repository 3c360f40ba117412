package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

import adapter.base.RecyclerViewHolder;
import f.y.a.a.e.c;

// The app's name for the list adapter: one row layout per item, bound by bind (or by c).
public abstract class RecyclerListAdapter<T> extends f.y.a.a.a_2<T> {
    public Context context;
    public List<T> items;
    private final int layoutRes;

    public RecyclerListAdapter(Context context, int itemLayoutRes, List<T> items) {
        super(context, itemLayoutRes, items);
        this.context = context;
        this.items = items;
        this.layoutRes = itemLayoutRes;
    }

    @Override
    public c onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerViewHolder(context, LayoutInflater.from(context).inflate(layoutRes, parent, false));
    }

    @Override
    public void c(c holder, T data, int position) {
        bind((RecyclerViewHolder) holder, data, position);
    }

    public void bind(RecyclerViewHolder holder, Object data, int position) {
    }
}
