/*
 * Draws a circular progress ring: a faint full circle as the track, and over it an opaque,
 * round-capped arc whose sweep is progress/max of 360 degrees. setMax and setProgress store a
 * value and request a redraw. All geometry is recomputed from the current size in every onDraw.
 */
package cn.ralravik.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class HomeProgressView extends View {

    /**
     * The sweep divides by max, so max is expected to be nonzero.
     */
    private int max = 100;
    private int progress = 0;

    Paint paint;
    private float arcRadius;
    private float strokeWidth;
    private float viewHeight;
    private float viewWidth;

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
    }

    public HomeProgressView(Context context) {
        this(context, null);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        viewWidth = getWidth();
        viewHeight = getHeight();

        // The stroke is one sixteenth of the width; for example, a 160 px wide view gets a 10 px
        // stroke.
        strokeWidth = viewWidth / 16;
        paint.setStrokeWidth(strokeWidth);

        arcRadius = (viewWidth / 2f - strokeWidth);

        // Insetting the oval by half the stroke keeps the stroke's outer edge inside the view;
        // with a 10 px stroke on a 160x160 view the oval spans 5..155.
        float left = strokeWidth / 2;
        float top = strokeWidth / 2;
        float right = viewWidth - strokeWidth / 2;
        float bottom = viewHeight - strokeWidth / 2;
        RectF rf = new RectF(left, top, right, bottom);

        // The track is drawn white at alpha 0x20, and the alpha is raised back to full before the
        // progress arc is drawn with the same paint.
        paint.setAlpha(0x20);
        canvas.drawArc(rf, 0, 360f, false, paint);

        paint.setAlpha(0xff);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // The arc starts at -90 degrees, which is the top, and runs clockwise. Multiplying by 1.0f
        // forces float division, so progress 25 of max 100 sweeps 90 degrees instead of truncating
        // to 0.
        canvas.drawArc(rf, -90, progress * 1.0f / max * 360f, false, paint);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public HomeProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }
}
