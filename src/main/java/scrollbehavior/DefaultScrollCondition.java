/*
 * Decides whether a scroll target can still scroll up or down. When a delegate condition is set it
 * answers both checks; otherwise ScrollUtils decides, using the touch point recorded during touch
 * handling.
 */
package scrollbehavior;

import android.graphics.PointF;
import android.view.View;

import util.ScrollUtils;

import behavior.ScrollCondition;

/**
 * for internal used.
 * {@link #touchPoint} will be set when ScrollBehavior handle the touch event.
 */

public class DefaultScrollCondition implements ScrollCondition {

    /**
     * Only the downward check passes this flag on; canScrollUp ignores it.
     */
    public boolean includeEdges = true;

    public PointF touchPoint;

    public ScrollCondition delegate;

    public DefaultScrollCondition() {
    }

    @Override
    public boolean canScrollUp(View scrollTarget) {
        if (delegate != null) {
            return delegate.canScrollUp(scrollTarget);
        }
        return ScrollUtils.canPullDown(scrollTarget, touchPoint);
    }

    @Override
    public boolean canScrollDown(View scrollTarget) {
        if (delegate != null) {
            return delegate.canScrollDown(scrollTarget);
        }
        return ScrollUtils.canPullUp(scrollTarget, touchPoint, includeEdges);
    }
}
