/*
 * Draws one or more SVG path strings as a drawable, filling each path in its own color.
 * setPathData parses the strings and measures them through fitBounds, which sets the offset and
 * size of the drawn area. setBounds rebuilds scaled paths for each new size and measures again, so
 * the bounds follow the real path extent rather than the requested rectangle. draw renders the
 * paths directly at full alpha, and otherwise through a cached bitmap that setPathData,
 * setPathColors and size changes mark for redrawing.
 */
package drawable.path;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Region;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import drawable.BaseDrawable;

public class PathDrawable extends BaseDrawable {
    /**
     * One region reused by every instance to measure paths in fitBounds, so its contents last only
     * until the next setPath.
     */
    protected final static Region scratchRegion = new Region();

    /**
     * Spans the coordinates the graphics library fills paths in (the short range) so setPath never
     * cuts off a path, including parts at negative coordinates; a region as wide as the whole int
     * range is empty to the graphics library, and one of half of it takes minutes to fill.
     */
    protected final static Region clipRegion = new Region(
            Short.MIN_VALUE,
            Short.MIN_VALUE,
            Short.MAX_VALUE,
            Short.MAX_VALUE);

    protected List<String> pathStrings;
    protected List<Path> originalPaths;
    /**
     * Paths at the current size; right after setPathData this is the same list object as
     * originalPaths, until setBounds replaces it with a scaled list.
     */
    protected List<Path> scaledPaths;
    /**
     * Fill color per path by index; paths past its end keep whatever color the paint last had.
     */
    protected List<Integer> pathColors;


    private Bitmap cacheBitmap;  // 缓存Bitmap，避免多次重绘
    private boolean cacheDirty;  // 缓存是否需要更新（尺寸变化时设为true）

    /**
     * Reference size for scaling: setBounds divides the new size by it, and fitBounds never leaves
     * it at 0.
     */
    protected int originalWidth;
    protected int originalHeight;
    protected int pathWidth = 1;
    protected int pathHeight = 1;
    //SVG Path 图层面层在整个Canvas的位置
    protected int offsetX = 0;
    protected int offsetY = 0;


    /**
     * Sets the reference size and offset directly instead of measuring, and resizes through
     * super.setBounds so the paths are not rescaled now; later setBounds calls scale relative to
     * this size.
     */
    public void setOriginalSize(int offsetX, int offsetY, int width, int height) {
        this.pathWidth = originalWidth = width;
        this.pathHeight = originalHeight = height;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        Rect oldBound = getBounds();
        super.setBounds(oldBound.left, oldBound.top, oldBound.left + width, oldBound.top + height);
    }

    /**
     * Takes the union of every scaled path's region bounds, clipped to clipRegion. For paths
     * bounded by (10,20,50,60) and (30,5,80,40), offsetX is 10, offsetY 5, pathWidth 80-10=70 and
     * pathHeight 60-5=55, and the bounds keep their top-left while taking that size. With no
     * paths, or a zero width or height, the sizes fall back to 1, the bounds stay as they were and
     * it returns false.
     */
    protected boolean fitBounds() {
        Integer minTop = null;
        Integer minLeft = null;
        Integer maxRight = null;
        Integer maxBottom = null;
        if (scaledPaths != null) {
            for (Path scaledPath : scaledPaths) {
                scratchRegion.setPath(scaledPath, clipRegion);
                Rect bounds = scratchRegion.getBounds();
                minTop = Math.min(minTop == null ? bounds.top : minTop, bounds.top);
                minLeft = Math.min(minLeft == null ? bounds.left : minLeft, bounds.left);
                maxRight = Math.max(maxRight == null ? bounds.right : maxRight, bounds.right);
                maxBottom = Math.max(maxBottom == null ? bounds.bottom : maxBottom, bounds.bottom);
            }
        }
        // Null means the loop never ran, so offsets and sizes become 0 and the failure branch
        // below applies.
        offsetX = minLeft == null ? 0 : minLeft;
        offsetY = minTop == null ? 0 : minTop;

        pathWidth = maxRight == null ? 0 : maxRight - offsetX;
        pathHeight = maxBottom == null ? 0 : maxBottom - offsetY;

        // Only a zeroed reference (from setPathData or setOriginalSize with 0) adopts the measured
        // size.
        if (originalWidth == 0) originalWidth = pathWidth;
        if (originalHeight == 0) originalHeight = pathHeight;
        Rect oldBound = getBounds();//在调用super.setBounds之前，得到原来的Bound
        if (pathWidth != 0 && pathHeight != 0) {
            super.setBounds(oldBound.left,
                    oldBound.top,
                    oldBound.left + pathWidth,
                    oldBound.top + pathHeight);
            return true;
        } else {
            //set default width and height
            if (originalWidth == 0) {
                originalWidth = 1;
            }
            if (originalHeight == 0) {
                originalHeight = 1;
            }
            pathHeight = 1;
            pathWidth = 1;

            return false;
        }
    }

    //根据高度自适应设置宽度
    public void scaleToHeight(int height) {
        // Scales all four edges by one factor, so the position moves with the size and the aspect
        // ratio is kept. For bounds (10,0,110,50) and height 100 the factor is 2, giving
        // (20,0,220,100); edges are truncated to int, and setBounds then rescales the paths and
        // may snap the size to the measured extent.
        Rect oldBounds = getBounds();
        //计算新宽度
        float factor = (1f * height) / oldBounds.height();
        int left = (int) (oldBounds.left * factor);
        int top = (int) (oldBounds.top * factor);
        int right = (int) (oldBounds.right * factor);
        int bottom = (int) (oldBounds.bottom * factor);
        setBounds(left, top, right, bottom);

    }

