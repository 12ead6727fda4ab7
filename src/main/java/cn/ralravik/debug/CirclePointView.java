/*
 * Draws 36 dots evenly spaced on a circle and colours the first ones blue according to a
 * percentage. animateProgress runs the float progress toward a target and redraws on each frame.
 * onDraw rounds the current progress to a count of lit dots.
 */
package cn.ralravik.debug;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Update progress as a ring of points: 0 to 100 lights the points clockwise from 12 o'clock.
 * animateProgress moves from the progress shown to the new one.
 */
public class CirclePointView extends View {
    /**
     * Each dot stands for 100 / 36, about 2.8 percent.
     */
    private static final int POINTS = 36;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float progress = 0;
    /**
     * The animator is kept so that a new call can cancel one still running before starting a new
     * run.
     */
    private ValueAnimator animator;

    public CirclePointView(Context context) {
        this(context, null);
    }

    public CirclePointView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void animateProgress(int target) {
        if (animator != null) {
            animator.cancel();
        }
        // The target is clamped to 0 to 100. The run starts from the progress shown, even in the
        // middle of an animation, so the ring does not jump.
        animator = ValueAnimator.ofFloat(progress, Math.max(0, Math.min(100, target)));
        animator.setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // The dot radius is one twelfth of half the shorter side. The circle's radius subtracts it
        // so the outer dots stay inside the view.
        float dot = Math.min(cx, cy) / 12f;
        float radius = Math.min(cx, cy) - dot;
        // For example, progress 50 lights 50 * 36 / 100 = 18 dots, while progress 1 gives 0.36 and
        // rounds to 0 lit.
        int lit = Math.round(progress * POINTS / 100f);
        for (int i = 0; i < POINTS; i++) {
            // Subtracting 90 degrees puts dot 0 at the top. Because screen y grows downward,
            // rising angles go clockwise.
            double angle = Math.toRadians(i * 360.0 / POINTS - 90);
            paint.setColor(i < lit ? Color.rgb(0x2E, 0x7D, 0xF6) : Color.LTGRAY);
            canvas.drawCircle(cx + (float) (radius * Math.cos(angle)), cy + (float) (radius * Math.sin(angle)), dot, paint);
        }
    }
}
