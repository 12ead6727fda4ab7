/*
 * Stand-in for the contrarywind WheelView (com.contrarywind.view), written for this project: a
 * vertical wheel that shows the items of an ItemProvider around the current one, moves by drag or
 * fling (the app's wheelpicker.WheelFlingListener hands the fling on), wraps when cyclic, and
 * reports the index it settles on to the WheelCallback. Drawing is plain text, no 3D look.
 */
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import app.data2.ItemProvider;
import wheelpicker.WheelCallback;
import wheelpicker.WheelFlingListener;

/**
 * Selection moves in whole items with no animation, and the listener hears at once on release or
 * fling, whereas the library's WheelView scrolls on smoothly and reports once it has settled.
 */
public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestureDetector;
    private ItemProvider adapter;
    private WheelCallback listener;
    private String label = "";
    private int gravity = Gravity.CENTER;
    private boolean cyclic = true;
    private int currentItem;
    private float dragOffset;
    private float lastY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
        gestureDetector = new GestureDetector(context, new WheelFlingListener(this));
    }

    public void setAdapter(ItemProvider adapter) {
        this.adapter = adapter;
        currentItem = 0;
        invalidate();
    }

    public void setOnItemSelectedListener(WheelCallback listener) {
        this.listener = listener;
    }

    public void setLabel(String label) {
        this.label = label == null ? "" : label;
        invalidate();
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setCurrentItem(int index) {
        currentItem = normalize(index);
        dragOffset = 0;
        invalidate();
    }

    /** Moves the wheel after a fling: one item for each tenth of a second's travel of an item height. */
    public void scrollBy(float velocityY) {
        // The library starts an inertial scroll here, but this stub jumps at once: with
        // scaledDensity 2 the text is 36 px and an item 72 px, so a fling of -3600 px/s gives
        // (int)(3600 / 720) = 5 and moves five items on.
        int steps = (int) (-velocityY / (itemHeight() * 10));
        if (steps != 0) {
            moveBy(steps);
            notifySelected();
        }
    }

    private int count() {
        return adapter == null ? 0 : adapter.getCount();
    }

    private float itemHeight() {
        return paint.getTextSize() * 2f;
    }

    /** Wraps the index on a cyclic wheel, clamps it on the other. */
    private int normalize(int index) {
        int count = count();
        if (count == 0) {
            return 0;
        }
        if (cyclic) {
            return ((index % count) + count) % count;
        }
        return Math.max(0, Math.min(count - 1, index));
    }

    private void moveBy(int steps) {
        currentItem = normalize(currentItem + steps);
        invalidate();
    }

    private void notifySelected() {
        if (listener != null && count() > 0) {
            listener.onItemSelected(currentItem);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize((int) (itemHeight() * VISIBLE_ITEMS), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = count();
        if (count == 0) {
            return;
        }
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        float x;
        if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT) {
            paint.setTextAlign(Paint.Align.LEFT);
            x = getPaddingLeft();
        } else if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT) {
            paint.setTextAlign(Paint.Align.RIGHT);
            x = getWidth() - getPaddingRight();
        } else {
            paint.setTextAlign(Paint.Align.CENTER);
            x = getWidth() / 2f;
        }
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (!cyclic && (index < 0 || index >= count)) {
                continue;
            }
            index = normalize(index);
            String text = String.valueOf(adapter.getItem(index));
            if (i == 0) {
                text = text + label;
            }
            paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
            float y = centerY + i * itemHeight + dragOffset - (paint.ascent() + paint.descent()) / 2;
            canvas.drawText(text, x, y, paint);
        }
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, paint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureDetector.onTouchEvent(event)) {
            dragOffset = 0;
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                dragOffset += event.getY() - lastY;
                lastY = event.getY();
                float itemHeight = itemHeight();
                while (dragOffset > itemHeight / 2) {
                    dragOffset -= itemHeight;
                    moveBy(-1);
                }
                while (dragOffset < -itemHeight / 2) {
                    dragOffset += itemHeight;
                    moveBy(1);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The library eases the wheel back to the nearest item on release; here the
                // partial drag is simply dropped.
                dragOffset = 0;
                invalidate();
                notifySelected();
                break;
        }
        return true;
    }
}
