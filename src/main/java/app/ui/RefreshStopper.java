package app.ui;

public class RefreshStopper implements Runnable {
    public final SwipeRefreshFragment.LoadTask owner;

    @Override
    public void run() {
        owner.outer.refreshLayout.setRefreshing(false);
    }

    public RefreshStopper(SwipeRefreshFragment.LoadTask owner) {
        this.owner = owner;
    }
}
