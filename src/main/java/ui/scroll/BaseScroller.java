/*
 * Adapts an OverScroller to the ScrollController methods by forwarding each call unchanged;
 * computeScrollOffset is added by the ApiScroller subclass.
 */
package ui.scroll;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.widget.OverScroller;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class BaseScroller extends ScrollController {
    /**
     * Created once per instance in the constructor and shared with subclasses such as ApiScroller.
     */
    protected final OverScroller scroller;

    public BaseScroller(Context context) {
        scroller = new OverScroller(context);
    }

    @Override
    public void forceFinished(boolean finished) {scroller.forceFinished(finished); }

    @Override
    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY) {
        // overX and overY are the overscroll distances allowed past the min and max bounds.
        scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, overX, overY); };

    @Override
    public int getCurrY() {
        return scroller.getCurrY();
    }

    @Override
    public int getCurrX() {
        return scroller.getCurrX();
    }

    @Override
    public boolean isFinished() {
        return scroller.isFinished();
    }
}
