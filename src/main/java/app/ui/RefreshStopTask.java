/*
 * Runnable that turns off the given fragment's refresh spinner; refreshLayout must already be set
 * when it runs.
 */
package app.ui;

public class RefreshStopTask implements Runnable {
    public final SongListFragment fragment;

    public RefreshStopTask(SongListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshLayout.setRefreshing(false);
    }
}
