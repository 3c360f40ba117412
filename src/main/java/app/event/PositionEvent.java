/*
 * The constructor takes an int but stores nothing, so an instance carries only its type.
 */
package app.event;

public class PositionEvent {
    public PositionEvent(int pos) {
    }
}
