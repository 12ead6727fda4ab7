/*
 * Holds a line segment as two offsets around its midpoint and fades its paint's alpha while the
 * Android animation runs. The constructor splits the given endpoints into a center plus offsets,
 * so draw renders the segment around the canvas origin rather than at center. startFade sets the
 * alpha range and starts the animation, and on each frame applyTransformation writes the
 * interpolated alpha into the same paint that draw uses.
 */
package animation;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.util.Random;

public class LineAnimation extends Animation {

    /* ========================================
     * attributes
     * ======================================== */

    protected final Paint paint = new Paint();

    public int index;
    public PointF center;

    protected PointF startOffset;
    protected PointF endOffset;

    protected float fromAlpha = 1.0f;
    protected float toAlpha = 0.4f;
    public float randomOffset;

    /* ========================================
     * constructor
     * ======================================== */

    public LineAnimation(int index,PointF startPoint,PointF endPoint,int color,int n){
        super();
        this.index = index;
        // For example, start (0,0) and end (10,4) give center (5,2) and offsets (-5,-2) and (5,2).
        this.center = new PointF((startPoint.x+endPoint.x)/2,(startPoint.y+endPoint.y)/2);
        this.startOffset = new PointF(startPoint.x-this.center.x,startPoint.y-this.center.y);
        this.endOffset = new PointF(endPoint.x-this.center.x,endPoint.y-this.center.y);
        this.setColor(color);
        this.setStrokeWidth(n);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
    }

    /* ========================================
     * public-method
     * ======================================== */

    public void setColor(int color){
        paint.setColor(color);
    }
    public void setStrokeWidth(int strokeWidth){
        paint.setStrokeWidth(strokeWidth);
    }
    public void setAlpha(float alpha) {
        // Maps alpha from 0..1 onto 0..255 with truncation, so 0.4 becomes 102.
        paint.setAlpha( (int) ( alpha * 255 ) );
    }

    public void randomizeOffset(int n){
        // nextInt(n) yields 0..n-1, so negating it and adding n gives a value from 1 to n
        // inclusive; n must be positive or nextInt throws.
        this.randomOffset = -new Random().nextInt(n) + n;
    }

    /* ========================================
     * protected-method
     * ======================================== */

    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Linear from fromAlpha at time 0 to toAlpha at time 1; with the defaults 1.0 and 0.4, the
        // halfway point gives 0.7.
        setAlpha( fromAlpha + ( ( toAlpha - fromAlpha ) * interpolatedTime) );
    }

    public void startFade(float fromAlpha,float toAlpha){
        this.fromAlpha = fromAlpha;
        this.toAlpha = toAlpha;
        super.start();
    }

    /* ========================================
     * public-method
     * ======================================== */

    public void draw(Canvas canvas){
        canvas.drawLine(this.startOffset.x, this.startOffset.y, this.endOffset.x, this.endOffset.y,this.paint);
    }
}
