package util;

import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;

/**
 * Scroll checks for the scroll behaviors: whether a view can scroll, and whether the content
 * under a touch point may be pulled down (it stands at its top) or up (it stands at its bottom).
 */
public class ScrollUtils {

    /** True when the content can still scroll towards its top. */
    public static boolean canScrollUp(View view) {
        return view.canScrollVertically(-1);
    }

    /** True when the content can still scroll towards its bottom. */
    public static boolean canScrollDown(View view) {
        return view.canScrollVertically(1);
    }

    /**
     * True when the view, and the child under the touch point inside it, stand at their top.
     */
    public static boolean canPullDown(View view, PointF touch) {
        if (view.getVisibility() == View.VISIBLE && canScrollUp(view)) {
            return false;
        }
        View child = touchedChild(view, touch);
        if (child != null) {
            float dx = view.getScrollX() - child.getLeft() - child.getTranslationX();
            float dy = view.getScrollY() - child.getTop() - child.getTranslationY();
            touch.offset(dx, dy);
            boolean can = canPullDown(child, touch);
            touch.offset(-dx, -dy);
            return can;
        }
        return true;
    }

    /**
     * True when the view, and the child under the touch point inside it, stand at their bottom.
     * Content too short to scroll at all may be pulled up only when edges are included.
     */
    public static boolean canPullUp(View view, PointF touch, boolean includeEdges) {
        if (view.getVisibility() == View.VISIBLE && canScrollDown(view)) {
            return false;
        }
        View child = touchedChild(view, touch);
        if (child != null) {
            float dx = view.getScrollX() - child.getLeft() - child.getTranslationX();
            float dy = view.getScrollY() - child.getTop() - child.getTranslationY();
            touch.offset(dx, dy);
            boolean can = canPullUp(child, touch, includeEdges);
            touch.offset(-dx, -dy);
            return can;
        }
        return includeEdges || canScrollUp(view);
    }

    /**
     * True when the point (in the parent's coordinates) lies on the child; outOffset then holds
     * what to add to the point to have it in the child's coordinates.
     */
    public static boolean isPointInChild(ViewGroup parent, View child, float x, float y, PointF outOffset) {
        if (child.getVisibility() != View.VISIBLE) {
            return false;
        }
        float dx = parent.getScrollX() - child.getLeft() - child.getTranslationX();
        float dy = parent.getScrollY() - child.getTop() - child.getTranslationY();
        float localX = x + dx;
        float localY = y + dy;
        boolean inside = localX >= 0 && localY >= 0 && localX < child.getWidth() && localY < child.getHeight();
        if (inside && outOffset != null) {
            outOffset.set(dx, dy);
        }
        return inside;
    }

    /** The topmost child of a plain (not scrollable) view group under the point, or null. */
    private static View touchedChild(View view, PointF touch) {
        if (touch == null || !(view instanceof ViewGroup) || ViewUtils.isScrollableView(view)) {
            return null;
        }
        ViewGroup group = (ViewGroup) view;
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            View child = group.getChildAt(i);
            if (isPointInChild(group, child, touch.x, touch.y, null)) {
                return child;
            }
        }
        return null;
    }
}
