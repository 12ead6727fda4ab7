/*
 * A custom view that lays out a large top circle and two smaller side circles, and animates a side
 * circle trading places with the top one when it is tapped. onSizeChanged derives the radii and
 * three origin centers from the padded size, and builds two straight paths, left-to-top and
 * top-to-right, each wrapped in a PathMeasure. During the 300 ms animator, the positions of the
 * tapped side circle and the top circle are read from one of those measures in opposite
 * directions, and onDraw blends their radii by progress. onTouchEvent turns a short press into
 * handleClick, which picks the direction, starts the animator and notifies the OnTopDownListener.
 * Touches are swallowed while the animator runs, and when it ends the positions snap back to their
 * origins.
 */
package cn.ralravik.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import cn.dortafen.sport.R;

import app.common.util.CoordinateConverter;

public class ThreeCircleView extends View {
    /**
     * Three dp are converted to pixels once, when the class loads, and that value is shared by
     * every instance's paint.
     */
    private static final int strokeWidth = CoordinateConverter.dpToPx(3);
    /**
     * These font metrics are read only by getFontBaseLine.
     */
    Paint.FontMetricsInt fontMetrics;
    private ValueAnimator animator;
    private Paint paint;
    private float outerRadius;
    private float innerRadius;
    private float[] leftPos, rightPos, topPos; // three round's center position
    private float[] leftOrigin, rightOrigin, topOrigin; //three round's Origin center position
    private OnTopDownListener topDownListener;
    private RectF bounds;
    /**
     * These are the ACTION_DOWN coordinates, compared at ACTION_UP to tell a tap from a drag.
     */
    private float[] touchDownPos = new float[2];
    /**
     * This array receives the tangent output of getPosTan; the animation uses only the position
     * output.
     */
    private float[] movingPos;
    /**
     * Progress runs from 0 to 1 during the animation and blends the radii in onDraw;
     * resetPositions puts it back to 0.
     */
    private float progress = 0;
    private PathMeasure topLeftMeasure, topRightMeasure; // topLeft and topRight Path Measurer
    /**
     * This selects which side circle swaps with the top one; handleClick sets it, and the update
     * listener and onDraw read it.
     */
    private Direction direction = Direction.LEFT;
    private boolean interactive = true; // animation is running,touch event will be unenable.

    public ThreeCircleView(Context context) {
        this(context, null);
    }

