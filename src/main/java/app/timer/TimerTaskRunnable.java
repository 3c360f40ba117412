package app.timer;

import com.lzx.basecode.TimerTaskManager;

/**
 * One timer tick: runs the manager's task on the main thread.
 */
public final class TimerTaskRunnable implements Runnable {
    private final TimerTaskManager manager;

    public TimerTaskRunnable(TimerTaskManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        Runnable task = manager.task;
        if (task != null) {
            MainLooper.handler.post(task);
        }
    }
}
