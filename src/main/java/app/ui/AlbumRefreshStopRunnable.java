/*
 * Runnable that turns off the album list's swipe-refresh spinner, reaching the fragment through
 * the loader callbacks' outer field.
 */
package app.ui;

public class AlbumRefreshStopRunnable implements Runnable {
    public final AlbumListFragment.AlbumLoaderCallbacks owner;

    public AlbumRefreshStopRunnable(AlbumListFragment.AlbumLoaderCallbacks owner) {
        this.owner = owner;
    }

    @Override public void run() {
        owner.outer.refreshLayout.setRefreshing(false);
    }
}
