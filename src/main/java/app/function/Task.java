/*
 * Runnable-style task with no arguments and no result.
 */
package app.function;

public interface Task {
    void run();
}
