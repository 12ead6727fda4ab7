/*
 * Draws an animated step ring: an arc whose colour blends from one colour to another and back
 * around the circle, plus a marker at the arc's leading end. onMeasure squares the view and
 * derives the arc oval, stroke width and marker geometry from its side. setCurrentDegree turns a
 * 0..1 fraction into a target angle, and startAnimation tweens currentDegree toward it,
 * invalidating on every frame so onDraw repaints up to the current angle. The marker geometry is
 * kept in static fields, so all instances share the values from the latest measure pass.
 */
package cn.ralravik.view;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.support.graphics.drawable.ArgbEvaluator;
import android.util.AttributeSet;
import android.view.View;

public class HomeStepProgressBar extends View {

    /**
     * The angle in degrees where the drawn arc ends. Both the animator and spinRunnable write it.
     */
    private int currentDegree = 0;
    private static int tickSize = 60;
    private static int tickInset;
    private static int tickWidth;
    private static int tickTop;
    private static int tickGap;

    @SuppressLint({"NewApi", "RestrictedApi"})
    private int viewWidth;
    private int viewHeight;
    private int viewSize;
    @SuppressLint("RestrictedApi")
    private ArgbEvaluator colorEvaluator = new ArgbEvaluator();
    private boolean gradual = true;
    /**
     * startDegree and targetDegree are the two ends of the next animation, and setCurrentDegree
     * sets them.
     */
    int startDegree;
    int targetDegree;
    private ValueAnimator animator;
    Handler handler = new Handler();
    float colorFraction;

    public HomeStepProgressBar(Context context) {
        this(context, null, 0);
    }

    private Paint arcPaint, fillPaint, tickPaint, centerPaint;
    private RectF arcRect, tickRect;

    public HomeStepProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        arcRect = new RectF();
        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setColor(Color.RED);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(Color.WHITE);
        fillPaint.setStyle(Paint.Style.FILL);

        arcPaint.setStrokeCap(Paint.Cap.ROUND);

        tickRect = new RectF();
        tickPaint= new Paint();
        tickPaint.setAntiAlias(true);
        tickPaint.setColor(Color.BLACK);
        tickPaint.setStrokeWidth(2);
        tickPaint.setStyle(Paint.Style.STROKE);
        tickPaint.setStrokeCap(Paint.Cap.ROUND);

