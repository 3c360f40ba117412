/*
 * Final class with no fields or methods; it holds no state or behavior.
 */
package app.net.util;

public final class NetworkPlaceholder {
}
