/*
 * Pairs a value with SystemClock.uptimeMillis taken at construction, a clock that excludes deep
 * sleep.
 */
package app.ui.loader;

import android.os.SystemClock;

public class TimedValue<T> {
    public final T value;
    public long timestamp;

    public TimedValue(T value) {
        this.value = value;
        this.timestamp = SystemClock.uptimeMillis();
    }
}
