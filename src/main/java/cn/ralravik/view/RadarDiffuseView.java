/*
 * Radar-style pulse: a filled core circle with expanding rings that fade as they grow, and the
 * core drawn on top. Each ring is stored as a factor from 0 to 1. Every onDraw maps each factor to
 * a radius between coreRadius and maxRadius and to an alpha from 255 to 0, then advances it. It
 * then adds and drops rings and schedules the next frame unless stopped. Attaching or becoming
 * visible starts the loop, and detaching or hiding stops it. hideAfterRipple lets the rings finish
 * before the view hides itself.
 */
package cn.ralravik.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.mirodex.qdfitpro.R;

import java.util.ArrayList;
import java.util.List;

public class RadarDiffuseView extends View {
    /**
     * Both colours are overwritten in the constructor from the layout attributes.
     */
    private int coreColor = getResources().getColor(R.color.colorAccent2);
    private int rippleColor = getResources().getColor(R.color.colorPrimary2);

    private float centerX;
    private float centerY;
    private float currentRadius = 0;
    private float maxRadius;
    private boolean animating;
    private boolean stopped = false;
    private DecelerateInterpolator interpolator = new DecelerateInterpolator(1f);
    private Paint ripplePaint;
    private Paint corePaint;
    /**
     * Added to each ring's factor every frame, so a ring needs about 94 frames (1 / 0.010666667 =
     * 93.75) to grow from the core to the edge.
     */
    private float rippleSpeed = 0.010666667f;
    /**
     * Ring factors, oldest first; the list starts with one ring at 0.
     */
    private List<Float> ripples;
    private float coreRadius;
    /**
     * Set by start and consumed by the next onDraw, which turns it back into animating.
     */
    private boolean startRequested;

    public RadarDiffuseView(Context context) {
        this(context, null);
    }

    public RadarDiffuseView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read by index: 0 is the ring colour, 1 the core radius (100 px if absent)
        // and 2 the core colour.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, cn.dortafen.sport.R.styleable.RadarDiffuseView);
        rippleColor = typedArray.getColor(0, getResources().getColor(R.color.colorAccent2));
        coreRadius = typedArray.getDimension(1, 100);
        coreColor = typedArray.getColor(2, getResources().getColor(R.color.colorPrimary2));
        typedArray.recycle();
        initPaints();
    }


    private void initPaints() {
        ripples = new ArrayList<>();
        ripples.add(0F);

        ripplePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ripplePaint.setDither(true);
        ripplePaint.setColor(rippleColor);
        ripplePaint.setStyle(Paint.Style.FILL);
        ripplePaint.setStrokeWidth(4);

        corePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        corePaint.setDither(true);
        corePaint.setStyle(Paint.Style.FILL);
        corePaint.setColor(coreColor);
    }

    /**
     * When set, no new rings are added once three exist, and the view hides when the newest ring
     * reaches factor 1.
     */
    private boolean postGone = false;

    public void hideAfterRipple() {
        postGone = true;
        postInvalidate();
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void start() {
        Log.d("waiwen", "onDraw:    startAnimation");
        // Does nothing while hidden; onVisibilityChanged calls start again when the view becomes
        // visible.
        if (this.getVisibility() != View.VISIBLE) {
            return;
        }
        animating = true;
        this.startRequested = true;
        this.stopped = false;
        postInvalidate();
    }

    public void stopAnimation() {
        Log.d("waiwen", "onDraw:    stopAnimation");
        animating = true;
        this.startRequested = false;
        // Only stops scheduling further frames; a later redraw still draws one frame.
        this.stopped = true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.startRequested) {
            animating = true;
            this.startRequested = false;
        }
        if (!animating) {
            return;
        }
        float factor = 0;
        for (int i = 0; i < ripples.size(); i++) {
            factor = ripples.get(i);
            currentRadius = lerp(coreRadius, maxRadius, factor);
            int alpha = (int) lerp(255, 0, factor);

            ripplePaint.setAlpha(alpha);

            canvas.drawCircle(centerX, centerY, currentRadius, ripplePaint);

            if (factor < 1) {
                // Rings at 1 stay at full radius with alpha 0 until they are dropped as the
                // oldest.
                ripples.set(i, Math.min(factor + rippleSpeed, 1f));
            }
        }

        // Uses the radius of the newest ring, the last one in the loop; a 600 x 600 view gives
        // maxRadius 300, so with coreRadius 100 a new ring is added once the newest passes 100 px,
        // on its second frame; Math.ceil(2.5) is 3.
        if (currentRadius > maxRadius / 3 && (!postGone || ripples.size() < Math.ceil((2.5)))) {
            Log.d("waiwen", "onDraw:  添加");
            ripples.add(0F);
        }
        // Keeps at most five rings by dropping the oldest.
        if (ripples.size() > 5) {
            Log.d("waiwen", "onDraw:    移除");
            ripples.remove(0);
        }
        canvas.drawCircle(centerX, centerY, coreRadius, corePaint);
        Log.d("waiwen", "onDraw:  mPostGone=" + postGone);
        // factor holds the newest ring's value, so hiding waits for the last added ring to finish.
        if (factor >= 1 && postGone) {
            setVisibility(GONE);
        }
        if (!stopped)
            postInvalidateOnAnimation();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Integer halves of the size; the largest ring just touches the nearer pair of edges.
        centerX = w / 2;
        centerY = h / 2;
        Log.e("qob", "onSizeChanged " + maxRadius);
        this.maxRadius = (Math.min(centerX, centerY));
    }


    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE)
            start();
        else
            stopAnimation();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Any visibility change ends a pending hideAfterRipple, including the GONE set from
        // onDraw.
        postGone = false;
    }


    /**
     * Linear interpolation: factor 0 gives start, 1 gives end and 0.5 gives the midpoint.
     */
    private float lerp(float start, float end, @FloatRange(from = 0f, to = 1f) float factor) {
        return start + factor * (end - start);
    }

}
