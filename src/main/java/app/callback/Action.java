/*
 * Typed callback whose perform method takes no arguments.
 */
package app.callback;

public interface Action<T> {
     void perform();
}
