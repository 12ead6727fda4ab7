/*
 * Callback that receives the index of the item selected on a wheel.
 */
package wheelpicker;

public interface WheelCallback {
    void onItemSelected(final int index);
}
