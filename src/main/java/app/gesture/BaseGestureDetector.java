/*
 * Turns raw touch events into drag and fling callbacks on a GestureListener. A down event starts a
 * VelocityTracker and records the start point. Move events only count once the pointer has
 * travelled at least the touch slop, and from then on each move reports its delta and advances the
 * stored position. Up may report a fling, and up or cancel releases the tracker. Subclasses supply
 * getEventX and getEventY, and setListener must be called before any drag or fling is reported.
 */
package app.gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import util.log.Logger;

public abstract class BaseGestureDetector implements GestureDetector2 {
    float prevX;
    float prevY;
    private boolean inProgress;
    /**
     * Both values come from ViewConfiguration scaled for the display density; the fling threshold
     * is in pixels per second.
     */
    final float touchSlop;
    final float minFlingVelocity;
    private VelocityTracker velocityTracker;
    protected GestureListener listener;
    public BaseGestureDetector(Context context){
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        touchSlop = configuration.getScaledTouchSlop();
    }
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float x;
        float y;
        // The codes are the unmasked ACTION_DOWN, ACTION_UP, ACTION_MOVE and ACTION_CANCEL values,
        // so any action carrying pointer-index bits falls to default and is ignored here.
        switch (ev.getAction()) {
            case 0:
                this.velocityTracker = VelocityTracker.obtain();
                if (this.velocityTracker != null) {
                    this.velocityTracker.addMovement(ev);
                } else {
                    Logger.info("CupcakeGestureDetector", "Velocity tracker is null");
                }

                this.prevX = this.getEventX(ev);
                this.prevY = this.getEventY(ev);
                this.inProgress = false;
                break;
            case 1:
                if (this.inProgress && this.velocityTracker != null) {
                    this.prevX = this.getEventX(ev);
                    this.prevY = this.getEventY(ev);
                    this.velocityTracker.addMovement(ev);
                    // The argument 1000 makes the velocities pixels per second, matching
                    // minFlingVelocity.
                    this.velocityTracker.computeCurrentVelocity(1000);
                    float vX = this.velocityTracker.getXVelocity();
                    float vY = this.velocityTracker.getYVelocity();
                    // A fling needs either axis alone to reach the threshold; with a threshold of
                    // 50, velocities (-60, 10) qualify.
                    if (Math.max(Math.abs(vX), Math.abs(vY)) >= this.minFlingVelocity) {
                        // The velocities are negated before they reach the listener.
                        this.listener.onFling(this.prevX, this.prevY, -vX, -vY);
                    }
                }

                if (this.velocityTracker != null) {
                    this.velocityTracker.recycle();
                    this.velocityTracker = null;
                }
                break;
            case 2:
                x = this.getEventX(ev);
                y = this.getEventY(ev);
                float dX = x - this.prevX;
                float dY = y - this.prevY;
                if (!this.inProgress) {
                    // Until the slop is crossed, prevX and prevY stay at the down point, so this
                    // distance is measured from there; with a slop of 8, a move of (6, 6) gives
                    // about 8.49 and starts the drag.
                    this.inProgress = Math.sqrt((double) (dX * dX + dY * dY)) >= (double) this.touchSlop;
                }

                if (this.inProgress) {
                    // The first reported delta includes the whole slop distance, because prevX and
                    // prevY are only advanced once the drag is in progress.
                    this.listener.onDrag(dX, dY);
                    this.prevX = x;
                    this.prevY = y;
                    if (this.velocityTracker != null) {
                        this.velocityTracker.addMovement(ev);
                    }
                }
                break;
            // Cancel recycles the tracker without any fling, and then falls through to default.
            case 3:
                if (this.velocityTracker != null) {
                    this.velocityTracker.recycle();
                    this.velocityTracker = null;
                }
            default:
                break;
        }
        return true;
    }
    float getEventX(MotionEvent event){
        throw new NullPointerException();
    }
    float getEventY(MotionEvent event){
        throw new NullPointerException();
    }
    @Override
    public boolean isInProgress() {
        return inProgress;
    }

    @Override
    public void setListener(GestureListener listener) {
        this.listener = listener;
    }
}
