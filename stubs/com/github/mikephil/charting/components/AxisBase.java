// Stand-in for MPAndroidChart's AxisBase, written for this project: an axis's range (set, or taken
// from the data), where its labels go and how they read, and its grid and line styles.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public abstract class AxisBase extends ComponentBase {
    private IAxisValueFormatter valueFormatter;
    private float granularity = 1f;
    private boolean granularityEnabled;
    private int labelCount = 6;
    private boolean forceLabels;
    private boolean drawGridLines = true;
    private int gridColor = Color.GRAY;
    private float gridLineWidth = 1f;
    private DashPathEffect gridDash;
    private boolean drawAxisLine = true;
    private int axisLineColor = Color.GRAY;
    private float axisLineWidth = 1f;
    private boolean customMinimum;
    private boolean customMaximum;
    private float axisMinimum;
    private float axisMaximum = 1f;

    /** Takes the range from the data wherever no bound was set. */
    public void calculate(float dataMin, float dataMax) {
        if (!customMinimum) {
            axisMinimum = dataMin;
        }
        if (!customMaximum) {
            axisMaximum = dataMax;
        }
        // An empty or inverted range is widened by 1 on one side only, e.g. data 5 to 5 gives 5 to
        // 6; the library widens a zero range by 1 on both sides.
        if (axisMaximum <= axisMinimum) {
            if (customMaximum && !customMinimum) {
                axisMinimum = axisMaximum - 1f;
            } else {
                axisMaximum = axisMinimum + 1f;
            }
        }
    }

    /**
     * The values in [from, to] that get a label: labelCount of them evenly from one end to the other
     * when forced, else about labelCount at round steps (no finer than the granularity).
     */
    public List<Float> getLabelValues(float from, float to) {
        List<Float> out = new ArrayList<>();
        float range = to - from;
        int count = Math.max(labelCount, 2);
        if (forceLabels) {
            for (int i = 0; i < count; i++) {
                out.add(from + range * i / (count - 1));
            }
            return out;
        }
        if (range <= 0) {
            return out;
        }
        double interval = range / count;
        double magnitude = Math.pow(10, Math.floor(Math.log10(interval)));
        // Steps round up to 1, 2, 5 or 10 times the power of ten, e.g. range 0 to 13 with 6 labels
        // gives an interval of about 2.17, rounded to 5. The library only rounds up to 10 when the
        // leading digit exceeds 5.
        double step = interval / magnitude > 5 ? 10 : interval / magnitude > 2 ? 5 : interval / magnitude > 1 ? 2 : 1;
        interval = step * magnitude;
        if (granularityEnabled && interval < granularity) {
            interval = granularity;
        }
        for (double v = Math.ceil(from / interval) * interval; v <= to + interval * 1e-4; v += interval) {
            out.add((float) v);
        }
        return out;
    }

    /** The label of value: the formatter's, or the number with as many decimals as the steps need. */
    public String getFormattedLabel(float value) {
        if (valueFormatter != null) {
            return valueFormatter.getFormattedValue(value, this);
        }
        return new DecimalFormat(axisMaximum - axisMinimum < 10 ? "0.#" : "0").format(value);
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public void setAxisMinimum(float min) {
        customMinimum = true;
        axisMinimum = min;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }

    public void setAxisMaximum(float max) {
        customMaximum = true;
        axisMaximum = max;
    }

    public void setGranularity(float granularity) {
        this.granularity = granularity;
        granularityEnabled = true;
    }

    public void setLabelCount(int count) {
        setLabelCount(count, false);
    }

    public void setLabelCount(int count, boolean force) {
        labelCount = Math.min(Math.max(count, 2), 25);
        forceLabels = force;
    }

    public IAxisValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public int getGridColor() {
        return gridColor;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    public float getGridLineWidth() {
        return gridLineWidth;
    }

    public void setGridLineWidth(float width) {
        gridLineWidth = width;
    }

    public DashPathEffect getGridDashPathEffect() {
        return gridDash;
    }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        gridDash = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }

    public void setAxisLineColor(int color) {
        axisLineColor = color;
    }

    public float getAxisLineWidth() {
        return axisLineWidth;
    }

    public void setAxisLineWidth(float width) {
        axisLineWidth = width;
    }
}
