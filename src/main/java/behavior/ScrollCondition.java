package behavior;

import android.view.View;

/**
 * Decides whether the content may be pulled past its top (canScrollUp) or its bottom
 * (canScrollDown).
 */
public interface ScrollCondition {

    boolean canScrollUp(View scrollTarget);

    boolean canScrollDown(View scrollTarget);
}
