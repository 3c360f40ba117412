// Stand-in for SilenceDut's TaskScheduler (com.silencedut.taskscheduler.TaskScheduler), minified as f.v.a.e_2.
package f.v.a;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class e_2 {
    private static final e_2 INSTANCE = new e_2();
    private static final ExecutorService POOL = Executors.newCachedThreadPool();
    private static Handler background;
    public Handler c;

    public static synchronized e_2 d() {
        if (INSTANCE.c == null || INSTANCE.c.getLooper() != Looper.getMainLooper()) {
            INSTANCE.c = new Handler(Looper.getMainLooper());
        }
        return INSTANCE;
    }

    public static synchronized Handler e() {
        if (background == null || !background.getLooper().getThread().isAlive()) {
            HandlerThread thread = new HandlerThread("TaskScheduler");
            thread.start();
            background = new Handler(thread.getLooper());
        }
        return background;
    }

    public static void b(d_2<?> task) {
        task.cancelled = false;
        task.onStart();
        task.future = POOL.submit(task::runInBackground);
    }

    public static void a(d_2<?> task) {
        task.cancelled = true;
        if (task.future != null) task.future.cancel(true);
    }

    public static void c(Runnable r) {
        POOL.execute(r);
    }

    public static void f(Runnable r) {
        d().c.post(r);
    }
}
