/*
 * Draws a horizontally scrolling ruler with one tick for each integer from minValue to maxValue,
 * and reports the value under the view's horizontal centre to an OnScaleListener. Tick geometry
 * comes only from computeIndicateRect, which both onDraw and the scroll math use, so tick k always
 * sits k indicate-widths from the start. Touch drags move scrollX through overScrollBy. On release
 * the OverScroller either flings or springs back, and computeScroll steps it; once it stops, the
 * view snaps to the nearest tick if autoAlign is set. Each scroll step reaches onOverScrolled,
 * which applies the position and notifies the listener.
 */
package cn.ralravik.debug;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.IntegerRes;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import cn.dortafen.sport.R;

public class RulerViewBak extends View {
    final String TAG = RulerViewBak.class.getSimpleName();
    private boolean autoAlign = true;
    private int indicateColor;
    private int textColor;
    private float textSize;
    private int minValue;
    private int maxValue;
    /**
     * X of the previous touch event, in view coordinates; each MOVE while dragging scrolls by the
     * difference from it.
     */
    private int lastTouchX;
    private boolean withText = true;
    /**
     * Fraction of the full tick height used for minor ticks, i.e. ticks whose offset from minValue
     * is not a multiple of five.
     */
    private float scaleFactor;
    /**
     * Scratch rectangle shared by drawing and scroll math. Each user fills it through
     * computeIndicateRect before reading it, because drawLabel also overwrites it with text
     * bounds.
     */
    private Rect indicateRect;
    private OverScroller scroller;
    private VelocityTracker velocityTracker;
    private int touchSlop;
    private int minFlingVelocity;
    private int maxFlingVelocity;
    /**
     * True while the finger is scrolling the ruler. computeScroll skips auto-alignment while it is
     * set.
     */
    private boolean dragging;
    private int indicateStrokeWidth;
    private int indicatePadding;
    private int gravity;
    /**
     * Scroll distance from the first tick to the last, equal to indicate width times (maxValue -
     * minValue); recomputed whenever tick width inputs change.
     */
    private int scrollRange;
    private OnScaleListener scaleListener;
    private Paint fillPaint;
    private Paint textPaint;

    public RulerViewBak(Context context) {
        this(context, null);
    }

