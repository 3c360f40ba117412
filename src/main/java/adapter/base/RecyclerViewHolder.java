package adapter.base;

import android.content.Context;
import android.view.View;

public class RecyclerViewHolder extends f.y.a.a.e.c {

    public RecyclerViewHolder(Context context, View itemView) {
        super(context, itemView);
    }

    public View findView(int id) {
        return u(id);
    }
}
