package app.ui;

/**
 * Hides the swipe-refresh spinner of the load task's fragment when run.
 */
public final class MusicListRefreshStopRunnable implements Runnable {
    public final MusicListFragment.MusicListLoadTask task;

    public MusicListRefreshStopRunnable(MusicListFragment.MusicListLoadTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.outer.refreshLayout.setRefreshing(false);
    }
}
