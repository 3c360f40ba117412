// Stand-in for SilenceDut's TaskScheduler LifecycleRunnableDelegate (com.silencedut.taskscheduler).
package com.silencedut.taskscheduler;

import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public class LifecycleRunnableDelegate implements Runnable, LifecycleEventObserver {
    private final LifecycleOwner owner;
    private final Handler handler;
    private final Lifecycle.Event event;
    private final Runnable runnable;
    private boolean ended;

    public LifecycleRunnableDelegate(LifecycleOwner owner, Handler handler, Lifecycle.Event event, Runnable runnable) {
        this.owner = owner;
        this.handler = handler;
        this.event = event;
        this.runnable = runnable;
        owner.getLifecycle().addObserver(this);
    }

    @Override
    public void run() {
        owner.getLifecycle().removeObserver(this);
        if (!ended) runnable.run();
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event e) {
        if (e == event) {
            ended = true;
            handler.removeCallbacks(this);
            owner.getLifecycle().removeObserver(this);
        }
    }
}
