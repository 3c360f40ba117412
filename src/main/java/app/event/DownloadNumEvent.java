/*
 * Fieldless event type; receivers can tell it apart only by class.
 */
package app.event;

public class DownloadNumEvent {
}
