package app.ui;

public class RefreshStopTask implements Runnable {
    public final SongListFragment holder;

    public RefreshStopTask(SongListFragment holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.refreshLayout.setRefreshing(false);
    }
}
