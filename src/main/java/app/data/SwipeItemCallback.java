package app.data;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.player.BaseSongAdapter;

// Swipe a queue row sideways to take the song out of the list and out of the player's queue.
public class SwipeItemCallback extends ItemTouchHelper.Callback {
    public interface SwipeMarker {
    }

    public interface SwipeHost {
    }

    public interface SwipeListener {
        void onItemReleased();

        void resetItem();
    }

    public final SwipeHost host;

    public SwipeItemCallback(SwipeHost host, String tag) {
        this.host = host;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        BaseSongAdapter adapter = (BaseSongAdapter) host;
        int position = viewHolder.getAdapterPosition();
        if (position >= 0 && position < adapter.items.size()) {
            adapter.items.remove(position);
            adapter.notifyItemRemoved(position);
            f.o.b.e_2.d().f(adapter.items);
        }
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && viewHolder instanceof SwipeListener) {
            ((SwipeListener) viewHolder).onItemReleased();
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        if (viewHolder instanceof SwipeListener) {
            ((SwipeListener) viewHolder).resetItem();
        }
    }
}
