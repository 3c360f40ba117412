// Stand-in for Paginate's RecyclerPaginate (com.paginate.recycler), minified as f.u.b.e_2: asks for more when the list nears its end.
package f.u.b;

import androidx.recyclerview.widget.RecyclerView;

public class e_2 extends f.u.a_2 {
    private final RecyclerView recyclerView;
    private final a_3 callbacks;
    private final int threshold;
    private final RecyclerView.OnScrollListener listener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView rv, int dx, int dy) {
            check();
        }
    };

    /**
     * addLoadingListItem, itemCreator and spanLookup are ignored here; Paginate's RecyclerPaginate
     * instead wraps the adapter to add a loading row at the end.
     */
    public e_2(RecyclerView recyclerView, a_3 callbacks, int threshold, boolean addLoadingListItem,
               c itemCreator, a_2 spanLookup) {
        this.recyclerView = recyclerView;
        this.callbacks = callbacks;
        this.threshold = threshold;
        recyclerView.addOnScrollListener(listener);
    }

    private void check() {
        int count = recyclerView.getAdapter() == null ? 0 : recyclerView.getAdapter().getItemCount();
        int children = recyclerView.getChildCount();
        int last = children == 0 ? -1 : recyclerView.getChildAdapterPosition(recyclerView.getChildAt(children - 1));
        if (count - last <= threshold && !callbacks.isLoading() && !callbacks.b()) {
            callbacks.a();
        }
    }

    @Override
    public void a(boolean hasMoreDataToLoad) {
        if (hasMoreDataToLoad) recyclerView.post(this::check);
    }

    @Override
    public void b() {
        recyclerView.removeOnScrollListener(listener);
    }
}
