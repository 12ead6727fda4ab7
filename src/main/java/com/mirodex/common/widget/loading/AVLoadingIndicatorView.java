/*
 * The animation is a Runnable posted to the view itself: show starts it, each tick advances frame
 * and redraws, and hide or detaching removes it.
 */
package com.mirodex.common.widget.loading;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Loading indicator: a ring of eight balls whose brightness runs round while it is shown. The
 * indicator name is kept; every name is drawn as that ring of spinning, fading balls.
 */
public class AVLoadingIndicatorView extends View {

    private static final int BALLS = 8;
    private static final long FRAME_MILLIS = 100;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String indicator = "BallSpinFadeLoaderIndicator";
    private int frame;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            frame = (frame + 1) % BALLS;
            invalidate();
            postDelayed(this, FRAME_MILLIS);
        }
    };

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    public void setIndicator(String indicatorName) {
        indicator = indicatorName;
        invalidate();
    }

    public void show() {
        setVisibility(VISIBLE);
        // Removing first stops repeated show calls from running two loops, which would advance the
        // frames twice as fast.
        removeCallbacks(tick);
        postDelayed(tick, FRAME_MILLIS);
    }

    public void hide() {
        removeCallbacks(tick);
        setVisibility(GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        // Each ball's radius is a fifth of the half-size, and centres sit one ball radius inside
        // the edge; a 100 px view gives radius 50 and balls of 10 centred 40 from the middle.
        float ball = radius / 5;
        for (int i = 0; i < BALLS; i++) {
            double angle = 2 * Math.PI * i / BALLS;
            // Step (i - frame + 8) % 8 + 1 runs 1 to 8 round the ring: with frame 2, ball 2 gets
            // alpha 31 and ball 1 gets 255.
            paint.setAlpha(255 * (1 + (i - frame + BALLS) % BALLS) / BALLS);
            canvas.drawCircle(getWidth() / 2f + (float) Math.cos(angle) * (radius - ball),
                    getHeight() / 2f + (float) Math.sin(angle) * (radius - ball), ball, paint);
        }
    }
}
