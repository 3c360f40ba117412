// Stand-in for hongyang's base-rvadapter ViewHolder (com.zhy.adapter.recyclerview.base), minified as f.y.a.a.e.c.
package f.y.a.a.e;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class c extends RecyclerView.ViewHolder {

    public c(Context context, View itemView) {
        super(itemView);
    }

    public View u(int viewId) {
        return itemView.findViewById(viewId);
    }
}
