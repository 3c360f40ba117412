package app.ui;

/**
 * Hides the swipe-refresh spinner of the holder's fragment when run.
 */
public final class AlbumRefreshStopRunnable implements Runnable {
    public final ListFragmentHolder holder;

    public AlbumRefreshStopRunnable(ListFragmentHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        holder.fragment.refreshLayout.setRefreshing(false);
    }
}
