/*
 * Gesture listener that forwards a fling's vertical velocity to WheelView.scrollBy and ignores the
 * horizontal one.
 */
package wheelpicker;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.contrarywind.view.WheelView;

public final class WheelFlingListener extends GestureDetector.SimpleOnGestureListener {
    private final WheelView view;

    public WheelFlingListener(final WheelView wheelView) {
        view = wheelView;
    }

    @Override
    public final boolean onFling(final MotionEvent e1, final MotionEvent e2, final float x, final float y) {
        view.scrollBy(y);
        // Returning true marks the fling as handled.
        return true;
    }
}
