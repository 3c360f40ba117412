/*
 * Event holding one immutable int sort order, fixed at construction.
 */
package app.event;

public class SortOrderEvent {
    public final int order;

    public SortOrderEvent(int order) {
        this.order = order;
    }
}
