/*
 * Callbacks for drag deltas, fling start and velocity, and scale with a focus point.
 */
package app.gesture;

public interface GestureListener {
    void onDrag(float dx, float dy);
    void onFling(float startX, float startY, float velocityX, float velocityY);
    void onScale(float scaleFactor, float focusX, float focusY);
}
