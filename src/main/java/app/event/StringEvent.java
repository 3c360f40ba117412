/*
 * Wraps one string value in a public, mutable field set by the constructor.
 */
package app.event;

public class StringEvent {
    public String value;

    public StringEvent(String value) {
        this.value = value;
    }

}
