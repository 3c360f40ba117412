/*
 * Callback for a start, end and position in milliseconds, plus a repeat flag.
 */
package app.playback;

public interface RangeListener {
    void onRange(long startMs, long endMs, long positionMs, boolean repeat);
}
