/*
 * Touch-handling contract that reports drag state and forwards gestures to a listener.
 */
package app.gesture;

import android.view.MotionEvent;

public interface GestureDetector2 {
    boolean onTouchEvent(MotionEvent ev);

    boolean isDragging();
    boolean isInProgress();

    void setListener(GestureListener listener);
}
