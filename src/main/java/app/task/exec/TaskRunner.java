/*
 * Static names over f.v.a.e_2: each method passes its argument straight to one e_2 call and adds
 * no logic of its own.
 */
package app.task.exec;

import android.os.Handler;

import f.v.a.d_2;
import f.v.a.e_2;

public final class TaskRunner {

    public static void execute(d_2<?> task) {
        e_2.b(task);
    }

    public static void cancel(d_2<?> task) {
        e_2.a(task);
    }

    public static void execute(Runnable r) {
        e_2.c(r);
    }

    public static void runOnUiThread(Runnable r) {
        e_2.f(r);
    }

    public static Handler getHandler() {
        return e_2.e();
    }
}
