/*
 * Shows three labels in a row (left, center and right) and lets the user drag sideways to rotate
 * their order. onSizeChanged sets the item width to a third of the view. onDraw fills the list
 * with three default labels the first time and draws them shifted by the current drag offset.
 * onTouchEvent turns drag distance into list rotations and redraws.
 */
package cn.ralravik.activity.history_gps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.ralravik.util.L;

import java.util.ArrayList;
import java.util.List;


public class PlanPickerViewHorizontal extends View {


    /**
     * The x from which the current drag is measured; it is reset after each rotation.
     */
    float downX;
    float moveX;
    float spacing = 2;


    Paint paint;

    /**
     * Empty until the first onDraw fills it; rotateLeft and rotateRight assume it is non-empty,
     * which holds once onDraw has run.
     */
    List<String> items = new ArrayList<>();
    float itemWidth;
    float scale = 1;

    public PlanPickerViewHorizontal(Context context) {
        this(context, null);
    }

    public PlanPickerViewHorizontal(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlanPickerViewHorizontal(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Sets the drag length for one rotation: a 600 px wide view gives 200, so a rotation
        // triggers after 100 px of drag.
        itemWidth = w / 3f;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        if (items.isEmpty()) {
            items.add("初级");
            items.add("中级");
            items.add("高级");
        }


        paint.setColor(Color.GREEN);
        paint.setTextSize(40);
        paint.setTextAlign(Paint.Align.CENTER);
        // All three labels shift by the same moveX, so the row slides as one while dragging.
        canvas.drawText(items.get(1), getWidth() / 2 + moveX, getHeight() / 2, paint);
        paint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(items.get(0), 5 + moveX, getHeight() / 2, paint);
        paint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(items.get(2), getWidth() - 5 + moveX, getHeight() / 2, paint);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                L.logErrorWithTag("rd95", "ACTION_DOWN: firxtX=" + downX);
                break;
            case MotionEvent.ACTION_MOVE:
                moveX = event.getX() - downX;
                L.logErrorWithTag("rd95", "ACTION_MOVE: moveX=" + moveX);
                // Rotation happens when the drag reaches half of itemWidth. Dragging
                // right moves the first item to the end, and dragging left moves the last item to
                // the front.
                if (moveX >= itemWidth / 2) {
                    rotateLeft();
                    // Restarting from the current x means the next rotation needs another half
                    // item of drag.
                    downX = event.getX();
                    moveX = 0;

                } else if (moveX <= -itemWidth / 2) {
                    rotateRight();
                    downX = event.getX();
                    moveX = 0;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                L.logErrorWithTag("rd95", "ACTION_UP: moveX=" + moveX);
                // Releasing drops the offset so the labels snap back to their slots; rotations
                // already made remain.
                moveX = 0;
                invalidate();
                break;
        }

        // Consuming every event keeps the move and up events coming to this view.
        return true;
    }

    /**
     * Moves the last item to the front: [a, b, c] becomes [c, a, b].
     */
    private void rotateRight() {
        String s = items.get(items.size() - 1);
        items.remove(items.size() - 1);
        items.add(0, s);
    }

    private void rotateLeft() {
        String s = items.get(0);
        items.remove(0);
        items.add(s);


    }



}