        centerPaint = new Paint();
        centerPaint.setAntiAlias(true);
        centerPaint.setColor(Color.WHITE);
        centerPaint.setStrokeWidth(2);
        centerPaint.setStyle(Paint.Style.FILL);

    }

    public HomeStepProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void drawArcs(Canvas canvas) {
        // The loop steps one degree at a time up to currentDegree and draws a 2-degree slice only
        // at even degrees. The slices abut, so they form a continuous arc that changes colour per
        // slice.
        for (int i = 0; i < currentDegree; i++) {
            // The fraction rises from 0 at degree 0 to 1 at degree 180, then falls back to 0 at
            // 360. For example, i=270 gives 90/180 = 0.5, so the colour reaches the second colour
            // at the bottom and returns.
            if (i <= 180) {
                colorFraction = (float) i / 180;
            } else {
                colorFraction = (float) (360 - i) / 180;
            }
            @SuppressLint("RestrictedApi") Integer evaluate = (Integer) colorEvaluator.evaluate(colorFraction, Color.parseColor("#695CFF"), Color.parseColor("#F56BFF"));
            arcPaint.setColor(evaluate);
            // Subtracting 90 moves degree 0 from the 3 o'clock position to the top.
            if (i % 2 == 0)
                canvas.drawArc(arcRect, i - 90, 2, false, arcPaint);
        }
    }

    private void drawTick(Canvas canvas) {
        // Rotating the canvas about the centre by currentDegree carries the marker, which is drawn
        // at the top, to the arc's end. save and restore keep the rotation from leaking into later
        // drawing.
        canvas.save();
        canvas.rotate(currentDegree, viewSize / 2, viewSize / 2);
        canvas.drawRoundRect(tickRect, tickWidth / 3, tickWidth / 4, fillPaint);
        // The outer two lines sit tickInset/2 to either side of the centre line. The middle line
        // runs further down, to tickSize*7/12.
        canvas.drawLine(viewSize / 2 - tickInset / 2, tickTop + tickGap, viewSize / 2 - tickInset / 2, tickTop + tickGap + tickInset, tickPaint);
        canvas.drawLine(viewSize / 2, tickTop + tickGap, viewSize / 2, tickSize * 7 / 12, tickPaint);
        canvas.drawLine(viewSize / 2 + tickInset / 2, tickTop + tickGap, viewSize / 2 + tickInset / 2, tickTop + tickGap + tickInset, tickPaint);
        canvas.restore();
    }

    public void startAnimation(){
        // Cancelling the previous animator stops its listener from overwriting currentDegree while
        // the new animation runs.
        if (animator != null) {
            animator.cancel();
        }
        // The animation runs once from the angle currently shown to the target, over 500 ms after
        // a 500 ms delay.
        animator = ValueAnimator.ofInt(startDegree, targetDegree);
        animator.setDuration(500);
        animator.setStartDelay(500);
        animator.setRepeatCount(0);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedValue = (int) animation.getAnimatedValue();
                currentDegree = animatedValue;
                invalidate();
            }
        });
        animator.start();
    }

    @SuppressLint("NewApi")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawArcs(canvas);

        // The marker appears only when the target exceeds 36 degrees, a tenth of the circle. The
        // test uses the target, so the marker shows from the start of the animation.
        if (targetDegree > 36) {
            drawTick(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);

        // The square side is the smaller of the two spec sizes, and the spec modes are not
        // consulted.
        if (viewWidth >= viewHeight) {
            viewSize = viewHeight;
        } else {
            viewSize = viewWidth;
        }

        setMeasuredDimension(viewSize, viewSize);

        // For viewSize 500: tickSize is 100 and the oval spans 50..450. Below that, tickWidth is
        // 33, tickTop 33, tickInset 16 and tickGap 8. The marker rect spans 234..266 horizontally
        // and 33..66 vertically.
        tickSize = viewSize / 5;
        // The inset is half of the tickSize computed for this measure pass.
        arcRect.left = tickSize / 2;
        arcRect.top = tickSize / 2;
        arcRect.right = viewSize - tickSize / 2;
        arcRect.bottom = viewSize - tickSize / 2;

        tickSize = viewSize / 5;
        tickWidth = tickSize / 3;
        tickTop = (tickSize - tickWidth) / 2;
        tickInset = tickWidth / 2;
        tickGap = tickInset / 2;

        tickRect.left = viewSize / 2 - tickWidth / 2;
        tickRect.top = tickTop;
        tickRect.right = viewSize / 2 + tickWidth / 2;
        tickRect.bottom = tickTop + tickWidth;

        // The stroke width equals tickSize while the oval is inset by half of it, so the stroke's
        // outer edge reaches the view edge.
        arcPaint.setStrokeWidth(tickSize);
    }

    public void setCurrentDegree(float currentProgress){
        // Starting from the angle now shown means a new target set mid-animation continues from
        // where the arc is.
        startDegree = this.currentDegree;
        // For example, 0.25 gives 90 degrees; the int cast truncates any fraction of a degree.
        targetDegree = (int) (360 * currentProgress);
        startAnimation();
    }

    /**
     * 是否渐变显示弧度
     */
    public void setGradual(boolean gradual) {
        this.gradual = gradual;
    }

    Runnable spinRunnable = new Runnable() {
        @Override
        public void run() {
            // Each run redraws, reschedules itself on handler after 6 ms and advances one degree,
            // restarting at 0 once the angle passes 360.
            if (currentDegree > 360){
                currentDegree = 0;
            }
            invalidate();
            handler.postDelayed(this,6);
            currentDegree = currentDegree + 1;
        }
    };
}
