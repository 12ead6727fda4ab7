/*
 * Extends the base detector so that it follows one tracked pointer by its stable pointer id
 * instead of always reading the first pointer. Each event updates that id, converts it to the
 * pointer's current index, and then lets the base class run its drag and fling logic using
 * coordinates read at that index. When the tracked finger lifts while others stay down, tracking
 * moves to another finger without a jump.
 */
package app.gesture;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.MotionEvent;

import android.support.v4.view.MotionEventCompat;

@TargetApi(5)
public abstract class MultiPointerGestureDetector extends BaseGestureDetector {
    private static final int INVALID_POINTER_ID = -1;
    private int activePointerId = INVALID_POINTER_ID;

    /**
     * Pointer indices shift as fingers go down and up while ids stay fixed, so this index is
     * recomputed from the id on every event.
     */
    private int activePointerIndex = 0;

    public MultiPointerGestureDetector(Context context) {
        super(context);
    }

    @Override
    float getEventX(MotionEvent ev) {
        // If the index is rejected with an exception, for example -1 from a failed lookup, this
        // falls back to the event's first pointer.
        try {
            return ev.getX(activePointerIndex);
        } catch (Exception e) {
            return ev.getX();
        }
    }

    @Override
    float getEventY(MotionEvent ev) {
        try {
            return ev.getY(activePointerIndex);
        } catch (Exception e) {
            return ev.getY();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        final int action =  ev.getAction();
        // Masking strips the pointer-index bits, so ACTION_POINTER_UP is matched for any finger.
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = ev.getPointerId(0);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                activePointerId = INVALID_POINTER_ID;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                final int pointerIndex = MotionEventCompat.getActionIndex(ev);
                final int pointerId = ev.getPointerId(pointerIndex);
                if (pointerId == activePointerId) {
                    // This was our active pointer going up. Choose a new
                    // active pointer and adjust accordingly.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    // The replacement is index 1 when index 0 lifted, and index 0 otherwise.
                    activePointerId = ev.getPointerId(newPointerIndex);
                    // Resetting the previous point to the new pointer stops the next move from
                    // reporting the distance between the two fingers as a drag.
                    prevX = ev.getX(newPointerIndex);
                    prevY = ev.getY(newPointerIndex);
                }
                break;
        }
        // After up or cancel the id is invalid, so id 0 is looked up instead; findPointerIndex
        // gives -1 when that id is absent.
        activePointerIndex = ev.findPointerIndex(
                activePointerId != INVALID_POINTER_ID ? activePointerId : 0);
        // An IllegalArgumentException from the base handling is swallowed, and the event still
        // counts as consumed.
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return true;
        }
    }
}
