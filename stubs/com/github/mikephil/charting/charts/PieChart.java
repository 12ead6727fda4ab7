// Stand-in for MPAndroidChart's PieChart, written for this project: draws the slices as arcs sized
// by their share of the total, from the rotation angle clockwise, with the hole, the translucent
// ring around it, the centre text, slice labels and value texts (as percentages when asked).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.text.DecimalFormat;
import java.util.List;

public class PieChart extends Chart<PieData> {
    private boolean usePercentValues;
    private CharSequence centerText = "";
    private int centerTextColor = Color.BLACK;
    private float centerTextSize = 12f;
    private boolean drawSliceText = true;
    private int holeColor = Color.WHITE;
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private float rotationAngle = 270f;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
    }

    public void setCenterTextColor(int color) {
        centerTextColor = color;
    }

    public void setCenterTextSize(float sizeDp) {
        centerTextSize = sizeDp;
    }

    /** Whether each slice shows its entry's label. */
    public void setDrawSliceText(boolean enabled) {
        drawSliceText = enabled;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    /** The hole's radius in percent of the pie's. */
    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    /** The translucent ring's radius in percent of the pie's. */
    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
    }

    /** Where the first slice starts, in degrees clockwise from three o'clock. */
    public void setRotationAngle(float degrees) {
        rotationAngle = degrees;
    }

    @Override
    protected void collectLegend(List<String> labels, List<Integer> colors, List<Float> formSizes) {
        PieDataSet set = data.getDataSet();
        for (int i = 0; i < set.getEntryCount(); i++) {
            labels.add(set.getEntryForIndex(i).getLabel());
            colors.add(set.getColor(i));
            formSizes.add(set.getFormSize());
        }
    }

    @Override
    protected void drawChart(Canvas canvas) {
        PieDataSet set = data.getDataSet();
        float total = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            total += Math.abs(set.getEntryForIndex(i).getValue());
        }
        float top = dp(4f) + legendRoom(Legend.LegendVerticalAlignment.TOP);
        float bottom = getHeight() - dp(4f) - legendRoom(Legend.LegendVerticalAlignment.BOTTOM);
        float radius = Math.max(0f, Math.min(getWidth() - dp(8f), bottom - top) / 2f - dp(set.getSelectionShift()));
        float cx = getWidth() / 2f;
        float cy = (top + bottom) / 2f;
        float inner = radius * holeRadius / 100f;
        // A slice is a thick arc between the hole and the outer edge.
        float ring = (radius + inner) / 2f;
        RectF oval = new RectF(cx - ring, cy - ring, cx + ring, cy + ring);
        float angle = rotationAngle;
        // Highlighted slices are not pushed outward by the selection shift as they are in the
        // library; only the radius is reduced by it.
        for (int i = 0; i < set.getEntryCount() && total > 0f; i++) {
            PieEntry e = set.getEntryForIndex(i);
            float sweep = 360f * Math.abs(e.getValue()) / total * phaseX * phaseY;
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(radius - inner);
            paint.setColor(set.getColor(i));
            canvas.drawArc(oval, angle, sweep, false, paint);
            double mid = Math.toRadians(angle + sweep / 2f);
            float tx = cx + (float) Math.cos(mid) * ring;
            float ty = cy + (float) Math.sin(mid) * ring;
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(dp(set.getValueTextSize()));
            paint.setTextAlign(Paint.Align.CENTER);
            if (set.isDrawValuesEnabled()) {
                float value = usePercentValues ? e.getValue() / total * 100f : e.getValue();
                paint.setColor(set.getValueTextColor());
                canvas.drawText(set.getValueFormatter() != null ? set.getValueFormatter().getFormattedValue(value, e)
                        : new DecimalFormat("0.#").format(value), tx, ty, paint);
            }
            if (drawSliceText && e.getLabel() != null) {
                // Slice labels are always white here, while the library uses the chart's entry
                // label colour, which is only white by default.
                paint.setColor(Color.WHITE);
                canvas.drawText(e.getLabel(), tx, ty + paint.getTextSize(), paint);
            }
            paint.setTextAlign(Paint.Align.LEFT);
            angle += sweep;
        }
        float translucent = radius * transparentCircleRadius / 100f;
        if (translucent > inner) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(translucent - inner);
            paint.setColor(Color.WHITE);
            paint.setAlpha(100);
            canvas.drawCircle(cx, cy, (translucent + inner) / 2f, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(holeColor);
        canvas.drawCircle(cx, cy, inner, paint);
        paint.setColor(centerTextColor);
        paint.setTextSize(dp(centerTextSize));
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(centerText.toString(), cx, cy + paint.getTextSize() / 3f, paint);
        paint.setTextAlign(Paint.Align.LEFT);
    }
}
