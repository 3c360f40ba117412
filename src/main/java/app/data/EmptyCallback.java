/*
 * Implements interface f.d.f.b and adds no members of its own.
 */
package app.data;

public final class EmptyCallback implements f.d.f.b {
}
