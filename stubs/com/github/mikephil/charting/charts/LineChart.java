// Stand-in for MPAndroidChart's LineChart, written for this project: draws each line set as a
// polyline (a smooth curve in CUBIC_BEZIER mode, broken at zero values in LINEAR_DISCONNECT_ZERO
// mode), with its fill below, point circles and value texts as the set asks.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineChart extends BarLineChartBase<LineData> {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawData(Canvas canvas) {
        for (int s = 0; s < data.getDataSetCount(); s++) {
            ILineDataSet set = data.getDataSetByIndex(s);
            int count = (int) Math.ceil(set.getEntryCount() * phaseX);
            // Runs of points joined by the line; a zero value ends a run in LINEAR_DISCONNECT_ZERO.
            List<List<float[]>> runs = new ArrayList<>();
            List<float[]> run = null;
            for (int i = 0; i < count; i++) {
                Entry e = set.getEntryForIndex(i);
                if (set.getMode() == LineDataSet.Mode.LINEAR_DISCONNECT_ZERO && e.getY() == 0f) {
                    run = null;
                    continue;
                }
                if (run == null) {
                    run = new ArrayList<>();
                    runs.add(run);
                }
                run.add(new float[]{pixelX(e.getX()), pixelY(e.getY() * phaseY)});
            }
            for (List<float[]> points : runs) {
                Path line = new Path();
                line.moveTo(points.get(0)[0], points.get(0)[1]);
                for (int i = 1; i < points.size(); i++) {
                    float[] a = points.get(i - 1);
                    float[] b = points.get(i);
                    // Each control point sits at the midpoint x, level with its own end point,
                    // instead of being placed by the set's cubic intensity as in the library.
                    if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                        float mid = (a[0] + b[0]) / 2f;
                        line.cubicTo(mid, a[1], mid, b[1], b[0], b[1]);
                    } else {
                        line.lineTo(b[0], b[1]);
                    }
                }
                if (set.isDrawFilledEnabled()) {
                    drawFill(canvas, set, line, points.get(0)[0], points.get(points.size() - 1)[0]);
                }
                stroke(set.getColor(0), set.getLineWidth());
                canvas.drawPath(line, paint);
            }
            for (int i = 0; i < count; i++) {
                Entry e = set.getEntryForIndex(i);
                float x = pixelX(e.getX());
                float y = pixelY(e.getY() * phaseY);
                if (set.isDrawCirclesEnabled()) {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(set.getCircleColor());
                    canvas.drawCircle(x, y, dp(set.getCircleRadius()), paint);
                    if (set.isDrawCircleHoleEnabled()) {
                        paint.setColor(Color.WHITE);
                        canvas.drawCircle(x, y, dp(set.getCircleRadius()) / 2f, paint);
                    }
                }
                if (set.isDrawValuesEnabled()) {
                    drawValue(canvas, set, e, x, y);
                }
            }
        }
    }

    /** Fills the area between the line and the bottom of the content. */
    private void drawFill(Canvas canvas, ILineDataSet set, Path line, float firstX, float lastX) {
        Path fill = new Path(line);
        fill.lineTo(lastX, content.bottom);
        fill.lineTo(firstX, content.bottom);
        fill.close();
        Drawable drawable = set.getFillDrawable();
        if (drawable != null) {
            int saved = canvas.save();
            canvas.clipPath(fill);
            drawable.setBounds((int) content.left, (int) content.top, (int) content.right, (int) content.bottom);
            drawable.draw(canvas);
            canvas.restoreToCount(saved);
        } else {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getFillColor());
            // A fixed alpha of 85 is used, while the library reads the set's own fill alpha (85
            // only by default).
            paint.setAlpha(85);
            canvas.drawPath(fill, paint);
            paint.setAlpha(255);
        }
    }
}