    //根据宽度自适应设置高度
    public void scaleToWidth(int width) {
        Rect oldBounds = getBounds();
        //计算新高度
        float factor = (1f * width) / oldBounds.width();
        int left = (int) (oldBounds.left * factor);
        int top = (int) (oldBounds.top * factor);
        int right = (int) (oldBounds.right * factor);
        int bottom = (int) (oldBounds.bottom * factor);

        setBounds(left, top, right, bottom);

    }


    // 确保缓存Bitmap存在且尺寸正确
    private void ensureCache(int width, int height) {
        // A new bitmap is created only when the size changes, and it starts dirty so draw fills it
        // before first use.
        if (cacheBitmap == null ||
                width != cacheBitmap.getWidth() ||
                height != cacheBitmap.getHeight()) {
            cacheBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            cacheDirty = true;
        }
    }

    // 在缓存上绘制图形
    private void drawScaledPaths(Canvas canvas) {
        // Only the offset is removed, because draw places the finished bitmap at the bounds' left
        // and top.
        canvas.translate(-offsetX, -offsetY);

        if (scaledPaths != null) {
            for (int i = 0; i < scaledPaths.size(); i++) {
                if (pathColors != null && i < pathColors.size())
                    paint.setColor(pathColors.get(i));

                canvas.drawPath(scaledPaths.get(i), paint);
            }
        }
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        int width = bounds.width();
        int height = bounds.height();
        // Read first because setColor with each path color replaces the paint's alpha with that
        // color's alpha.
        int alpha = paint.getAlpha();

        // 当alpha为255时，直接绘制矢量图形
        if (alpha == 255) {
            canvas.save();
            canvas.translate(bounds.left - offsetX, bounds.top - offsetY);

            if (scaledPaths != null) {
                for (int i = 0; i < scaledPaths.size(); i++) {
                    if (pathColors != null && i < pathColors.size())
                        paint.setColor(pathColors.get(i));

                    canvas.drawPath(scaledPaths.get(i), paint);
                }
                paint.setAlpha(255);
            }
            canvas.restore();
        } else {
            // 当alpha不为255时，先确保缓存Bitmap
            if (width <= 0 || height <= 0) return;
            ensureCache(width, height);

            if (cacheDirty) {
                cacheBitmap.eraseColor(Color.TRANSPARENT);
                Canvas cacheCanvas = new Canvas(cacheBitmap);
                drawScaledPaths(cacheCanvas);
                // Restores the caller's alpha, which the path colors overwrote, so drawBitmap
                // fades the whole cached image by it.
                paint.setAlpha(alpha);
                cacheDirty = false;
            }
            // 直接绘制缓存的Bitmap，应用当前alpha
            canvas.drawBitmap(cacheBitmap, bounds.left, bounds.top, paint);
        }
    }

    /**
     * Replaces all paths and returns whether they cover a non-empty area; zeroing the reference
     * size lets fitBounds adopt the parsed extent.
     */
    public boolean setPathData(String... originalPathString) {
        originalHeight = 0;
        originalWidth = 0;
        pathStrings = new ArrayList<>();
        scaledPaths = originalPaths = new ArrayList<>();
        for (String path : originalPathString) {
            pathStrings.add(path);
            originalPaths.add(SvgPathParser.parsePath(path));
        }
        cacheDirty = true;
        return fitBounds();
    }

    public void setPathColors(int... color) {
        pathColors = new ArrayList<>();
        for (int item : color) {
            pathColors.add(item);
        }
        cacheDirty = true;
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        int nWidth = right - left;
        int nHeight = bottom - top;
        // Rescales only when paths exist and the requested size differs from the current path
        // size; otherwise the bounds just move.
        if (originalPaths != null && originalPaths.size() > 0 && (nWidth != pathWidth || nHeight != pathHeight)) {
            // The offset has to be scaled along with the paths
            int oldOffsetX = offsetX;
            int oldOffsetY = offsetY;

            // Factors are taken against the original size, so repeated resizes do not compound; an
            // original of 100x50 resized to 200x100 gives 2 and 2.
            scaledPaths = SvgPathParser.scalePaths(1f * nWidth / originalWidth,
                    1f * nHeight / originalHeight,
                    originalPaths,
                    pathStrings);
            // If the scaled paths measure empty, the requested rectangle is kept and the saved
            // offsets are scaled by the same factors; otherwise the bounds take the measured size,
            // which may differ from right and bottom.
            if (!fitBounds()) {
                pathWidth = nWidth;
                pathHeight = nHeight;
                offsetX = (int) (1f * oldOffsetX * nWidth / originalWidth);
                offsetY = (int) (1f * oldOffsetY * nHeight / originalHeight);
                super.setBounds(left, top, right, bottom);
            } else {
                super.setBounds(left, top, left + pathWidth, top + pathHeight);
            }
        } else {
            super.setBounds(left, top, right, bottom);
        }
    }

    @Override
    public void setBounds(@NonNull Rect bounds) {
        setBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
    }

}
