/*
 * Moves a content view and optional header and footer views by a vertical translation, and
 * forwards leftover scroll from an animation into the view that actually scrolls. attach finds
 * that scroll target by breadth-first search and binds each nested scrollable it meets to the
 * host. When a header or footer is given, attach also wraps the content in a FrameLayout that
 * holds them, leaving Space views in their old slots. onTouch picks the scrollable child under the
 * finger and stores the point in the shared DefaultScrollCondition for canScrollUp and
 * canScrollDown. prepareScroll seeds an offset that onAnimationUpdate turns into per-frame scroll
 * deltas.
 */
package scrollbehavior;

import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.support.annotation.NonNull;
import android.support.v4.view.NestedScrollingChild;
import android.support.v4.view.NestedScrollingParent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.Space;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import util.BehaviorBinder;
import util.ScrollUtils;
import util.ViewUtils;

import java.util.Collections;
import java.util.LinkedList;
import java.util.Queue;

import behavior.BehaviorHost;
import behavior.ScrollBehavior;
import behavior.ScrollCondition;

/**
 * Default implementation of {@link ScrollBehavior} interface.
 */
public class TranslateBehavior implements ScrollBehavior, listener.EdgesListener, ValueAnimator.AnimatorUpdateListener {

    /**
     * Starts as the content view; attach replaces it with the wrapping FrameLayout when a header
     * or footer is added, so touch coordinates and edge checks then refer to the wrapper.
     */
    protected View hostView;  //parent view of re-group child views, and also the {@link contentView} if there is not added header or footer.
    protected View contentView; //content view
    protected View headerView;
    protected View footerView;

    protected View scrollTarget; //the view that is actually scrolled (default is the content view).
    /**
     * Seeded by prepareScroll with the initial offset, so the first animation frame scrolls only
     * by the animated value minus that offset.
     */
    protected int scrollOffset = 0;
    //the last scrolled offset when {onAnimationUpdate()} called.
    protected boolean topEnabled = true; //whether can pull down for over scrolling.(default is true)
    protected boolean bottomEnabled = true; //whether can pull up for over scrolling.
    /**
     * onTouch writes its touchPoint and setIncludeEdges its includeEdges flag; a
     * DefaultScrollCondition passed to setCondition replaces this object together with those
     * values.
     */
    protected DefaultScrollCondition condition = new DefaultScrollCondition();

    public TranslateBehavior(@NonNull View contentView) {
        // All three roles point at the same view until attach changes hostView or onTouch changes
        // scrollTarget.
        this.scrollTarget = this.contentView = this.hostView = contentView;
    }

    @Override
    public void onTranslate(int translationY, int topOverlaysId, int bottomOverlaysId) {
        // Set when an overlay moved; the content is then held at 0 so it is not moved as well.
        boolean hasOverlays = false;

        // Overlays are looked up by id inside contentView; View.NO_ID means none is configured for
        // that edge.
        if (topOverlaysId != View.NO_ID) {
            View overlays = contentView.findViewById(topOverlaysId);
            if (overlays != null) {
                //向下位移时，头部的overlays跟随位移
                if (translationY > 0) {
                    overlays.setTranslationY(translationY);
                    hasOverlays = true;
                } else if (overlays.getTranslationY() > 0) {
                    //否则还原头部overlays的translationY值为0
                    overlays.setTranslationY(0);
                }
            }
        }

        if (bottomOverlaysId != View.NO_ID) {
            View overlays = contentView.findViewById(bottomOverlaysId);
            if (overlays != null) {
                //当内容如果设置了底部的overlays，则需要设置底部的overlays的位移
                if (translationY < 0) {
                    overlays.setTranslationY(translationY);
                    hasOverlays = true;
                } else if (overlays.getTranslationY() < 0) {
                    //否则还原底部overlays的translationY值为0
                    overlays.setTranslationY(0);
                }
            }
        }
        // 有overlays跟随位移时，内容本身不再位移
        if (!hasOverlays) {
            contentView.setTranslationY(translationY);
        } else {
            contentView.setTranslationY(0);
        }

        // Header follows only positive translation and footer only negative: translationY = 30
        // moves the header by 30 and leaves the footer at 0, while -30 does the opposite.
        if (headerView != null) {
            headerView.setTranslationY(Math.max(0, translationY));
        }
        if (footerView != null) {
            footerView.setTranslationY(Math.min(0, translationY));
        }
    }

