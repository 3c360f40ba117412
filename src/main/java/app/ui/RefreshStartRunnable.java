package app.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class RefreshStartRunnable implements Runnable {
    public final MusicListFragment.ListFragmentHolder owner;

    public RefreshStartRunnable(MusicListFragment.ListFragmentHolder owner) {
        this.owner = owner;
    }

    @Override public void run() {
        SwipeRefreshLayout refreshLayout = owner.outer.refreshLayout;
        if (!refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(true);
        }
    }
}
