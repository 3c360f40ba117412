package app.ui;

public class RefreshRunnable implements Runnable {
    public final AlbumListFragment.AlbumLoaderCallbacks owner;

    public RefreshRunnable(AlbumListFragment.AlbumLoaderCallbacks owner) {
        this.owner = owner;
    }

    @Override public void run() {
        owner.outer.refreshLayout.setRefreshing(false);
    }
}
