// Stand-in for hongyang's base-rvadapter CommonAdapter<T> (com.zhy.adapter.recyclerview), minified as f.y.a.a.a_2.
package f.y.a.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import f.y.a.a.e.c;

public abstract class a_2<T> extends RecyclerView.Adapter<c> {
    public Context f_4;
    public List<T> d;
    private final int layoutId;

    public a_2(Context context, int layoutId, List<T> datas) {
        this.f_4 = context;
        this.layoutId = layoutId;
        this.d = datas;
    }

    public abstract void c(c holder, T t, int position);

    @Override
    public c onCreateViewHolder(ViewGroup parent, int viewType) {
        // Unlike the library adapter, this stub attaches no item click listeners to the new
        // holder.
        return new c(f_4, LayoutInflater.from(f_4).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(c holder, int position) {
        c(holder, d.get(position), position);
    }

    @Override
    public int getItemCount() {
        return d.size();
    }
}
