/*
 * Single-method callback that receives an int index when an item is scrolled.
 */
package ui.wheel;

public interface OnWheelScrollListener {
   void onItemScrolled(int index);
}
