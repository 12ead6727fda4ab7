/*
 * Draws a vertical wheel of strings. The entry at selectedIndex sits in the middle, and its
 * neighbours shrink and fade with distance. Dragging rotates the backing list past a fixed index.
 * handleDown, handleMove and startSettle all share scrollOffset, and drawItems reads it to place
 * each row. After a drag, ScrollTask ticks every 10 ms on a Timer thread and posts to
 * scrollHandler, which eases the offset to zero and then reports the centred item to the listener.
 * Nothing is drawn until setData supplies a non-empty list.
 */
package cn.ralravik.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.common.util.CoordinateConverter;

public class SelectView extends View {
    /**
     * setData stores the caller's list itself, and dragging rotates it in place, so the caller
     * sees its order change.
     */
    private List<String> items;
    /**
     * The row drawn in the middle. Scrolling rotates items past it instead of changing it.
     */
    private int selectedIndex;
    private Paint paint;
    private int viewHeight;
    private int viewWidth;

    /**
     * 字体大小渐变范围
     */
    private float maxTextSize = CoordinateConverter.spToPx(30.0F);
    private float minTextSize = CoordinateConverter.spToPx(18.0F);

    /**
     * 透明度渐变分段因子
     */
    private float maxAlpha = 255;
    private float minAlpha = 120;
    private int highlightColor = Color.parseColor("#60bf50");

    /**
     * 坐标
     */
    private float lastTouchY;

    /**
     * 线程
     */
    private Timer timer;
    private ScrollTask scrollTask;

    /**
     * Vertical drag of the rows from their resting place in pixels; positive moves them down.
     * handleMove keeps it within half a row spacing, and settling drives it back to zero.
     */
    private float scrollOffset = 0;

    private OnItemSelectListener listener;
    private boolean ready = false;

    public SelectView(Context context) {
        super(context);
        init();
    }

