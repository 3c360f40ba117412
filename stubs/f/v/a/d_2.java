// Stand-in for SilenceDut's TaskScheduler Task<R> (com.silencedut.taskscheduler.Task), minified as f.v.a.d_2.
package f.v.a;

import java.util.concurrent.Future;

public abstract class d_2<R> {
    volatile boolean cancelled;
    Future<?> future;

    public abstract R a() throws InterruptedException;

    public void e(R result) {
    }

    public void onStart() {
    }

    public void onFailure(Throwable t) {
    }

    public boolean isCancelled() {
        return cancelled;
    }

    void runInBackground() {
        try {
            R r = a();
            e_2.f(() -> { if (!cancelled) e(r); });
        } catch (Throwable t) {
            e_2.f(() -> { if (!cancelled) onFailure(t); });
        }
    }
}
