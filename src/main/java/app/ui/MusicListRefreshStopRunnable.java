package app.ui;

/**
 * Hides the swipe-refresh spinner of the holder's fragment when run.
 */
public final class MusicListRefreshStopRunnable implements Runnable {
    public final MusicListFragment.MusicListLoadTask holder;

    public MusicListRefreshStopRunnable(MusicListFragment.MusicListLoadTask holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        holder.outer.refreshLayout.setRefreshing(false);
    }
}
