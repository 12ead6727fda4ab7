package util;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.view.ViewGroup;

import behavior.BehaviorHost;
import listener.EdgesListener;

/**
 * Binds a scroll behavior to a CoordinatorLayout found in the content: while one of its app bars
 * is not fully expanded the top edge may not be pulled, while it is not fully collapsed the bottom
 * edge may not.
 */
public class BehaviorBinder {

    public static void bindBehavior(View view, BehaviorHost behaviorHost, final EdgesListener listener) {
        if (!(view instanceof CoordinatorLayout)) {
            return;
        }
        ViewGroup layout = (ViewGroup) view;
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child instanceof AppBarLayout) {
                ((AppBarLayout) child).addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                    @Override
                    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                        listener.setEdgesEnabled(verticalOffset >= 0,
                                appBarLayout.getTotalScrollRange() + verticalOffset <= 0);
                    }
                });
            }
        }
    }
}
