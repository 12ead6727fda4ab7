package ui.scroll;

/**
 * The scroller behind a fling: BaseScroller drives an OverScroller, ApiScroller also advances it
 * in computeScrollOffset.
 */
public abstract class ScrollController {

    /**
     * True while the scroll is still running, so the caller asks for the next frame.
     */
    public boolean computeScrollOffset() {
        return !isFinished();
    }

    public abstract void forceFinished(boolean finished);

    public abstract void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY);

    public abstract int getCurrY();

    public abstract int getCurrX();

    public abstract boolean isFinished();
}
