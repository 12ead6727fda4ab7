/*
 * Paints a divider for each visible RecyclerView child: in VERTICAL mode a full-height strip at
 * the child's right edge, otherwise a full-width strip below it. Each strip is dividerSize pixels
 * thick and is drawn with the theme's listDivider drawable, then also filled with a colored Paint
 * when the four-argument constructor was used. getItemOffsets reserves that thickness under every
 * item, and onDraw paints beneath the item views.
 */
package app.ui.decor;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerItemDecoration2 extends RecyclerView.ItemDecoration {

    //系统自带的属性 可以用来设置分割线
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    //主题中的分割线
    private Drawable divider;
    //分割线的大小尺寸
    private int dividerSize = 2;
    //填充色
    private Paint paint;
    //recycleView的方向
    private int orientation;
    //垂直
    private static final int VERTICAL = LinearLayoutManager.VERTICAL;
    //水平方向
    private static final int HORIZONTAL = LinearLayoutManager.HORIZONTAL;

    /**
     * Uses the theme's list divider drawable.
     */
    public DividerItemDecoration2(Context context, int orientation) {
        // Only the two LinearLayoutManager constants are accepted; any other value throws before
        // the theme is read.
        if (orientation != VERTICAL && orientation != HORIZONTAL) {
            throw new IllegalArgumentException("请输入正确的参数！");
        }
        this.orientation = orientation;

        //自带的属性
        final TypedArray ta = context.obtainStyledAttributes(ATTRS);
        // The drawable is null when the theme defines no listDivider, and both draw methods skip
        // it in that case.
        divider = ta.getDrawable(0);
        // The TypedArray is recycled right after the one read, because it holds no reference to
        // the drawable.
        ta.recycle();
    }

    /**
     * Additionally fills the divider with the given color and size.
     */
    public DividerItemDecoration2(Context context, int orientation, int dividerSize, int dividerColor) {
        // Chaining keeps the theme drawable as well, so both are painted and the color rectangle
        // is drawn over it.
        this(context, orientation);
        this.dividerSize = dividerSize;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(dividerColor);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Every item gets dividerSize extra pixels at its bottom only, in either orientation; with
        // the first constructor that is the default 2.
        outRect.set(0, 0, 0, dividerSize);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // VERTICAL draws vertical strips beside each child; any other orientation reaching here is
        // HORIZONTAL, because the constructor has already rejected other values.
        if (orientation == VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    /**
     * horizontal mode
     */
    private void drawHorizontal(Canvas c, RecyclerView parent) {
        // Horizontal strips span the parent's width inside its left and right padding.
        final int left = parent.getPaddingLeft();
        final int right = parent.getMeasuredWidth()
                - parent.getPaddingRight();
        int childSize = parent.getChildCount();
        for (int i = 0; i < childSize; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            //上
            final int top = child.getBottom() + params.bottomMargin;
            //下
            final int bottom = top + dividerSize;
            //draw divider
            if (divider != null) {
                // A child with bottom 100, bottomMargin 8 and dividerSize 2 gets a strip from
                // y=108 to y=110.
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            //draw divider with specific color if used
            if (paint != null) {
                // paint is set only by the four-argument constructor, so the plain color fill
                // appears only then.
                c.drawRect(left, top, right, bottom, paint);
            }
        }
    }

    /**
     * vertical mode
     */
    private void drawVertical(Canvas c, RecyclerView parent) {
        // Vertical strips span the parent's height inside its top and bottom padding.
        final int top = parent.getPaddingTop();
        final int bottom = parent.getMeasuredHeight()
                - parent.getPaddingBottom();

        final int childSize = parent.getChildCount();
        for (int i = 0; i < childSize; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            // A child with right edge 300, rightMargin 0 and dividerSize 2 gets a strip from x=300
            // to x=302.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + dividerSize;
            //draw divider
            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            //draw divider
            if (paint != null) {
                c.drawRect(left, top, right, bottom, paint);
            }
        }
    }
}
