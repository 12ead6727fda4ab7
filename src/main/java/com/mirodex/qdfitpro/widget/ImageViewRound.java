/*
 * Draws the view's drawable clipped to a circle, a rounded rectangle or an oval by filling that
 * shape with a bitmap shader instead of letting ImageView draw the image. onMeasure squares the
 * view when the type is circle, onSizeChanged rebuilds the rectangle used for the other two
 * shapes, and each onDraw calls updateShader to turn the drawable into a bitmap, scale it and set
 * it on the paint before drawing the shape. The type field starts at 0, so a new view is circular
 * until setType changes it.
 */
package com.mirodex.qdfitpro.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * @description: 圆形、圆角矩形、椭圆ImageView
 */
@SuppressLint("AppCompatCustomView")
public class ImageViewRound extends ImageView {
    // 画笔
    private Paint paint;
    // 控件类型
    private int type;
    // 图片缩放矩阵
    private Matrix matrix;
    // 圆形
    private int size;
    /**
     * Half of size, set together with it in onMeasure; it is both the circle's center coordinate
     * on each axis and its base radius.
     */
    private int radius;
    // 圆角矩形
    private int roundRadius;
    // 椭圆
    private RectF rect;

    public ImageViewRound(Context context) {
        this(context, null);
    }

    public ImageViewRound(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageViewRound(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // paint and matrix must exist before the first draw, because updateShader and onDraw use
        // them without null checks.
        initPaint();
    }

    /**
     * 图片着色
     */
    private void updateShader() {

        Drawable drawable = getDrawable();
        if (null == drawable) {
            return;
        }

        // Non-bitmap drawables are rendered into a new bitmap at their intrinsic size (or the
        // view's size when they have none) on every draw.
        Bitmap bitmap = drawableToBitmap(drawable);
        // 着色器
        BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        // Stays 1 for type values other than 0, 1 and 2, so the bitmap is then drawn at its own
        // size.
        float scale = 1.0f;

        if (type == 0) {
            // Scales the bitmap's shorter side to the circle's diameter; e.g. size 200 and a
            // 400x300 bitmap give bSize 300 and scale 0.667, so the bitmap becomes 267x200 and the
            // square shows its left part.
            int bSize = Math.min(bitmap.getWidth(), bitmap.getHeight());
            scale = size * 1.0f / bSize;

        }
        else if (type == 1 || type == 2) {
            // 圆角矩形、椭圆
            scale = Math.max(getWidth() * 1.0f / bitmap.getWidth(), getHeight() * 1.0f / bitmap.getHeight());
        }
        // shader的变换矩阵
        matrix.setScale(scale, scale);
        // The matrix scales from the view's top-left; e.g. type 1 in a 300x150 view with a 100x100
        // bitmap gives scale max(3, 1.5) = 3, so the 300x300 bitmap covers the view and its lower
        // 150 px fall outside.
        bitmapShader.setLocalMatrix(matrix);
        paint.setShader(bitmapShader);

    }

    /**
     * 将drawable图片转换成Bitmap
     */
    private Bitmap drawableToBitmap(Drawable drawable) {

        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Falls back to the view's size, and never below 1, because Bitmap.createBitmap rejects
        // zero or negative dimensions.
        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : Math.max(getWidth(), 1);
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : Math.max(getHeight(), 1);
        // 将drawable画到bitmap上面
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Without bounds the drawable would not know to fill the new bitmap.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * 初始化画笔
     */
    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);// 抗锯齿
        matrix = new Matrix();
        // 10 px is the corner radius used until setRoundRadius changes it.
        roundRadius = 10;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is never called, so the shaped shader fill below is the only image drawing.
        if (null == getDrawable()) {
            return;
        }
        // 着色
        updateShader();
        if (type == 0) {
            // The circle is centered at (radius, radius) and shrunk by half the top padding; e.g.
            // size 200 and paddingTop 20 give a radius of 90.
            canvas.drawCircle(radius, radius, radius - getPaddingTop() / 2, paint);
        }
        else if (type == 1) {
            paint.setColor(Color.RED);
            canvas.drawRoundRect(rect, roundRadius, roundRadius, paint);
        }
        else if (type == 2) {
            canvas.drawOval(rect, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only when the type is circle at measure time; e.g. 300x200 measured becomes 200x200 with
        // radius 100.
        if (type == 0) {
            // 圆形另作处理(保证宽高一致)
            size = Math.min(getMeasuredWidth(), getMeasuredHeight());
            radius = size / 2;
            setMeasuredDimension(size, size);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The rectangle spans the whole view and ignores padding; it is only used for types 1 and
        // 2.
        rect = new RectF(0, 0, getWidth(), getHeight());
    }

    /**
     * 设置圆角度数
     */
    public void setRoundRadius(int roundRadius) {
        // Redraws only on a real change.
        if (this.roundRadius != roundRadius) {
            this.roundRadius = roundRadius;
            invalidate();
        }
    }

    /**
     * 设置控件类型（0：圆形 1：圆角矩形 2：椭圆）
     */
    public void setType(int type) {
        // Only invalidates, with no new layout pass, so switching to circle squares the view only
        // at its next measure.
        if (this.type != type) {
            this.type = type;
            invalidate();
        }
    }
}