    public ThreeCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThreeCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ThreeCircleView, defStyleAttr, 0);

        a.recycle();

        initView();
    }

    private void initView() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
        fontMetrics = paint.getFontMetricsInt();
        bounds = new RectF();
        leftPos = new float[2];
        rightPos = new float[2];
        topPos = new float[2];
        leftOrigin = new float[2];
        rightOrigin = new float[2];
        topOrigin = new float[2];
        movingPos = new float[2];

        animator = ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                if (direction == Direction.LEFT) {
                    // The left circle sits at length·progress along the left-to-top segment and
                    // the top circle at length·(1−progress), so at 0.25 the left one is a quarter
                    // of the way up and the top one a quarter of the way down.
                    topLeftMeasure.getPosTan(topLeftMeasure.getLength() * progress, leftPos, movingPos);
                    topLeftMeasure.getPosTan(topLeftMeasure.getLength() * (1 - progress), topPos, movingPos);
                    // The dirty rectangle runs from the left circle's left edge to the top
                    // circle's right edge, and from the top circle's top to the bottom of the left
                    // circle, with 1 px of slack before truncating to int.
                    invalidate((int) (leftOrigin[0] - innerRadius - 1f),
                            (int) (topOrigin[1] - outerRadius - 1f),
                            (int) (topOrigin[0] + outerRadius + 1f),
                            (int) (leftOrigin[1] + innerRadius + 1f));
                } else {
                    topRightMeasure.getPosTan(topRightMeasure.getLength() * (1 - progress), rightPos, movingPos);
                    topRightMeasure.getPosTan(topRightMeasure.getLength() * progress, topPos, movingPos);
                    invalidate((int) (topOrigin[0] - outerRadius - 1f),
                            (int) (topOrigin[1] - outerRadius - 1f),
                            (int) (rightOrigin[0] + innerRadius + 1f),
                            (int) (rightOrigin[1] + innerRadius + 1f));
                }
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Clearing this makes onTouchEvent consume touches until the animation ends.
                interactive = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                interactive = true;
                // The circles jump back to their origins, and progress returns to 0 so the radii
                // go back to their base sizes.
                resetPositions();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    public CircleData getCircleDataLeft() {
        return null;
    }

    public void setCircleDataLeft(CircleData data) {
        // This repaints only the square around the left origin: the inner radius plus 1 px on each
        // side.
        invalidate((int) (leftOrigin[0] - innerRadius - 1f),
                (int) (leftOrigin[1] - innerRadius - 1f),
                (int) (leftOrigin[0] + innerRadius + 1f),
                (int) (leftOrigin[1] + innerRadius + 1f));

    }

    public CircleData getCircleDataRight() {
        return null;
    }

    public void setCircleDataRight(CircleData data) {
        invalidate((int) (rightOrigin[0] - innerRadius - 1f),
                (int) (rightOrigin[1] - innerRadius - 1f),
                (int) (rightOrigin[0] + innerRadius + 1f),
                (int) (rightOrigin[1] + innerRadius + 1f));

    }

    public CircleData getCircleDataTop() {
        return null;
    }

    public void setCircleDataTop(CircleData data) {
        invalidate((int) (topOrigin[0] - outerRadius - 1f),
                (int) (topOrigin[1] - outerRadius - 1f),
                (int) (topOrigin[0] + outerRadius + 1f),
                (int) (topOrigin[1] + outerRadius + 1f));
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Log.d("rd96", "onSizeChanged");
        int minwidth = w - getPaddingLeft() - getPaddingRight();
        int minheight = h - getPaddingBottom() - getPaddingTop();

        float baseLineY;

        // The outer radius is a sixth of the padded width, truncated; for a width of 600 the outer
        // radius is 100 and the inner radius is (int) 92.86, which is 92.
        outerRadius = (int) (minwidth * .16666667f);
        innerRadius = (int) (outerRadius * .9285714f);

        // The side centers sit one inner radius above the padded bottom, so those circles touch
        // the bottom padding.
        baseLineY = getPaddingTop() + minheight - innerRadius;

        // 中心点坐标
        float dis = (float) ((2 * innerRadius - 10) * Math.cos(Math.PI / 5));
        // minwidth / 2 is integer division, so an odd width drops half a pixel. The x values add
        // left padding and the y values add top padding.
        leftOrigin[0] = leftPos[0] = getPaddingLeft() + minwidth / 2 - dis;
        leftOrigin[1] = leftPos[1] = baseLineY;
        topOrigin[0] = topPos[0] = getPaddingLeft() + minwidth / 2;
        // The top center is one outer radius below the top padding, so the top circle touches it.
        topOrigin[1] = topPos[1] = getPaddingTop() + outerRadius;
        rightOrigin[0] = rightPos[0] = getPaddingLeft() + minwidth / 2 + dis;
        rightOrigin[1] = rightPos[1] = baseLineY;


        Path topLeftPath = new Path(), topRightPath = new Path();
        topLeftPath.rLineTo(0, 0);
        topLeftPath.moveTo(leftPos[0], leftPos[1]);
        topLeftPath.lineTo(topPos[0], topPos[1]);
        // Distance 0 along this measure is the left center and getLength() is the top center,
        // which the update listener relies on.
        topLeftMeasure = new PathMeasure(topLeftPath, false);
        topRightPath.rLineTo(0, 0);
        topRightPath.moveTo(topPos[0], topPos[1]);
        topRightPath.lineTo(rightPos[0], rightPos[1]);
        // Here distance 0 is the top center and getLength() is the right center, so the right-hand
        // direction uses 1−progress for the right circle.
        topRightMeasure = new PathMeasure(topRightPath, false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float topRadius, otherRadius;
        // The top circle shrinks from the outer radius to the inner radius while the moving side
        // circle grows by the same amount; with radii of 100 and 92 at progress 0.5, both are 96.
        topRadius = outerRadius - (outerRadius - innerRadius) * progress;
        otherRadius = innerRadius + (outerRadius - innerRadius) * progress;

        int restoreCount = canvas.save();

        // The side circle that stays put keeps the inner radius. The top circle is drawn last, so
        // it sits over the others.
        if (direction == Direction.LEFT) {
            drawCircleData(canvas, rightPos[0], rightPos[1], innerRadius, null);
            drawCircleData(canvas, leftPos[0], leftPos[1], otherRadius, null);
        } else {
            drawCircleData(canvas, leftPos[0], leftPos[1], innerRadius, null);
            drawCircleData(canvas, rightPos[0], rightPos[1], otherRadius, null);
        }
        drawCircleData(canvas, topPos[0], topPos[1], topRadius, null);

        canvas.restoreToCount(restoreCount);
    }

    private float getFontBaseLine() {
        // This takes half the font's top-to-bottom height, adds the ascent (which is negative) and
        // subtracts twice the descent.
        return (fontMetrics.bottom - fontMetrics.top) / 2 + fontMetrics.ascent - fontMetrics.descent * 2;
    }

    /**
     * 处理click事件
     *
     * @param x:touched point x
     * @param y:touched point y
     */
    private void handleClick(float x, float y) {
        // Side circles are hit-tested with innerRadius and the top circle with outerRadius. A left
        // or top hit returns early; only a miss on both reaches the right-circle test.
        float[] pts = {x, y};
        if (distance(pts, leftPos) < innerRadius) {
            direction = Direction.LEFT;
            animator.start();
            topDownListener.onSwitch(0);
            return;
        } else if (distance(pts, topPos) < outerRadius) {
            topDownListener.onTopClick();
            return;
        }

        if (distance(pts, rightPos) < innerRadius) {
            direction = Direction.RIGHT;
            topDownListener.onSwitch(1);
            animator.start();
        }
    }

    private void drawCircleData(Canvas canvas, float x, float y, float radius, CircleData circleData) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.d("rd96", " mAnimatorValue::" + progress);
        // While the animator runs, every event is consumed, so the gesture goes neither to
        // handleClick nor to the parent.
        if (!interactive) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownPos[0] = event.getX();
                touchDownPos[1] = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // The integer distance truncates, so a slip of 10.9 px still counts as a tap,
                // while 11 px or more returns false and skips the click.
                if (distance(touchDownPos, new float[]{event.getX(), event.getY()}) > 10) {
                    return false;
                }
                handleClick(event.getX(), event.getY());
                break;
        }
        // Returning true for ACTION_DOWN keeps the following MOVE and UP events coming to this
        // view.
        return true;
    }

    /**
     * get distance between two point
     *
     * @return distance
     */
    private int distance(float[] pts1, float[] pts2) {
        // A null or short array yields a distance of 0.
        if (pts1 == null || pts1.length < 2 || pts2 == null || pts2.length < 2) {
            return 0;
        }
        // The Euclidean distance is cut to an int toward zero: offsets of (3, 4) give 5, and
        // offsets of (1, 1) give 1.
        return (int) Math.sqrt(
                Math.pow(Math.abs(pts1[0] - pts2[0]), 2)
                        + Math.pow(Math.abs(pts1[1] - pts2[1]), 2)
        );

    }

    /**
     * init circle position
     */
    private void resetPositions() {
        // Copying the values back into the existing arrays keeps the same arrays that getPosTan
        // writes into.
        System.arraycopy(leftOrigin, 0, leftPos, 0, leftOrigin.length);
        System.arraycopy(rightOrigin, 0, rightPos, 0, rightOrigin.length);
        System.arraycopy(topOrigin, 0, topPos, 0, topOrigin.length);
        progress = 0;
    }


    public void setOnTopDownListener(OnTopDownListener onTopDownListener) {
        // Only one listener is kept; a later call replaces the earlier one.
        topDownListener = onTopDownListener;
    }

    public interface OnTopDownListener {

        /**
         * Called with 0 when the left circle is tapped, 1 for the right one.
         */
        void onSwitch(int i);

        /**
         * This is called when a tap lands within the outer radius of the top center and has not
         * already matched the left circle.
         */
        void onTopClick();
    }

    /**
     * This class has no members, and onDraw passes null wherever it is taken.
     */
    public static class CircleData {
    }

    /**
     * The value says which side circle, left or right, is trading places with the top circle.
     */
    private enum Direction {
        LEFT, RIGHT
    }
}