    public SelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        items = new ArrayList<>();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(highlightColor);
    }

    /**
     * Created on the thread that constructs the view, so its messages run on that thread's Looper
     * and may call invalidate.
     */
    Handler scrollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each tick steps 2 px toward zero, e.g. 7 → 5 → 3 → 1; below 2 it snaps to 0, stops
            // the task and reports the item once. Messages already queued then find scrollTask
            // null and only repaint.
            if (Math.abs(scrollOffset) < 2) {
                scrollOffset = 0;
                if (scrollTask != null) {
                    scrollTask.cancel();
                    scrollTask = null;

                    notifySelected();
                }
            } else {
                // offset / |offset| is the sign, so this subtracts 2 from a positive offset and
                // adds 2 to a negative one.
                scrollOffset -= scrollOffset / Math.abs(scrollOffset) * 2;
            }

            invalidate();
        }
    };

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();
        ready = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // measure
        if (ready && !items.isEmpty()) {
            drawItems(canvas);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A settle cut off by detaching lost its Timer; starting again resumes it on a new Timer.
        if (scrollTask != null) {
            startSettle(null);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // scrollTask stays set, so onAttachedToWindow can tell that a settle was interrupted.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                handleDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                handleMove(event);
                break;
            case MotionEvent.ACTION_UP:
                startSettle(event);
                break;
        }
        // Returning true for every action, ACTION_DOWN included, keeps the rest of the gesture's
        // events coming to this view.
        return true;
    }

    private void drawItems(Canvas canvas) {
        // scale纵向缩放
        // offset偏移量
        float scale = computeScale(viewHeight / 4f, scrollOffset);
        // With scrollOffset 0 the scale is 1, so the centre row gets maxTextSize and alpha 255;
        // dragged a quarter of the view height away, it reaches minTextSize and alpha 120.
        paint.setTextSize((maxTextSize - minTextSize) * scale + minTextSize);
        paint.setAlpha((int) ((maxAlpha - minAlpha) * scale + minAlpha));
        float x = (float) (viewWidth / 2d);
        float y = (float) (viewHeight / 2d + scrollOffset);

        Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
        // Font top is negative and bottom positive, so subtracting their average puts the glyphs'
        // vertical middle, not their baseline, on y.
        float baseline = (float) (y - (fmi.bottom / 2d + fmi.top / 2d));
        // Throws if selectedIndex is out of range.
        canvas.drawText(items.get(selectedIndex), x, baseline, paint);

        // Rows above use SIGN -1 and rows below use 1. Only indexes inside the list are drawn, so
        // rows past either end stay empty.
        for (int i = 1; (selectedIndex - i) >= 0; i++) {
            drawItem(canvas, i, -1);
        }
        for (int i = 1; (selectedIndex + i) < items.size(); i++) {
            drawItem(canvas, i, 1);
        }
    }

    private void drawItem(final Canvas CANVAS, final int index, final int SIGN) {
        // Rows are spaced 2.5 × minTextSize apart. Multiplying by SIGN again in y gives center ±
        // spacing × index + scrollOffset, so every row moves by the same drag.
        float currentOffset = minTextSize * 2.5f * index + scrollOffset * SIGN;
        float scale = computeScale(viewHeight / 4f, currentOffset);
        paint.setTextSize((maxTextSize - minTextSize) * scale + minTextSize);
        paint.setAlpha((int) ((maxAlpha - minAlpha) * scale + minAlpha));
        float y = (float) (viewHeight / 2d + currentOffset * SIGN);
        Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
        float baseline = (float) (y - (fmi.bottom / 2d + fmi.top / 2d));
        CANVAS.drawText(items.get(selectedIndex + index * SIGN), viewWidth / 2f, baseline, paint);
    }

    private void handleDown(MotionEvent event) {
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        // Cancelling a running settle lets the finger take over from where it stopped, with no
        // selection reported.
        lastTouchY = event.getY();

    }

    private void handleMove(MotionEvent event) {
        float offset = event.getY() - lastTouchY;
        scrollOffset += offset;

        // Past half a spacing, the list rotates by one and the offset loses a full spacing, so the
        // text stays put. With a 45 px spacing, offset 25 exceeds 22.5 and becomes -20. The former
        // upper neighbour, drawn at -45 + 25 = -20, is now the centre row, still at -20. At most
        // one shift happens per event.
        if (scrollOffset > (2.5f * minTextSize / 2)) {
            shiftDown();
            scrollOffset -= 2.5f * minTextSize;
        } else if (scrollOffset < (-2.5f * minTextSize / 2)) {
            shiftUp();
            scrollOffset += 2.5f * minTextSize;
        }

        lastTouchY = event.getY();

        invalidate();
    }

    /**
     * Wraps the last item to the front, so the row just above the centre moves into selectedIndex.
     */
    private void shiftDown() {
        String latest = items.get(items.size() - 1);
        items.remove(items.size() - 1);
        items.add(0, latest);
    }

    private void shiftUp() {
        String oldest = items.get(0);
        items.remove(0);
        items.add(oldest);
    }

    /**
     * Falloff is 1 − (offset/radius)², clamped at 0. With radius 100, offset 50 gives 0.75, and an
     * offset of 100 or more gives 0.
     */
    private float computeScale(float radius, float offset) {
        float s = (float) (1 - Math.pow(offset / radius, 2));
        return s < 0 ? 0 : s;
    }

    private void startSettle(MotionEvent event) {
        float offset = scrollOffset;
        // Already centred, so no animation runs and no selection is reported.
        if (Math.abs(offset) < 0.0001) {
            scrollOffset = 0;
            return;
        }

        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }

        scrollTask = new ScrollTask(scrollHandler);
        if (timer == null) {
            timer = new Timer();
        }
        // The first tick runs at once, then one every 10 ms.
        timer.schedule(scrollTask, 0, 10);
    }

    private void notifySelected() {
        if (listener != null) {
            listener.onItemSelected(items.get(selectedIndex));
        }
    }

    public void setData(List<String> data) {
        items = data;
        // Starts on the middle item: index 2 for 5 items or for 4. An empty list gives 0, and
        // onDraw then draws nothing.
        selectedIndex = items.size() / 2;
        invalidate();
    }

    public void setSelected(int index) {
        selectedIndex = index;
        invalidate();
    }

    public void setOnSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    class ScrollTask extends TimerTask {
        Handler handler;

        public ScrollTask(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {
            // Runs on the Timer's thread and only posts an empty message, so the offset work
            // happens on the handler's thread.
            handler.sendMessage(handler.obtainMessage());
        }
    }

    public interface OnItemSelectListener {
        void onItemSelected(String item);
    }
}
