/*
 * Boolean check that takes no arguments and returns a result.
 */
package app.function;

public interface Condition {
    boolean  check();
}
