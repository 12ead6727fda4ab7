/*
 * Callback with no arguments, run when an observed value changes.
 */
package app.observer;

public interface Listener {
    public void onChanged();
}
