/*
 * Shows its image as a circle. The current bitmap is wrapped in a clamped BitmapShader, scaled to
 * cover the area inside the border and painted by filling a circle. An optional stroked border
 * circle and a fixed-width outer ring can be drawn over it. Each image setter converts its input
 * to a bitmap and calls updateShader, which rebuilds the paints and radii from the view size and
 * has updateMatrix fit the shader. onSizeChanged repeats this when the size changes, and calls
 * made before init are deferred through pendingSetup.
 */
package cn.ralravik.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.mirodex.qdfitpro.R;

@SuppressLint("AppCompatCustomView")
public class ShapedImageView extends ImageView {
    /**
     * The bitmap is fitted to this area inside the border; viewRect is the whole view.
     */
    private final RectF innerRect = new RectF();
    private final RectF viewRect = new RectF();
    private final Matrix matrix = new Matrix();
    private final Paint imagePaint = new Paint();
    private final Paint borderPaint = new Paint();
    private int borderColor = Color.BLACK;
    private int borderWidth = 0;

    private int bitmapHeight;
    private int bitmapWidth;
    /**
     * A call to updateShader before init, such as one made during the superclass constructor, only
     * sets pendingSetup, and init replays it.
     */
    private boolean initialized;
    private boolean pendingSetup;
    /**
     * The border's stroke radius and the image's fill radius, both recomputed by updateShader.
     */
    private float borderRadius;
    private float circleRadius;

    private static final ScaleType defaultScaleType = ScaleType.CENTER_CROP;

    private BitmapShader shader;
    private boolean showOuterRing = false;
    private Bitmap bitmap;
    private static final Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;

    public ShapedImageView(Context context) {
        super(context);

        init();
    }

    public ShapedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShapedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray shapedStyledAttributes = context.obtainStyledAttributes(attrs, cn.dortafen.sport.R.styleable.CircleImageView, defStyle, 0);
        // Attributes are read by index from the CircleImageView styleable: 1 is the border width
        // in pixels, 0 the border color and 2 the outer ring flag.
        borderWidth = shapedStyledAttributes.getDimensionPixelSize(1, 0);
        borderColor = shapedStyledAttributes.getColor(0, Color.BLACK);
        this.showOuterRing = shapedStyledAttributes.getBoolean(2, false);

        shapedStyledAttributes.recycle();

