/*
 * Paints solid divider bars between RecyclerView items using one Paint whose colour and thickness
 * are set after construction. onDrawOver runs after the children are drawn and, depending on
 * orientation, places a bar under each child or to its right. No item offsets are reserved, so the
 * bars are painted over whatever already sits in those pixels.
 */
package app.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class ListDividerDecoration extends RecyclerView.ItemDecoration {
    private int orientation;
    private Paint paint;
    /**
     * Bar thickness in pixels. It stays 0 until setSize is called.
     */
    private int size;
    private int color;

    public ListDividerDecoration(int orientation) {
        this.orientation = orientation;
        paint = new Paint();
    }

    public void setColor(int color) {
        this.color = color;
        paint.setColor(color);
    }

    protected void drawHorizontal(Canvas c, RecyclerView parent) {
        int left;
        int right;
        left = parent.getPaddingLeft();
        right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // For a child whose bottom is at 200 with no bottom margin and a size of 2, the bar
            // fills rows 200 to 202 across the padded width.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + size;
            c.drawRect(left, top, right, bottom, paint);
        }
    }

    protected void drawVertical(Canvas c, RecyclerView parent) {
        int top = parent.getPaddingTop();
        int bottom = parent.getHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getRight() + params.rightMargin;
            final int right = left + size;
            c.drawRect(left, top, right, bottom, paint);
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        // A VERTICAL list stacks items top to bottom, so its dividers are horizontal bars. Any
        // other orientation value is treated as a horizontal list.
        if (orientation == DividerItemDecoration.VERTICAL) {
            drawHorizontal(c, parent);
        } else {
            drawVertical(c, parent);
        }
    }

    public void setSize(int size) {
        this.size = size;
    }
}
