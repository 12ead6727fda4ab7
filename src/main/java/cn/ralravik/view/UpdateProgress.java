/*
 * A fixed-size view drawing a white disc with a green ring and a green dot that moves clockwise
 * from the top as progress goes from 0 to 100. setCurrentPr stores a 0–1 fraction and invalidates.
 * onDraw then shifts the canvas by the padding and places the dot using the sine and cosine of the
 * progress angle.
 */
package cn.ralravik.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class UpdateProgress extends View {

    private static int ringColor = Color.parseColor("#60be50");
    private static int dotColor = Color.parseColor("#60be50");
    private static int ringStrokeWidth = 8;
    /**
     * The radius is in raw pixels with no density scaling, and it is the radius of the dot's
     * track; the ring lies ringOffset beyond it.
     */
    private static int radius = 200;
    private static int dotStrokeWidth = 4;
    private static float dotInset = 8;
    /**
     * The ring radius is radius + ringOffset (220), and the dot radius is ringOffset − dotInset,
     * which is 12.
     */
    private static float ringOffset = 20;

    private static Paint ringPaint;
    private static Paint dotPaint;
    private Paint backgroundPaint;
    /**
     * The style fields above are static, and each onDraw replaces the shared paints.
     * progress is held per instance, so setCurrentPr moves only this view's dot.
     */
    private float progress = 0;

    public UpdateProgress(Context context) {
        super(context);
    }

    public UpdateProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UpdateProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void initPaints() {
        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setDither(true);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(ringStrokeWidth);
        ringPaint.setColor(ringColor);

        dotPaint = new Paint();
        dotPaint.setAntiAlias(true);
        dotPaint.setDither(true);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(dotColor);

        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setDither(true);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(Color.WHITE);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        initPaints();
        canvas.save();

        // The shift is padding + 20 + 4, so the ring's outer stroke edge at 200 − 220 − 4 lands
        // exactly on the padding and its far edge at 448.
        canvas.translate(getPaddingLeft() + ringOffset + ringStrokeWidth / 2f, getPaddingTop() + ringOffset + ringStrokeWidth / 2f);

        //draw backgroundPaint
        canvas.drawCircle(radius, radius, radius + ringOffset, backgroundPaint);

        //draw ring
        canvas.drawCircle(radius, radius, radius + ringOffset, ringPaint);
        //draw dot position factor
        double degree0, da, db, dc;
        da = progress * 360;
        // For progress 0.25 the angle is π/2.
        degree0 = (float) Math.abs(Math.PI * da / 180);
        da = Math.sin(degree0);
        // The dot's position relative to the track center (200, 200) is (r·sin, −r·cos), so 0 is
        // at the top, 0.25 gives (400, 200) and 0.5 gives (200, 400).
        float dotX = (float) Math.abs(radius * da + radius);
        db = radius;
        dc = Math.cos(degree0);
        float dotY = (float) Math.abs(db - radius * dc);
        canvas.drawCircle(dotX, dotY, ringOffset - dotInset, dotPaint);

        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);

        // The measured size allows for the larger of the two strokes, which is 8.
        int strokeWidth = Math.max(ringStrokeWidth, dotStrokeWidth);

        // An EXACTLY spec is passed through unchanged.
        int width = widthMeasureSpec;
        // For AT_MOST and UNSPECIFIED the size is forced to 2·(200 + 20) + 8 = 448 plus padding; an
        // AT_MOST limit is not applied.
        if (widthSpecMode != MeasureSpec.EXACTLY)
            width = MeasureSpec.makeMeasureSpec((int) (2 * (radius + ringOffset)) + strokeWidth + getPaddingLeft() + getPaddingRight(), MeasureSpec.EXACTLY);

        int height = heightMeasureSpec;
        if (heightSpecMode != MeasureSpec.EXACTLY)
            height = MeasureSpec.makeMeasureSpec((int) (2 * (radius + ringOffset)) + strokeWidth + getPaddingTop() + getPaddingBottom(), MeasureSpec.EXACTLY);

        super.onMeasure(width, height);
    }

    public void setCurrentPr(float currentPr) {
        // Input is on a 0–100 scale, so 50 becomes 0.5, which puts the dot at the bottom.
        progress = currentPr / 100;
        invalidate();
    }
}
