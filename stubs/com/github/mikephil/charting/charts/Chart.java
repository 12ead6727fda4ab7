// Stand-in for MPAndroidChart's Chart, written for this project: a View that holds its data, legend,
// description, marker and highlight, draws the no-data text or its subclass's plain drawing, and
// runs the x/y entry animations. It draws plainly; it is not the library's renderer.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.OnChartGestureListener;

import java.util.ArrayList;
import java.util.List;

public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {
    protected T data;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Legend legend = new Legend();
    private Description description = new Description();
    private MarkerView marker;
    private float markerHeight;
    private Highlight[] highlighted;
    private boolean touchEnabled = true;
    private boolean dragDecelerationEnabled = true;
    private String noDataText = "No chart data available.";
    private int noDataTextColor = Color.rgb(247, 189, 51);
    private OnChartGestureListener gestureListener;
    /** Animation phases: the share of entries drawn (x) and the factor on their values (y). */
    protected float phaseX = 1f;
    protected float phaseY = 1f;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(T data) {
        this.data = data;
        highlighted = null;
        if (data != null) {
            data.notifyDataChanged();
        }
        notifyDataSetChanged();
    }

    public T getData() {
        return data;
    }

    public void clear() {
        data = null;
        highlighted = null;
        invalidate();
    }

    /** Redraws after the data changed. */
    public void notifyDataSetChanged() {
        invalidate();
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    /** Lifts the marker this many pixels further above the highlighted point. */
    public void setMarkerHeight(float height) {
        markerHeight = height;
    }

    public boolean isTouchEnabled() {
        return touchEnabled;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setDragDecelerationEnabled(boolean enabled) {
        dragDecelerationEnabled = enabled;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setNoDataTextColor(int color) {
        noDataTextColor = color;
    }

    public OnChartGestureListener getOnChartGestureListener() {
        return gestureListener;
    }

    public void setOnChartGestureListener(OnChartGestureListener listener) {
        gestureListener = listener;
    }

    /** Selects the given entries (their marker shows); null clears the selection. */
    public void highlightValues(Highlight[] highs) {
        highlighted = highs == null || highs.length == 0 ? null : highs;
        invalidate();
    }

    public Highlight[] getHighlighted() {
        return highlighted;
    }

    public void animateX(int durationMillis, Easing.EasingOption easing) {
        animate(durationMillis, easing, true);
    }

    public void animateY(int durationMillis, Easing.EasingOption easing) {
        animate(durationMillis, easing, false);
    }

    private void animate(int durationMillis, Easing.EasingOption easing, final boolean x) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(easing);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (x) {
                    phaseX = (float) animation.getAnimatedValue();
                } else {
                    phaseY = (float) animation.getAnimatedValue();
                }
                invalidate();
            }
        });
        animator.start();
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    /**
     * Only the no-data text, the subclass's drawing and the legend are drawn here; the description
     * is stored but never drawn, unlike the library, which draws the description's text in a
     * corner of the chart.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(noDataTextColor);
            paint.setTextSize(dp(12f));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            paint.setTextAlign(Paint.Align.LEFT);
            return;
        }
        if (data.getEntryCount() > 0) {
            drawChart(canvas);
        }
        drawLegend(canvas);
    }

    /** Draws the data, with the highlights and marker. */
    protected abstract void drawChart(Canvas canvas);

    /** Each legend line: one label and the colour of its form. */
    protected void collectLegend(List<String> labels, List<Integer> colors, List<Float> formSizes) {
        // Each data set gives one legend line in its first colour only, whereas the library adds a
        // form for each of a set's colours and puts the label on the last one.
        for (IDataSet<? extends Entry> set : data.getDataSets()) {
            labels.add(set.getLabel() == null ? "" : set.getLabel());
            colors.add(set.getColor(0));
            formSizes.add(set.getFormSize());
        }
    }

    /** The room (pixels) the legend takes at the top or bottom edge when drawn outside the content. */
    protected float legendRoom(Legend.LegendVerticalAlignment edge) {
        if (data == null || !legend.isEnabled() || legend.isDrawInsideEnabled()
                || legend.getVerticalAlignment() != edge || data.getDataSetCount() == 0) {
            return 0f;
        }
        return Math.max(dp(legend.getFormSize()), dp(legend.getTextSize())) + dp(legend.getYOffset()) + dp(4f);
    }

    private void drawLegend(Canvas canvas) {
        if (!legend.isEnabled()) {
            return;
        }
        List<String> labels = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        List<Float> sizes = new ArrayList<>();
        collectLegend(labels, colors, sizes);
        if (labels.isEmpty()) {
            return;
        }
        paint.setTextSize(dp(legend.getTextSize()));
        paint.setStyle(Paint.Style.FILL);
        boolean noForm = legend.getForm() == Legend.LegendForm.NONE;
        float width = 0f;
        for (int i = 0; i < labels.size(); i++) {
            float form = noForm ? 0f : dp(Float.isNaN(sizes.get(i)) ? legend.getFormSize() : sizes.get(i));
            width += (form > 0 ? form + dp(4f) : 0f) + paint.measureText(labels.get(i)) + dp(legend.getXEntrySpace());
        }
        float lineHeight = Math.max(dp(legend.getFormSize()), dp(legend.getTextSize()));
        float x = legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.RIGHT
                ? getWidth() - dp(4f) - width : dp(4f);
        float top;
        if (legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP) {
            top = dp(4f) + dp(legend.getYOffset());
        } else if (legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.BOTTOM) {
            top = getHeight() - dp(4f) - dp(legend.getYOffset()) - lineHeight;
        } else {
            top = (getHeight() - lineHeight) / 2f;
        }
        for (int i = 0; i < labels.size(); i++) {
            float form = noForm ? 0f : dp(Float.isNaN(sizes.get(i)) ? legend.getFormSize() : sizes.get(i));
            paint.setColor(colors.get(i));
            float mid = top + lineHeight / 2f;
            if (legend.getForm() == Legend.LegendForm.SQUARE) {
                canvas.drawRect(x, mid - form / 2f, x + form, mid + form / 2f, paint);
            } else if (legend.getForm() == Legend.LegendForm.LINE) {
                paint.setStrokeWidth(dp(2f));
                canvas.drawLine(x, mid, x + form, mid, paint);
            }
            x += form > 0 ? form + dp(4f) : 0f;
            paint.setColor(legend.getTextColor());
            canvas.drawText(labels.get(i), x, mid + paint.getTextSize() / 3f, paint);
            x += paint.measureText(labels.get(i)) + dp(legend.getXEntrySpace());
        }
    }

    /** Draws the marker for entry e at its point. */
    protected void drawMarker(Canvas canvas, Entry e, Highlight h, float x, float y) {
        if (marker != null) {
            marker.refreshContent(e, h);
            marker.draw(canvas, x, y - markerHeight);
        }
    }
}
