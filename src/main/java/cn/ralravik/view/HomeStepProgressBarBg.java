/*
 * Draws a background ring of dashes, one every two degrees, and overdraws in white the dashes
 * within the progress fraction. In solid mode every dash is white at a shared alpha, which
 * startAnimation pulses between 40 and 80 without end. Otherwise each dash gets an alpha from a
 * fixed profile around the ring. onMeasure squares the view and sizes the oval and stroke width
 * from a fifth of its side.
 */
package cn.ralravik.view;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.graphics.drawable.ArgbEvaluator;
import android.util.AttributeSet;
import android.view.View;

import com.mirodex.qdfitpro.R;

public class HomeStepProgressBarBg extends View {

    private int counter = 0;
    private RectF arcRect, tickRect;
    private static int strokeSize = 60;

    private static int tickOffset;
    private static int tickHalf;
    private static int tickWidth;
    private static int tickTop;


    @SuppressLint({"NewApi", "RestrictedApi"})
    private int viewWidth;
    private int viewHeight;
    ValueAnimator animator;
    private int viewSize;
    @SuppressLint("RestrictedApi")
    private ArgbEvaluator colorEvaluator = new ArgbEvaluator();
    /**
     * alpha is the shared dash alpha for solid mode. It starts at 0, so solid dashes are
     * transparent until the first animation frame.
     */
    int alpha;
    private boolean enabled = true;
    /**
     * This default fraction of 0.8 applies until setCurrentProgress is called.
     */
    private float progress = 0.8f;
    private Paint ringPaint, strokePaint;
    float colorFraction;
    boolean solid = true;

    public HomeStepProgressBarBg(Context context) {
        this(context, null, 0);
    }

    public HomeStepProgressBarBg(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeStepProgressBarBg(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);

        ringPaint.setColor(context.getResources().getColor(R.color.color_251E39));
        strokePaint.setColor(context.getResources().getColor(R.color.white));
        arcRect = new RectF();

        ringPaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStyle(Paint.Style.STROKE);

        tickRect = new RectF();
    }

    private void drawRing(Canvas canvas) {

        if (solid)
            ringPaint.setColor(Color.WHITE);
        else
            ringPaint.setColor(Color.parseColor("#30264e"));
        for (int i = 0; i < 360; i++) {
            if (solid)
                ringPaint.setAlpha(alpha);
            else {
                // The profile rises from 0 at degree 0 to 0.5 at degree 90. It then climbs to
                // about 0.8 by degree 270 and falls back toward 0 by 359; for example, i=270 gives
                // 0.8 and i=359 gives about 0.009.
                if (i < 90) {
                    colorFraction = (float) i / 180;
                } else if (i < 270) {
                    colorFraction = ((float) i - 90) / 180 * 0.3f + 0.5f;
                } else {
                    colorFraction = (1 - (float) (i - 270) / 90) * 0.8f;
                }
                // Blending the ints 0 and 255 as packed colours yields an alpha from 0 to 255 that
                // grows with the fraction.
                @SuppressLint("RestrictedApi") Integer evaluate = (Integer) colorEvaluator.evaluate(colorFraction, 0, 255);
                ringPaint.setAlpha(evaluate);
            }
            // Dashes are 0.7 degrees wide and placed only at even degrees, which leaves gaps
            // between them. The -90 offset puts degree 0 at the top.
            if (i % 2 == 0) {
                canvas.drawArc(arcRect, i - 90, 0.7f, false, ringPaint);
            }
            // For progress 0.5 the dashes with i below 180 are overdrawn white, covering the half
            // of the ring clockwise from the top.
            if (i < (int) (progress * 360) && i % 2 == 0)
                canvas.drawArc(arcRect, i - 90, 0.7f, false, strokePaint);
        }
    }

    public void startAnimation() {
        // The alpha climbs from 40 to 80 over 2.5 s, reverses, and repeats indefinitely, and every
        // frame requests a redraw.
        animator = ValueAnimator.ofInt(40, 80);
        animator.setDuration(2500);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                alpha = (int) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    /**
     * This must follow startAnimation, since the animator is created only there.
     */
    public void stopAnimation(){
        animator.cancel();
    }

    @SuppressLint("NewApi")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawRing(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);

        if (viewWidth >= viewHeight) {
            viewSize = viewHeight;
        } else {
            viewSize = viewWidth;
        }

        setMeasuredDimension(viewSize, viewSize);

        // For viewSize 500: strokeSize is 100 and the oval spans 50..450, so the 100 px stroke
        // fills the band from the edge 100 px inward.
        strokeSize = viewSize / 5;
        // The inset is half of the strokeSize computed for this measure pass.
        arcRect.left = strokeSize / 2;
        arcRect.top = strokeSize / 2;
        arcRect.right = viewSize - strokeSize / 2;
        arcRect.bottom = viewSize - strokeSize / 2;

        strokeSize = viewSize / 5;

        tickWidth = strokeSize / 3;

        tickTop = (strokeSize - tickWidth) / 2;

        tickHalf = tickWidth / 2;
        tickOffset = tickHalf / 2;



        tickRect.left = viewSize / 2 - tickWidth / 2;
        tickRect.top = tickTop;
        tickRect.right = viewSize / 2 + tickWidth / 2;
        tickRect.bottom = tickTop + tickWidth;

        ringPaint.setStrokeWidth(strokeSize);
        // Both paints get the same width, so a white dash covers its background dash exactly.
        strokePaint.setStrokeWidth(HomeStepProgressBarBg.strokeSize);
    }

    public void setCurrentProgress(float currentProgress) {
        progress = currentProgress;
        invalidate();
    }

}
