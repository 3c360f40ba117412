// Stand-in for hongyang's FlowLayout TagAdapter<T> (com.zhy.view.flowlayout), minified as f.y.b.a.b.
package f.y.b.a;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class b<T> {

    public interface a_2 {
    }

    public a_2 b;
    private final List<T> datas;

    public b(List<T> datas) {
        this.datas = datas;
    }

    public int getCount() {
        return datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    /**
     * Gives a TextView of String.valueOf(t); the library leaves getView abstract.
     */
    public View getView(ViewGroup parent, int position, T t) {
        TextView view = new TextView(parent.getContext());
        view.setText(String.valueOf(t));
        return view;
    }
}
