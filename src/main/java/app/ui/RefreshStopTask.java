package app.ui;

public class RefreshStopTask implements Runnable {
    public final RefreshableListFragment.LoadTask holder;

    public RefreshStopTask(RefreshableListFragment.LoadTask holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.outer.refreshLayout.setRefreshing(false);
    }
}
