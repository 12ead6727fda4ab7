package behavior;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;

/**
 * The content side of an over-scrolling layout: it is moved by the pull, tells whether it may be
 * pulled, and scrolls its list when the pull is let go.
 */
public interface ScrollBehavior {

    /** Moves the content (and its header, footer and overlays) by translationY. */
    void onTranslate(int translationY, int topOverlaysId, int bottomOverlaysId);

    void onTouch(MotionEvent e);

    /** The listener that scrolls the content along an offset animation starting at initialOffset, or null. */
    ValueAnimator.AnimatorUpdateListener prepareScroll(int initialOffset);

    void setCondition(ScrollCondition condition);

    void attach(BehaviorHost behaviorHost, View header, View footer);

    boolean canScrollUp();

    boolean canScrollDown();

    void setIncludeEdges(boolean includeEdges);

    View getView();

    View getScrollTarget();
}
