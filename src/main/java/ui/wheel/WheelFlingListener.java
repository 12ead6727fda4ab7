/*
 * Gesture listener that turns fling gestures into scrolling of a WheelView.
 */
package ui.wheel;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.xuexiang.xui.widget.picker.wheelview.WheelView;

public final class WheelFlingListener extends GestureDetector.SimpleOnGestureListener {
   private final WheelView wheelView;

   public WheelFlingListener(WheelView view) {
      this.wheelView = view;
   }

   @Override
   public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
      // Passes on only the vertical velocity; returning true marks the fling as handled.
      this.wheelView.scrollBy(velocityY);
      return true;
   }
}