        init();
    }

    public int getBorderColor() {
        return borderColor;
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    @Override
    public ScaleType getScaleType() {
        return defaultScaleType;
    }

    /**
     * A BitmapDrawable's own bitmap is returned directly. A ColorDrawable becomes 1 × 1 because
     * the shader clamps that pixel over the whole area. Any other drawable is rendered at its
     * intrinsic size, at least 1 × 1. Out of memory returns null, and the shader is then not rebuilt.
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        } else if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        try {
            Bitmap bitmap;
            if (drawable instanceof ColorDrawable) {
                bitmap = Bitmap.createBitmap(1, 1, bitmapConfig);
            } else {
                bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()), Math.max(1, drawable.getIntrinsicHeight()), bitmapConfig);
            }

            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    private void init() {
        // Goes straight to super because this class's setScaleType only checks the value and never
        // passes it on.
        super.setScaleType(defaultScaleType);
        initialized = true;

        if (pendingSetup) {
            updateShader();
            pendingSetup = false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // init check
        if (getDrawable() == null) {
            return;
        }

        // Both circles are centred in the view and drawn 11 px inside their computed radii.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, circleRadius - 11, imagePaint);

        if (borderWidth != 0) {
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, borderRadius - 11, borderPaint);
        }
        if (showOuterRing) {
            // A 10 px stroke centred at circleRadius - 6 spans circleRadius - 11 to circleRadius -
            // 1, so the ring sits right outside the image circle.
            Paint ringPaint = new Paint();
            ringPaint.setStrokeWidth(10);
            ringPaint.setStyle(Paint.Style.STROKE);
            ringPaint.setColor(getResources().getColor(R.color.white4));
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, circleRadius - 6, ringPaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Radii and matrix depend on the view size. A bitmap set while the view was still 0 × 0
        // gets its real geometry here.
        updateShader();
    }

    public void setBorderColor(int borderColor) {
        // Color does not change geometry, so only the paint is updated.
        if (borderColor == this.borderColor) {
            return;
        }
        this.borderColor = borderColor;
        borderPaint.setColor(borderColor);
        invalidate();
    }

    public void setBorderWidth(int borderWidth) {
        if (borderWidth == this.borderWidth) {
            return;
        }
        // Width changes both radii and the inner rectangle, so the full rebuild runs.
        this.borderWidth = borderWidth;
        updateShader();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        bitmap = bm;
        updateShader();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        bitmap = drawableToBitmap(drawable);
        updateShader();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        // getDrawable is read after super has resolved the resource into a drawable.
        bitmap = drawableToBitmap(getDrawable());
        updateShader();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        bitmap = drawableToBitmap(getDrawable());
        updateShader();
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // Any other type throws, and even CENTER_CROP is not passed on, since init has already
        // applied it.
        if (scaleType != defaultScaleType) {
            throw new IllegalArgumentException(String.format("ScaleType %s not supported.", scaleType));
        }
    }

    private void updateShader() {
        // init check
        if (!initialized) {
            pendingSetup = true;
            return;
        }

        // Without a bitmap, the shader, paints and radii keep their previous values.
        if (null == bitmap) {
            return;
        }

        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        imagePaint.setAntiAlias(true);
        imagePaint.setShader(shader);

        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth + 1);

        bitmapHeight = bitmap.getHeight();
        bitmapWidth = bitmap.getWidth();
        viewRect.set(0, 0, getWidth(), getHeight());
        // Take a 100 × 80 view with borderWidth 4. borderRadius is min(38, 48) = 38, the inner
        // rectangle runs from (4, 4) to (96, 76), which is 92 × 72, and circleRadius is 36.
        borderRadius = Math.min((viewRect.height() - borderWidth) / 2, (viewRect.width() - borderWidth) / 2);
        innerRect.set(borderWidth, borderWidth, viewRect.width() - borderWidth, viewRect.height() - borderWidth);
        circleRadius = Math.min(innerRect.height() / 2, innerRect.width() / 2);

        updateMatrix();
        invalidate();
    }

    private void updateMatrix() {
        float width;
        float height;
        float dx = 0;
        float dy = 0;

        matrix.set(null);

        // Compares aspect ratios by cross-multiplying. A relatively wider bitmap is scaled to the
        // inner height and centred horizontally; otherwise it is scaled to the inner width and
        // centred vertically. Either way it covers innerRect and the excess is cropped evenly.
        // width and height hold the same factor.
        if (bitmapWidth * innerRect.height() > innerRect.width() * bitmapHeight) {
            width = innerRect.height() / bitmapHeight;
            height = innerRect.height() / bitmapHeight;
            // A 200 × 100 bitmap into 92 × 72 gives 14400 > 9200, so the scale is 0.72, the scaled
            // width 144, and dx = (92 − 144) / 2 = −26.
            dx = (innerRect.width() - (bitmapWidth * width)) * 0.5f;
        } else {
            width = innerRect.width() / bitmapWidth;
            height = innerRect.width() / bitmapWidth;
            dy = (innerRect.height() - (bitmapHeight * height)) * 0.5f;
        }

        matrix.setScale(width, height);
        // The cast truncates, so −26 + 0.5 becomes −25; adding borderWidth 4 gives −21, which
        // shifts the fitted image into innerRect.
        matrix.postTranslate((int) (dx + 0.5f) + borderWidth, (int) (dy + 0.5f) + borderWidth);

        // The circle fill samples the bitmap through this matrix, and CLAMP repeats the edge
        // pixels outside it.
        shader.setLocalMatrix(matrix);
    }
}