    /**
     * Finds the scrollable view inside, descending into nested scrolling parents,
     * and makes the last one found the scroll target.
     *
     * @param behaviorGroup the view of the behavior group
     * @param behaviorHost
     */
    protected void dispatchToScrollTarget(View behaviorGroup, BehaviorHost behaviorHost) {
        //hook in edit mode
        boolean inEdit = hostView.isInEditMode();

        // Runs once from behaviorGroup, then keeps searching inside the found view while it is a
        // NestedScrollingParent but not a NestedScrollingChild.
        View current = null;
        while ((current == null)
                || (current instanceof NestedScrollingParent && !(current instanceof NestedScrollingChild))) {

            // 首次从behaviorGroup查找，之后在上次找到的view内部继续查找
            View re = findScrollableView(current == null ? behaviorGroup : current, current == null);

            // findScrollableView returns its root when nothing scrollable lies below it, so an
            // unchanged result ends the loop instead of repeating forever.
            if (re == current) {
                break;
            }

            current = re;

            // 编辑模式下不做联动
            if (!inEdit) {
                // Each view found along the way is bound to the host, not only the last one.
                BehaviorBinder.bindBehavior(current, behaviorHost, this);
            }
        }

        if (current != null) {
            scrollTarget = current;
        }
    }

    /**
     * 触摸时根据触摸点位置更新滑动目标，并记录触摸点供滑动条件判断
     *
     * @param e
     */
    @Override
    public void onTouch(MotionEvent e) {
        // Subtracting hostView's left and top puts the point in hostView's own coordinates, the
        // frame findTouchedChild searches.
        PointF point = new PointF(e.getX(), e.getY());
        point.offset(-hostView.getLeft(), -hostView.getTop());
        // When scrollTarget is hostView itself no child search is made; otherwise the touched
        // scrollable child replaces it, and the current target is kept when none is hit.
        if (scrollTarget != hostView) {
            scrollTarget = findTouchedChild(hostView, point, scrollTarget);
        }
        // The condition receives a touch point only when the target is an inner view; for hostView
        // it is cleared.
        if (scrollTarget == hostView) {
            condition.touchPoint = null;
        } else {
            condition.touchPoint = point;
        }

    }

    @Override
    public ValueAnimator.AnimatorUpdateListener prepareScroll(int initialOffset) {
        // A zero offset or a missing target leaves nothing to hand over, so no listener is
        // returned.
        if (scrollTarget == null || initialOffset == 0) {
            return null;
        }

        // A negative offset needs ScrollUtils.canScrollDown and a positive one canScrollUp; for
        // example, initialOffset = -50 with canScrollDown false returns null and leaves
        // scrollOffset unchanged.
        if (initialOffset < 0 && ScrollUtils.canScrollDown(scrollTarget)
                || initialOffset > 0 && ScrollUtils.canScrollUp(scrollTarget)) {
            scrollOffset = initialOffset;
            return this;
        }

        return null;
    }

    @Override
    public void setCondition(ScrollCondition condition) {
        // A DefaultScrollCondition replaces the current one outright; any other condition becomes
        // the delegate, which then answers both checks instead of ScrollUtils.
        if (condition instanceof DefaultScrollCondition) {
            this.condition = (DefaultScrollCondition) condition;
        } else {
            this.condition.delegate = condition;
        }
    }

    /**
     * 从最上层的子view开始查找包含触摸点的子view，ViewPager或不可滑动的view会继续向内查找
     *
     * @param viewGroup
     * @param point
     * @param def 未找到时返回的view
     * @return
     */
    protected View findTouchedChild(View viewGroup, PointF point, View def) {
        if ((viewGroup instanceof ViewGroup) && point != null) {

            ViewGroup vg = (ViewGroup) viewGroup;
            int childCount = vg.getChildCount();
            PointF ptOffset = new PointF();

            // Walks children from last to first, so the topmost drawn child under the point wins;
            // the first hit decides the result either way.
            for (int i = childCount; i > 0; --i) {
                View child = vg.getChildAt(i - 1);
                if (ScrollUtils.isPointInChild(vg, child, point.x, point.y, ptOffset)) {
                    // A ViewPager is always descended into, even when scrollable, so the page
                    // inside it becomes the target.
                    if (!(child instanceof ViewPager) && ViewUtils.isScrollableView(child)) {
                        return child;
                    } else {
                        // The point is shifted by ptOffset, as filled by isPointInChild, for the
                        // recursive call and shifted back afterwards, because the same PointF
                        // belongs to the caller.
                        point.offset(ptOffset.x, ptOffset.y);
                        View ret = findTouchedChild(child,  point, def);
                        point.offset(-ptOffset.x, -ptOffset.y);
                        return ret;
                    }
                }
            }
        }
        return def;
    }

