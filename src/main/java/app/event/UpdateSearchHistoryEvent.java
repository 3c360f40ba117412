/*
 * Empty event type with no state, meaningful only by its class.
 */
package app.event;

public class UpdateSearchHistoryEvent {
}
