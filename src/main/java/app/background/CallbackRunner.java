/*
 * Packages one onRange call to a RangeListener as a Runnable, so the start, end, position and
 * repeat values fixed at construction are delivered whenever run is invoked.
 */
package app.background;

import app.playback.RangeListener;

public final class CallbackRunner implements Runnable {

    public final RangeListener listener;
    public final long startMs;
    public final long endMs;
    public final long positionMs;
    public final boolean repeat;

    public CallbackRunner(RangeListener listener, long startMs, long endMs, long positionMs, boolean repeat) {
        this.listener = listener;
        this.startMs = startMs;
        this.endMs = endMs;
        this.positionMs = positionMs;
        this.repeat = repeat;
    }

    @Override
    public void run() {
        // A null listener makes run a no-op.
        if (listener != null) listener.onRange(startMs, endMs, positionMs, repeat);
    }
}