    /**
     * 查找滑动目标，并将header、footer移入包裹内容的FrameLayout中，原位置以等高的Space占位
     *
     * @param behaviorHost
     * @param header
     * @param footer
     */
    @Override
    public void attach(BehaviorHost behaviorHost, View header, View footer) {
        // The scroll target is searched while hostView is still the content view, before any
        // wrapping.
        dispatchToScrollTarget(hostView, behaviorHost);

        if (header != null || footer != null) {
            headerView = header;
            footerView = footer;

            FrameLayout wrapper = new FrameLayout(hostView.getContext());

            // The wrapper takes hostView's place in the host container with hostView's layout
            // params, while the content is added to fill the wrapper.
            behaviorHost.getHostContainer().getLayout().removeView(hostView);

            ViewGroup.LayoutParams lp = hostView.getLayoutParams();
            wrapper.addView(hostView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            behaviorHost.getHostContainer().getLayout().addView(wrapper, lp);

            // From here hostView is the wrapper, so getView, onTouch and the edge checks all use
            // it.
            hostView = wrapper;

            if (header != null) {
                header.setClickable(true);
                lp = header.getLayoutParams();
                ViewGroup parent = (ViewGroup) header.getParent();
                int i = parent.indexOfChild(header);
                parent.removeView(header);
                // The header's own params, with height set to its measured height, size a Space
                // left at the header's old index so the surrounding layout keeps its spacing.
                lp.height = ViewUtils.measureHeight(header);
                parent.addView(new Space(hostView.getContext()), i, lp);

                // Added after the content, so the FrameLayout draws the header above it.
                wrapper.addView(header);
            }
            if (footer != null) {
                footer.setClickable(true);
                lp = footer.getLayoutParams();
                ViewGroup parent = (ViewGroup) footer.getParent();
                int i = parent.indexOfChild(footer);
                // A FrameLayout copy of the footer params is taken before the height change, then
                // given BOTTOM gravity so the footer sits at the wrapper's bottom edge.
                FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(lp);
                parent.removeView(footer);
                lp.height = ViewUtils.measureHeight(footer);
                parent.addView(new Space(hostView.getContext()), i, lp);

                flp.gravity = Gravity.BOTTOM;
                wrapper.addView(footer, flp);
            }
        }

    }

    @Override
    public void setEdgesEnabled(boolean top, boolean bottom) {
        // These flags are checked before the condition in canScrollUp and canScrollDown, so false
        // blocks that edge regardless of the condition.
        this.topEnabled = top;
        this.bottomEnabled = bottom;
    }

    /**
     * Breadth-first search from r for the first view ViewUtils.isScrollableView accepts, visiting
     * children in index order level by level. When first is false, r itself is skipped so the
     * result lies strictly below it; r is returned when nothing is found.
     */
    protected View findScrollableView(View r, boolean first) {
        Queue<View> queue = new LinkedList<>(Collections.singletonList(r));
        View re = null;
        while (!queue.isEmpty() && re == null) {
            View v = queue.poll();
            if (v != null) {
                //是否找到了可以联动的列表（非首次查找时跳过根view本身）
                if (!((!first) && (v == r)) && ViewUtils.isScrollableView(v)) {
                    re = v;
                } else if (v instanceof ViewGroup) {
                    ViewGroup vg = (ViewGroup) v;
                    for (int i = 0; i < vg.getChildCount(); i++) {
                        queue.add(vg.getChildAt(i));
                    }
                }
            }
        }
        return re != null ? re : r;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Scrolls by the change since the last frame: with scrollOffset 40 and value 25 the target
        // scrolls by -15 and 25 is stored.
        int value = (int) animation.getAnimatedValue();
        try {
            // AbsListView goes through ViewUtils.scrollListBy and other views through scrollBy;
            // any Throwable while scrolling is swallowed and scrollOffset still advances.
            if (scrollTarget instanceof AbsListView) {
                ViewUtils.scrollListBy(((AbsListView) scrollTarget), value - scrollOffset);
            } else {
                scrollTarget.scrollBy(0, value - scrollOffset);
            }

        } catch (Throwable th) {

        }
        scrollOffset = value;
    }

    @Override
    public boolean canScrollUp() {
        // The condition is asked about hostView, not scrollTarget, together with the touch point
        // stored by onTouch.
        return this.topEnabled && condition.canScrollUp(hostView);
    }

    @Override
    public void setIncludeEdges(boolean includeEdges) {
        // Reaches only canScrollDown, through ScrollUtils.canPullUp, and only while no delegate is
        // set.
        condition.includeEdges = includeEdges;
    }

    @NonNull
    @Override
    public View getView() {
        return hostView;
    }

    @Override
    public boolean canScrollDown() {
        return this.bottomEnabled && condition.canScrollDown(hostView);
    }

    @NonNull
    @Override
    public View getScrollTarget() {
        return scrollTarget;
    }

}
