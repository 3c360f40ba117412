package app.timer;

import android.os.Handler;
import android.os.Looper;

/**
 * The main-thread handler shared by TimerTaskManager.
 */
public final class MainLooper {
    public static final Handler handler = new Handler(Looper.getMainLooper());
}
