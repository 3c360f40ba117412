/*
 * Stops the artist list's swipe-refresh spinner when run; because it touches a view, it belongs on
 * the UI thread.
 */
package app.ui;

public class StopRefreshingRunnable implements Runnable {
    public final ArtistListFragment fragment;

    public StopRefreshingRunnable(ArtistListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshLayout.setRefreshing(false);
    }
}
