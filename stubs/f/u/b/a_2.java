// Stand-in for Paginate's DefaultLoadingListItemSpanLookup (com.paginate.recycler), minified as f.u.b.a_2.
package f.u.b;

import androidx.recyclerview.widget.RecyclerView;

public class a_2 {
    public a_2(RecyclerView.LayoutManager layoutManager) {
    }
}
