package app.ui;

/**
 * Hides the swipe-refresh spinner of the holder's fragment when run.
 */
public final class AlbumRefreshStopRunnable implements Runnable {
    public final MusicListFragment.ListFragmentHolder holder;

    public AlbumRefreshStopRunnable(MusicListFragment.ListFragmentHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        holder.outer.refreshLayout.setRefreshing(false);
    }
}