    public RulerViewBak(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RulerViewBak(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attribute values are read by index from the SlideColumnChartView styleable, with a
        // fallback default for each field.
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.SlideColumnChartView);
        indicateColor = arr.getColor(2, Color.BLACK);
        textColor = arr.getColor(6, Color.GRAY);
        textSize = arr.getDimension(7, 18);
        minValue = arr.getInt(0, 0);
        maxValue = arr.getInt(1, 100);
        indicateStrokeWidth = (int) arr.getDimension(4, 5);
        indicatePadding = (int) arr.getDimension(3, 15);
        arr.recycle();
        // Gravity is read separately from the framework attribute. BOTTOM is the default, which
        // puts labels above the ticks.
        arr = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.gravity});
        this.gravity = arr.getInt(0, Gravity.BOTTOM);
        arr.recycle();
        this.scaleFactor = 0.7f;
        // Must run after the attributes are read, because init sizes scrollRange and configures
        // textPaint from them.
        init();
    }

    /**
     * Cancels any running animation, then starts a scroll from the current scrollX to the exact
     * scroll position of getCurrentIndex. When already aligned no scroll starts, so computeScroll
     * stops calling this once the snap lands.
     */
    private void alignToNearest() {
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        int finalX = getScrollForIndex(getCurrentIndex());
        int delta = finalX - getScrollX();
        if (delta != 0) {
            scroller.startScroll(getScrollX(), getScrollY(), delta, 0);
            invalidateView();
        }
    }

    /**
     * Fills out with the bounds of the tick at offset index from minValue. The text band is
     * removed from the top for bottom gravity and from the bottom for top gravity, so labels get
     * their own strip.
     */
    private void computeIndicateRect(Rect out, int index) {
        if (out == null) {
            return;
        }
        int height = getHeight(); // 总高度
        int indicatorWidth = this.getIndicateWidth(); // 刻度宽度
        int left = index * indicatorWidth; // 刻度的左边距离
        int right = left + indicatorWidth;
        int top = this.getPaddingTop();
        int bottom = height - this.getPaddingBottom();
        if (this.withText) {
            int textHeight = getTextHeight();
            if (isTopGravity()) {
                bottom -= textHeight;
            } else {
                top += textHeight;
            }
        }
        // Every tick is shifted right by half the width of minValue's label. For example, with a
        // stroke of 5, a padding of 15 and a 10px-wide "0", tick 3 spans 110 to 145.
        int d = getStartOffsets();
        out.set(left + d, top, right + d, bottom);
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * Draws only the stroke inside the tick cell, trimmed by indicatePadding on each side. Minor
     * ticks keep the edge nearest the gravity side, so for a full height of 100 a minor tick is 70
     * tall.
     */
    private void drawIndicator(Canvas canvas, int index) {
        this.computeIndicateRect(indicateRect, index);
        int left = indicateRect.left + indicatePadding;
        int right = indicateRect.right - indicatePadding;
        int top = indicateRect.top;
        int bottom = indicateRect.bottom;
        if (index % 5 != 0) {
            int indicatorHeight = bottom - top;
            if (isTopGravity()) {
                bottom = (int) (top + indicatorHeight * scaleFactor);
            } else {
                top = (int) (bottom - indicatorHeight * scaleFactor);
            }
        }
        fillPaint.setColor(indicateColor);
        canvas.drawRect(left, top, right, bottom, fillPaint);
    }

    /**
     * Bitwise test, so a combined gravity such as TOP|CENTER_HORIZONTAL also counts as top.
     */
    private boolean isTopGravity() {
        return (gravity & Gravity.TOP) == Gravity.TOP;
    }

    /**
     * With the defaults of 5 and 15, each tick cell is 35 wide.
     */
    private int getIndicateWidth() {
        return indicateStrokeWidth + indicatePadding + indicatePadding; // 刻度的宽度<规定线宽度+左右间距>
    }

    /**
     * Scroll value that puts tick 0 under the view centre. For a width of 1080, a cell of 35 and
     * an offset of 5: -(1045)/2 + 5 = -522 + 5 = -517, so the centre x of 540 maps to content x
     * 23, the middle of tick 0.
     */
    private int getMinimumScroll() {
        return -((getWidth()) - this.getIndicateWidth()) / 2 + getStartOffsets();
    }

    private int getTextHeight() {
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        return (int) (fontMetrics.descent - fontMetrics.ascent);
    }

    /**
     * Reduces to index * indicate width + getMinimumScroll; index 3 with the numbers above gives
     * 105 - 517 = -412.
     */
    private int getScrollForIndex(int index) {
        computeIndicateRect(indicateRect, index);
        return indicateRect.left - getStartOffsets() + getMinimumScroll();
    }

    private int getMaximumScroll() {
        return scrollRange + getMinimumScroll();
    }

    /**
     * Called by setters that change tick width inputs; the view redraws on the next animation
     * frame.
     */
    private void updateScrollRange() {
        scrollRange = this.getIndicateWidth() * (this.maxValue - this.minValue);
        this.invalidateView();
    }

    private void init() {
        scroller = new OverScroller(getContext());
        setOverScrollMode(View.OVER_SCROLL_ALWAYS); // 总是允许过度滚动
        finalTouchEvent(ViewConfiguration.get(getContext()));
        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        textPaint = new Paint();
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(textSize);
        // Same formula as updateScrollRange, repeated here because the invalidate from that method
        // is not needed during construction.
        scrollRange = this.getIndicateWidth() * (this.maxValue - this.minValue);
        indicateRect = new Rect();
    }

    private void finalTouchEvent(ViewConfiguration configuration) {
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    /**
     * Zero when labels are hidden, so ticks then start at x = 0.
     */
    private int getStartOffsets() {
        if (withText) {
            String valueText = String.valueOf(minValue);
            return (int) textPaint.measureText(valueText, 0, valueText.length()) / 2;
        }
        return 0;
    }

    private void notifyScaleListener(int main) {
        if (scaleListener != null) {
            scaleListener.onScaleChanged(main);
        }
    }

    /**
     * Labels are drawn only on major ticks, at the same multiples of five as drawIndicator's
     * full-height ticks, and are centred horizontally on the tick cell.
     */
    private void drawLabel(Canvas canvas, int index, String text) {
        if (index % 5 != 0) {
            return;
        }
        computeIndicateRect(indicateRect, index);
        int textHeight = getTextHeight();
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Computed before indicateRect is reused for text bounds below.
        int x = (indicateRect.left + indicateRect.right) / 2;
        int y = indicateRect.bottom + textHeight;
        // For bottom gravity the label sits above the ticks. getTextBounds returns a negative top
        // for glyphs above the baseline, so y lands above the tick top by about half the glyph
        // height.
        if (!isTopGravity()) {
            int baseline = indicateRect.top;
            textPaint.getTextBounds(text, 0, text.length(), indicateRect);
            y = baseline + (indicateRect.top / 2);
        }
        canvas.drawText(text, x, y, textPaint);
    }

    private void ensureVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
    }

    /**
     * Maps scroll to a tick offset by rounding. Distance from tick 0's scroll plus half a cell,
     * clamped to 0..scrollRange, divided by the cell width: a distance of 100 gives (100 + 17) /
     * 35 = 3.
     */
    public int getCurrentIndex() {
        int center = getScrollX() - getMinimumScroll() + this.getIndicateWidth() / 2;
        center = Math.max(0, Math.min(this.scrollRange, center));
        return center / this.getIndicateWidth();
    }

    /**
     * Animates back into the minimum to maximum range if the view was over-scrolled, and does
     * nothing when already inside it.
     */
    public void springBack() {
        scroller.springBack(getScrollX(), getScrollY(),
                getMinimumScroll(),
                getMaximumScroll(),
                0, 0);
        invalidateView();
    }

    @Override
    public void computeScroll() {
        // While the scroller runs, each frame applies the step through overScrollBy, which allows
        // up to a full view width past either end and calls onOverScrolled.
        if (scroller.computeScrollOffset()) {
            int oldX = getScrollX();
            int oldY = getScrollY();
            int x = scroller.getCurrX();
            int y = scroller.getCurrY();
            overScrollBy(x - oldX, y - oldY,
                    oldX, oldY,
                    getMaximumScroll(), 0,
                    this.getWidth(), 0,
                    false);
            invalidateView();
        } else if (!dragging) {
            if (autoAlign) {
                alignToNearest();
            }
        }
    }

    /**
     * velocityX is in scroll direction, so a positive value increases scrollX. Overshoot past the
     * ends is limited to half the view width before the scroller returns into range.
     */
    public void flingScroll(int velocityX) {
        scroller.fling(getScrollX(), getScrollY(),
                velocityX, 0,
                getMinimumScroll(), getMaximumScroll(),
                0, 0,
                this.getWidth() / 2, 0);
        invalidateView();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = canvas.save();
        // offset is the tick index from zero while i is the value shown, so tick positions depend
        // only on the count of values and not on minValue itself.
        for (int i = minValue, offset = 0; i <= maxValue; i++, offset++) {
            drawIndicator(canvas, offset);
            if (withText) {
                drawLabel(canvas, offset, String.valueOf(i));
            }
        }
        canvas.restoreToCount(count);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY,
                                  boolean clampedX, boolean clampedY) {
        // During a scroller animation scrollX is set directly and onScrollChanged is raised by
        // hand; otherwise the standard scrollTo is used.
        if (!scroller.isFinished()) {
            int oldX = getScrollX();
            int oldY = getScrollY();
            setScrollX(scrollX);
            onScrollChanged(scrollX, scrollY, oldX, oldY);
        } else {
            super.scrollTo(scrollX, scrollY);
        }
        // The listener receives the value under the centre, not the offset; for example, offset 3
        // with a minValue of 10 reports 13.
        if (scaleListener != null) {
            notifyScaleListener(getCurrentIndex() + minValue);
        }
    }

    @Override
    protected int computeHorizontalScrollRange() {
        return getMaximumScroll();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ensureVelocityTracker();
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A touch that lands during a fling catches it, starting a drag at once, and the
                // fling is stopped.
                dragging = !scroller.isFinished();
                if (dragging && this.getParent() != null) {
                    this.getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                lastTouchX = (int) event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                int x = (int) event.getX();
                int deltaX = lastTouchX - x;
                // The slop is subtracted when a drag starts, so content does not jump by the slop
                // distance; a first move of 30 with a slop of 8 scrolls 22.
                if (!dragging && Math.abs(deltaX) > touchSlop) {
                    if (this.getParent() != null) {
                        this.getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    dragging = true;
                    if (deltaX > 0) {
                        deltaX -= touchSlop;
                    } else {
                        deltaX += touchSlop;
                    }
                }
                if (dragging) {
                    lastTouchX = x;
                    // Past either end the movement is cut to 70% to give resistance while
                    // over-scrolled.
                    if (this.getScrollX() <= this.getMinimumScroll()
                            || this.getScrollX() >= this.getMaximumScroll()) {
                        deltaX *= 0.7;
                    }
                    // overScrollBy returns true when the position was clamped at the over-scroll
                    // limit; the tracker is cleared so a fling is not started from motion against
                    // that limit.
                    if (overScrollBy(deltaX, 0, this.getScrollX(),
                            this.getScrollY(), this.getMaximumScroll(),
                            0, this.getWidth(), 0, true)) {
                        velocityTracker.clear();
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    // Velocity in pixels per second, capped at the system maximum fling speed.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    int velocityX = (int) velocityTracker.getXVelocity();
                    if (Math.abs(velocityX) > minFlingVelocity) {
                        // Negated because moving the finger right means a positive X velocity but
                        // a decreasing scrollX.
                        flingScroll(-velocityX);
                    } else {
                        springBack();
                    }
                }
                dragging = false;
                recycleVelocityTracker();
                return true;
            case MotionEvent.ACTION_CANCEL:
                // Springs back only when no animation is running, so a cancelled touch does not
                // leave the ruler outside its range.
                if (dragging && scroller.isFinished()) {
                    springBack();
                }
                dragging = false;
                recycleVelocityTracker();
        }
        return true;
    }

    /**
     * Affects only the snapping in computeScroll; the range recompute here leaves the range the
     * same.
     */
    public void setAutoAlign(boolean autoAlign) {
        this.autoAlign = autoAlign;
        this.updateScrollRange();
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
        this.invalidateView();
    }

    public void setIndicatePadding(@IntegerRes int indicatePadding) {
        this.indicatePadding = indicatePadding;
        this.updateScrollRange();
    }

    public void setIndicateWidth(@IntegerRes int indicateWidth) {
        this.indicateStrokeWidth = indicateWidth;
        this.updateScrollRange();
    }

    public void setWithText(boolean withText) {
        this.withText = withText;
        this.updateScrollRange();
    }

    /**
     * A null listener is ignored, so this cannot clear a listener that is already set.
     */
    public void setOnScaleListener(OnScaleListener listener) {
        if (listener != null) {
            scaleListener = listener;
        }
    }

    public void invalidateView() {
        postInvalidateOnAnimation();
    }

    public interface OnScaleListener {
        void onScaleChanged(int current);
    }

}
