/*
 * Single cancel operation with no arguments and no result.
 */
package app.function;

public interface Cancelable {
    void  cancel();
}
