/*
 * Runs one repeating task on a single background thread. startTask cancels any earlier run and
 * schedules a TimerTaskRunnable built with this manager, keeping its future for cancelTask. As a
 * LifecycleObserver it calls release on ON_DESTROY, which cancels the task, shuts the executor
 * down and removes all pending MainLooper.handler callbacks.
 */
package com.lzx.basecode;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import app.timer.MainLooper;
import app.timer.TimerTaskRunnable;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class TimerTaskManager implements LifecycleObserver {

    public ScheduledFuture<?> future;

    public Runnable task;

    public final ScheduledExecutorService executor;

    public final void release() {
        cancelTask();
        executor.shutdown();
        MainLooper.handler.removeCallbacksAndMessages(null);
    }

    public TimerTaskManager() {
        executor = Executors.newSingleThreadScheduledExecutor();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private final void onDestroy() {
        release();
    }

    public final void startTask() {
        cancelTask();
        // After release the executor is shut down, so startTask does nothing instead of
        // scheduling.
        if (!executor.isShutdown()) {
            // First run comes after 100 ms, then every 1000 ms.
            future = executor.scheduleAtFixedRate(new TimerTaskRunnable(this), 100L, 1000L, TimeUnit.MILLISECONDS);
        }
    }

    public final void cancelTask() {
        ScheduledFuture<?> scheduledFuture = future;
        if (scheduledFuture != null) {
            // cancel(false) lets a run already in progress finish; the future field keeps its old
            // value.
            scheduledFuture.cancel(false);
        }
    }
}
