/*
 * Turns on the music list's refresh spinner for the task's fragment. The call is skipped when the
 * spinner is already on, so a swipe in progress is left untouched.
 */
package app.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class RefreshStartRunnable implements Runnable {
    public final MusicListFragment.MusicListLoadTask owner;

    public RefreshStartRunnable(MusicListFragment.MusicListLoadTask owner) {
        this.owner = owner;
    }

    @Override public void run() {
        SwipeRefreshLayout refreshLayout = owner.outer.refreshLayout;
        if (!refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(true);
        }
    }
}
