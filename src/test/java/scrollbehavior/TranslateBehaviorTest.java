/*
 * Lays out a 400 x 400 host that holds the content, which holds a ScrollView with a 2000-high
 * child. A TranslateBehavior is attached to the content through a BehaviorHost whose container
 * returns the host, and it must pick the ScrollView as its scroll target. After a touch at the
 * centre, canScrollUp and canScrollDown follow the list's scroll position, and onTranslate shifts
 * the content's translationY.
 */
package scrollbehavior;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import behavior.BehaviorHost;

/**
 * The behavior finds the list inside its content, lets the content be pulled down only while the
 * touched list stands at its top and pulled up only at its bottom, and moves the content.
 */
@RunWith(RobolectricTestRunner.class)
public class TranslateBehaviorTest {

    @Test
    public void pullsFollowTheTouchedList() {
        Context context = RuntimeEnvironment.getApplication();
        final FrameLayout host = new FrameLayout(context);
        FrameLayout content = new FrameLayout(context);
        ScrollView list = new ScrollView(context);
        View tall = new View(context);
        // 2000 against a 400-high list leaves 2000 - 400 = 1600 of scroll range.
        tall.setMinimumHeight(2000);
        list.addView(tall);
        content.addView(list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        host.addView(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Measure and layout give the views real sizes, which the scroll checks and the touch
        // position need.
        host.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        host.layout(0, 0, 400, 400);

        TranslateBehavior behavior = new TranslateBehavior(content);
        behavior.attach(new BehaviorHost() {
            @Override
            public Container getHostContainer() {
                return new Container() {
                    @Override
                    public ViewGroup getLayout() {
                        return host;
                    }
                };
            }
        }, null, null);
        assertSame(list, behavior.getScrollTarget());
        // (200, 200) lies inside the list, which fills the content, so this touch picks the list
        // whose position is checked.
        behavior.onTouch(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 200, 0));

        // At scrollY 0 the list stands at its top, so only canScrollUp is true.
        assertTrue(behavior.canScrollUp());
        assertFalse(behavior.canScrollDown());
        // 1600 is the bottom of the range, so the answers swap.
        list.scrollTo(0, 1600);
        assertFalse(behavior.canScrollUp());
        assertTrue(behavior.canScrollDown());

        // A translation of 50 sets translationY to 50.
        behavior.onTranslate(50, View.NO_ID, View.NO_ID);
        assertEquals(50f, content.getTranslationY(), 0f);
    }
}
