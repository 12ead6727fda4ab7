/*
 * Typed callback whose fire method takes no arguments.
 */
package app.callback;

public interface Trigger<T> {
    void fire();
}
