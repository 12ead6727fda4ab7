// Stand-in for MPAndroidChart's BarChart, written for this project: draws each bar entry as a
// rectangle from zero to its value, one bar width wide, centred on its x.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

public class BarChart extends BarLineChartBase<BarData> {
    private boolean fitBars;
    private boolean drawBarShadow;
    private boolean highlightFullBar;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** When on, the x range widens by half a bar on each side so the end bars show whole. */
    public void setFitBars(boolean enabled) {
        fitBars = enabled;
    }

    /** When on, a grey bar fills the full height behind each bar. */
    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    /** For stacked bars: highlight the whole bar rather than one stack; these bars are not stacked. */
    public void setHighlightFullBarEnabled(boolean enabled) {
        highlightFullBar = enabled;
    }

    @Override
    protected float[] dataXRange() {
        float half = fitBars ? data.getBarWidth() / 2f : 0f;
        return new float[]{data.getXMin() - half, data.getXMax() + half};
    }

    @Override
    protected float[] dataYRange() {
        float[] range = super.dataYRange();
        return new float[]{Math.min(range[0], 0f), Math.max(range[1], 0f)};
    }

    @Override
    protected void drawData(Canvas canvas) {
        float half = data.getBarWidth() / 2f;
        for (int s = 0; s < data.getDataSetCount(); s++) {
            IBarDataSet set = data.getDataSetByIndex(s);
            int count = (int) Math.ceil(set.getEntryCount() * phaseX);
            for (int i = 0; i < count; i++) {
                BarEntry e = set.getEntryForIndex(i);
                float left = pixelX(e.getX() - half);
                float right = pixelX(e.getX() + half);
                paint.setStyle(Paint.Style.FILL);
                if (drawBarShadow) {
                    paint.setColor(Color.rgb(215, 215, 215));
                    canvas.drawRect(left, content.top, right, content.bottom, paint);
                }
                float y = pixelY(e.getY() * phaseY);
                float zero = pixelY(0f);
                paint.setColor(set.getColor(i));
                canvas.drawRect(left, Math.min(y, zero), right, Math.max(y, zero), paint);
                if (set.isDrawValuesEnabled()) {
                    drawValue(canvas, set, e, (left + right) / 2f, Math.min(y, zero));
                }
            }
        }
    }

    /** Marks the highlighted bar by laying its highlight colour over it. */
    @Override
    protected void drawHighlight(Canvas canvas, IDataSet<? extends Entry> set, Entry e, float x, float y) {
        float half = data.getBarWidth() / 2f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(set.getHighLightColor());
        paint.setAlpha(120);
        float zero = pixelY(0f);
        canvas.drawRect(pixelX(e.getX() - half), Math.min(y, zero), pixelX(e.getX() + half), Math.max(y, zero), paint);
        paint.setAlpha(255);
    }
}
