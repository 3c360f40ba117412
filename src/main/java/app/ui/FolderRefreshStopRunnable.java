/*
 * Runnable that turns off the folder list's swipe-refresh spinner; FolderListFragment posts it
 * after each load.
 */
package app.ui;

public class FolderRefreshStopRunnable implements Runnable {
    public final FolderListFragment fragment;

    public FolderRefreshStopRunnable(FolderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshLayout.setRefreshing(false);
    }
}
