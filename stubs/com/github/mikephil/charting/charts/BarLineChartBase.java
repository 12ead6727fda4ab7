// Stand-in for MPAndroidChart's BarLineChartBase, written for this project: a chart with an x axis
// and two y axes. It works out the axis ranges from the data (or the bounds set on the axes), lays
// out its content area, draws grid, axis lines and formatted labels, scrolls and zooms along x
// through its ViewPortHandler, and turns a tap into a highlight with the marker. Subclasses draw
// the entries.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Axis ranges and the content area are computed again on each draw, and pixelX/pixelY map values
 * through them and the ViewPortHandler's x scale and shift, unlike MPAndroidChart, which works
 * these out when the data changes or the view is resized.
 */
public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T>
        implements BarLineScatterCandleBubbleDataProvider {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final ChartTouchListener touchListener;
    protected final RectF content = new RectF();
    /**
     * On by default here, while MPAndroidChart leaves the grid background off until
     * setDrawGridBackground(true), so a chart that never calls it gets a light grey area in this
     * stub.
     */
    private boolean drawGridBackground = true;
    private boolean drawBorders;
    private int borderColor = Color.BLACK;
    private boolean dragEnabled = true;
    private boolean scaleXEnabled = true;
    private boolean scaleYEnabled = true;
    private boolean pinchZoom;
    private boolean doubleTapToZoom = true;
    private boolean autoScaleMinMax;

    public BarLineChartBase(Context context) {
        this(context, null);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchListener = new ChartTouchListener(this);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public ViewPortHandler getViewPortHandler() {
        return viewPortHandler;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    public void setBorderColor(int color) {
        borderColor = color;
    }

    public boolean isDragEnabled() {
        return dragEnabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleXEnabled = enabled;
        scaleYEnabled = enabled;
    }

    public boolean isScaleXEnabled() {
        return scaleXEnabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        scaleXEnabled = enabled;
    }

    /** Kept for the callers; this stand-in zooms along x only. */
    public void setScaleYEnabled(boolean enabled) {
        scaleYEnabled = enabled;
    }

    public boolean isPinchZoomEnabled() {
        return pinchZoom;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public boolean isDoubleTapToZoomEnabled() {
        return doubleTapToZoom;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoom = enabled;
    }

    /** When on, the y range follows the entries in view instead of all entries. */
    public void setAutoScaleMinMaxEnabled(boolean enabled) {
        autoScaleMinMax = enabled;
    }

    /** The least x zoom (1 shows all); the y value is not used, as only x zooms. */
    public void setScaleMinima(float scaleX, float scaleY) {
        viewPortHandler.setMinimumScaleX(scaleX);
        invalidate();
    }

    /** Zooms x by scaleX around the pixel x (scaleY is not used, as only x zooms). */
    public void zoom(float scaleX, float scaleY, float x, float y) {
        float width = content.width();
        viewPortHandler.zoom(scaleX, width > 0 ? (x - content.left) / width : 0f);
        invalidate();
    }

    public void zoomIn() {
        zoom(1.4f, 1.4f, content.centerX(), content.centerY());
    }

    public void resetZoom() {
        viewPortHandler.getMatrixTouch().reset();
        invalidate();
    }

    public void fitScreen() {
        // MPAndroidChart's fitScreen also puts both minimum scales back to 1; here it only resets
        // the touch matrix, as resetZoom does.
        resetZoom();
    }

    /** The content offsets follow the axes and legend here, so this only redraws. */
    public void resetViewPortOffsets() {
        invalidate();
    }

    /** Scrolls by dx pixels. */
    public void translate(float dx) {
        if (content.width() > 0) {
            viewPortHandler.translate(dx / content.width());
            invalidate();
        }
    }

    /** Scrolls so that x is at the left edge (as far as the data allows). */
    public void moveViewToX(float x) {
        if (data == null || data.getEntryCount() == 0) {
            return;
        }
        // MPAndroidChart queues this move as a job until the chart has been measured; here it
        // moves at once.
        calcAxes();
        float n = (x - xAxis.getAxisMinimum()) / (xAxis.getAxisMaximum() - xAxis.getAxisMinimum());
        viewPortHandler.translate(-n * viewPortHandler.getScaleX() - viewPortHandler.getTransX());
        invalidate();
    }

    public float getLowestVisibleX() {
        calcAxes();
        return visibleX(0f);
    }

    public float getHighestVisibleX() {
        calcAxes();
        return visibleX(1f);
    }

    /** The x value at the given fraction of the content width. */
    private float visibleX(float fraction) {
        float range = xAxis.getAxisMaximum() - xAxis.getAxisMinimum();
        return xAxis.getAxisMinimum() + range * (fraction - viewPortHandler.getTransX()) / viewPortHandler.getScaleX();
    }

    /** The data's x bounds the x axis starts from (bars widen them). */
    protected float[] dataXRange() {
        return new float[]{data.getXMin(), data.getXMax()};
    }

    /** The data's y bounds the y axes start from, over the entries in view if auto scaling. */
    protected float[] dataYRange() {
        if (!autoScaleMinMax) {
            return new float[]{data.getYMin(), data.getYMax()};
        }
        float low = visibleX(0f);
        float high = visibleX(1f);
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (IDataSet<? extends Entry> set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (e.getX() >= low && e.getX() <= high) {
                    min = Math.min(min, e.getY());
                    max = Math.max(max, e.getY());
                }
            }
        }
        return min > max ? new float[]{data.getYMin(), data.getYMax()} : new float[]{min, max};
    }

    protected void calcAxes() {
        if (data == null || data.getEntryCount() == 0) {
            return;
        }
        float[] x = dataXRange();
        xAxis.calculate(x[0], x[1]);
        float[] y = dataYRange();
        axisLeft.calculate(y[0], y[1]);
        axisRight.calculate(y[0], y[1]);
    }

    public float pixelX(float x) {
        float n = (x - xAxis.getAxisMinimum()) / (xAxis.getAxisMaximum() - xAxis.getAxisMinimum());
        return content.left + (n * viewPortHandler.getScaleX() + viewPortHandler.getTransX()) * content.width();
    }

    public float pixelY(float y) {
        float n = (y - axisLeft.getAxisMinimum()) / (axisLeft.getAxisMaximum() - axisLeft.getAxisMinimum());
        return content.bottom - n * content.height();
    }

    private float labelHeight(float textSizeDp) {
        return dp(textSizeDp) + dp(4f);
    }

    private float yLabelWidth(YAxis axis) {
        if (!axis.isEnabled()) {
            return 0f;
        }
        paint.setTextSize(dp(axis.getTextSize()));
        float width = 0f;
        for (float v : axis.getLabelValues(axis.getAxisMinimum(), axis.getAxisMaximum())) {
            width = Math.max(width, paint.measureText(axis.getFormattedLabel(v)));
        }
        return width + dp(4f);
    }

    private void calcContent() {
        boolean xTop = xAxis.getPosition() == XAxis.XAxisPosition.TOP;
        float xRoom = xAxis.isEnabled() ? labelHeight(xAxis.getTextSize()) : 0f;
        content.set(dp(4f) + yLabelWidth(axisLeft),
                dp(4f) + (xTop ? xRoom : 0f) + legendRoom(Legend.LegendVerticalAlignment.TOP),
                getWidth() - dp(4f) - yLabelWidth(axisRight),
                getHeight() - dp(4f) - (xTop ? 0f : xRoom) - legendRoom(Legend.LegendVerticalAlignment.BOTTOM));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // MPAndroidChart returns false here when touch is off or there is no data; this stub hands
        // the event to View instead, which may consume it when the view is clickable.
        if (!isTouchEnabled() || data == null) {
            return super.onTouchEvent(event);
        }
        return touchListener.onTouch(this, event);
    }

    /** Highlights the entry nearest to the pixel x, or clears the highlight if it was that entry. */
    public void highlightTouch(float x) {
        if (data == null) {
            return;
        }
        Highlight best = null;
        float distance = Float.MAX_VALUE;
        for (int s = 0; s < data.getDataSetCount(); s++) {
            IDataSet<? extends Entry> set = data.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float d = Math.abs(pixelX(e.getX()) - x);
                if (d < distance) {
                    distance = d;
                    best = new Highlight(e.getX(), e.getY(), s);
                }
            }
        }
        Highlight[] old = getHighlighted();
        boolean same = best != null && old != null && old[0].getX() == best.getX()
                && old[0].getDataSetIndex() == best.getDataSetIndex();
        highlightValues(best == null || same ? null : new Highlight[]{best});
    }

    @Override
    protected void drawChart(Canvas canvas) {
        calcAxes();
        calcContent();
        paint.setPathEffect(null);
        paint.setStyle(Paint.Style.FILL);
        if (drawGridBackground) {
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, paint);
        }
        drawXAxis(canvas);
        drawYAxis(canvas, axisLeft, true);
        drawYAxis(canvas, axisRight, false);
        if (drawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(1f));
            paint.setColor(borderColor);
            canvas.drawRect(content, paint);
        }
        int saved = canvas.save();
        canvas.clipRect(content);
        drawData(canvas);
        drawHighlights(canvas, false);
        canvas.restoreToCount(saved);
        drawHighlights(canvas, true);
    }

    private void drawXAxis(Canvas canvas) {
        if (!xAxis.isEnabled()) {
            return;
        }
        boolean top = xAxis.getPosition() == XAxis.XAxisPosition.TOP;
        float lineY = top ? content.top : content.bottom;
        List<Float> values = xAxis.getLabelValues(getLowestVisibleX(), getHighestVisibleX());
        paint.setTextSize(dp(xAxis.getTextSize()));
        for (int i = 0; i < values.size(); i++) {
            float px = pixelX(values.get(i));
            if (xAxis.isDrawGridLinesEnabled()) {
                stroke(xAxis.getGridColor(), xAxis.getGridLineWidth());
                paint.setPathEffect(xAxis.getGridDashPathEffect());
                canvas.drawLine(px, content.top, px, content.bottom, paint);
                paint.setPathEffect(null);
            }
            String label = xAxis.getFormattedLabel(values.get(i));
            float width = paint.measureText(label);
            float left = px - width / 2f;
            if (xAxis.isAvoidFirstLastClippingEnabled()) {
                left = Math.max(content.left, Math.min(left, content.right - width));
            }
            float baseline = top ? lineY - dp(4f) : lineY + dp(2f) + paint.getTextSize();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(xAxis.getTextColor());
            int saved = canvas.save();
            canvas.rotate(xAxis.getLabelRotationAngle(), px, baseline - paint.getTextSize() / 2f);
            canvas.drawText(label, left, baseline, paint);
            canvas.restoreToCount(saved);
        }
        if (xAxis.isDrawAxisLineEnabled()) {
            stroke(xAxis.getAxisLineColor(), xAxis.getAxisLineWidth());
            canvas.drawLine(content.left, lineY, content.right, lineY, paint);
        }
    }

    private void drawYAxis(Canvas canvas, YAxis axis, boolean left) {
        if (!axis.isEnabled()) {
            return;
        }
        float lineX = left ? content.left : content.right;
        paint.setTextSize(dp(axis.getTextSize()));
        for (float v : axis.getLabelValues(axis.getAxisMinimum(), axis.getAxisMaximum())) {
            float py = content.bottom - (v - axis.getAxisMinimum())
                    / (axis.getAxisMaximum() - axis.getAxisMinimum()) * content.height();
            if (axis.isDrawGridLinesEnabled()) {
                stroke(axis.getGridColor(), axis.getGridLineWidth());
                paint.setPathEffect(axis.getGridDashPathEffect());
                canvas.drawLine(content.left, py, content.right, py, paint);
                paint.setPathEffect(null);
            }
            String label = axis.getFormattedLabel(v);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(axis.getTextColor());
            float x = left ? lineX - dp(2f) - paint.measureText(label) : lineX + dp(2f);
            canvas.drawText(label, x, py + paint.getTextSize() / 3f, paint);
        }
        if (axis.isDrawAxisLineEnabled()) {
            stroke(axis.getAxisLineColor(), axis.getAxisLineWidth());
            canvas.drawLine(lineX, content.top, lineX, content.bottom, paint);
        }
    }

    protected void stroke(int color, float widthDp) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setStrokeWidth(Math.max(0f, dp(widthDp)));
    }

    /** Draws the entries of every data set within the content area. */
    protected abstract void drawData(Canvas canvas);

    /** Draws the value text of entry e above its point. */
    protected void drawValue(Canvas canvas, IDataSet<? extends Entry> set, Entry e, float x, float y) {
        String text = set.getValueFormatter() != null ? set.getValueFormatter().getFormattedValue(e.getY(), e)
                : new DecimalFormat("0.#").format(e.getY());
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(set.getValueTextColor());
        paint.setTextSize(dp(set.getValueTextSize()));
        canvas.drawText(text, x - paint.measureText(text) / 2f, y - dp(3f), paint);
    }

    /** Draws the highlight marks, or the markers (which may reach beyond the content). */
    private void drawHighlights(Canvas canvas, boolean markers) {
        Highlight[] highs = getHighlighted();
        if (highs == null) {
            return;
        }
        for (Highlight h : highs) {
            IDataSet<? extends Entry> set = data.getDataSetByIndex(h.getDataSetIndex());
            if (set == null) {
                continue;
            }
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (e.getX() == h.getX()) {
                    float x = pixelX(e.getX());
                    float y = pixelY(e.getY() * phaseY);
                    if (markers) {
                        drawMarker(canvas, e, h, x, y);
                    } else {
                        drawHighlight(canvas, set, e, x, y);
                    }
                    break;
                }
            }
        }
    }

    /** Marks the highlighted entry: a line down through its point. */
    protected void drawHighlight(Canvas canvas, IDataSet<? extends Entry> set, Entry e, float x, float y) {
        // MPAndroidChart's line-type charts also draw a horizontal line through the point by
        // default; this stub draws only the vertical one.
        stroke(set.getHighLightColor(), 1f);
        canvas.drawLine(x, content.top, x, content.bottom, paint);
    }
}
