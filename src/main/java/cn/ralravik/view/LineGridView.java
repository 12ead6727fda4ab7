/*
 * A grid view that draws divider lines over its cells after the children are drawn. Each cell gets
 * a vertical line on its right unless it sits in the last column, and a horizontal line under it
 * unless it sits in the last row. Vertical lines also continue across the empty slots of an
 * incomplete last row. The column count is inferred from the view width and the first child's
 * width, and the row count from the child count.
 */
package cn.ralravik.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.mirodex.qdfitpro.R;

public class LineGridView extends GridView {
    public LineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineGridView(Context context) {
        super(context);
    }

    public LineGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int count = getChildCount();
        if (count == 0) return;
        View child = getChildAt(0);
        // For example, a 400 px wide grid with 100 px cells gives 4 columns. This relies on the
        // first child having a nonzero width and on all cells sharing it.
        int column_count = getWidth() / child.getWidth();
        // With 10 children in 4 columns this gives 3 rows, and left_cell_count below is 2.
        int row_count = count / column_count + (count % column_count == 0 ? 0 : 1);
        int left_cell_count = count % column_count;
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(getContext().getResources().getColor(R.color.gray_cc));
        for (int i = 0; i < count; i++) {
            View cell = getChildAt(i);
            // A cell in the last column gets no right line, and gets a bottom line only when it is
            // above the last row.
            if ((i + 1) % column_count == 0) {
                // 最右的
                if (i < (row_count - 1) * column_count) {
                    canvas.drawLine(cell.getLeft(), cell.getBottom(),
                            cell.getRight(), cell.getBottom(), paint);
                }
            } else if ((i + 1) > count - left_cell_count) {
                // 最下的
                canvas.drawLine(cell.getRight(), cell.getTop(),
                        cell.getRight(), cell.getBottom(), paint);
            } else {
                canvas.drawLine(cell.getRight(), cell.getTop(),
                        cell.getRight(), cell.getBottom(), paint);
                // (row_count - 1) * column_count is the index of the first cell in the last row;
                // for 10 cells in 4 columns it is 8.
                if (i < (row_count - 1) * column_count) {
                    canvas.drawLine(cell.getLeft(), cell.getBottom(),
                            cell.getRight(), cell.getBottom(), paint);
                }
            }
        }

        // The last cell's right line is repeated one cell width further for each empty slot. With
        // 2 leftover cells in 4 columns, j=0 and j=1 draw at cell 9's right edge and one width
        // beyond it.
        if (left_cell_count != 0) {
            for (int j = 0; j < (column_count - left_cell_count); j++) {
                View cell = getChildAt(count - 1);
                canvas.drawLine(cell.getRight() + cell.getWidth()*j, cell.getTop(), cell.getRight()
                        +cell.getWidth()*j, cell.getBottom(), paint);
            }
        }
    }

}
