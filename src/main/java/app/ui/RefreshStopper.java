/*
 * Runnable that turns off the refreshing indicator of the refresh layout reached through the album
 * callbacks' outer fragment.
 */
package app.ui;

public class RefreshStopper implements Runnable {
    public final AlbumListFragment.AlbumLoaderCallbacks owner;

    @Override
    public void run() {
        owner.outer.refreshLayout.setRefreshing(false);
    }

    public RefreshStopper(AlbumListFragment.AlbumLoaderCallbacks owner) {
        this.owner = owner;
    }
}
