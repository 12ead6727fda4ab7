/*
 * Sets up an MPAndroidChart BarChart to show one series of labelled category bars. The constructor
 * caches the chart's left, right and X axes, and the other methods style or feed the chart through
 * those references. showBarData clears the chart and reapplies setupChart. It then picks a
 * scrolling or a fit-to-screen view from the number of categories and sets one data set with an
 * index label formatter. Call the range setters after showBarData, because setupChart resets the
 * axis minimums.
 */
package app.chart2;

import android.graphics.Color;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * 柱状图
 */
public class BarChartHelper {

    private BarChart chart;
    private YAxis rightAxis;
    private YAxis leftAxis;
    private XAxis xAxis;

    /**
     * The axes are read only once, so setupChart's axis styling always targets this chart,
     * whatever BarChart is passed to it.
     */
    public BarChartHelper(BarChart barChart) {
        this.chart = barChart;
        leftAxis = barChart.getAxisLeft();
        rightAxis = chart.getAxisRight();
        xAxis = chart.getXAxis();
    }

    /**
     * 配置柱状图
     */
    public void setupChart(BarChart mChart) {
        mChart.resetZoom();
        mChart.setBackgroundColor(Color.WHITE);
        mChart.setDrawGridBackground(false);
        mChart.setDrawBarShadow(false);
        mChart.setHighlightFullBarEnabled(false);
        mChart.setDrawBorders(false);
        mChart.animateY(1000, Easing.EasingOption.Linear);
        mChart.animateX(1000, Easing.EasingOption.Linear);
        mChart.getDescription().setEnabled(false);

        //不可放大
        mChart.setPinchZoom(false);

        // 设置 X 轴

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Bars sit at x = 0, 1, 2, and so on. A minimum of -0.5 keeps the first bar from being cut
        // at the left edge, and granularity 1 keeps labels on whole indices.
        xAxis.setAxisMinimum(-0.5f);
        xAxis.setGranularity(1f);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(false);

        // 设置 左侧轴
        leftAxis.setAxisMinimum(0f);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setSpaceTop(0f);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setSpaceBottom(0f);

        // 设置 右侧轴
        rightAxis.setEnabled(false);
        // The right axis is already hidden, so these settings only matter if it is enabled again.
        rightAxis.setDrawAxisLine(false);
        rightAxis.setAxisMinimum(0f);
        rightAxis.setTextSize(1f);
        // 设置 图例
        Legend legend = mChart.getLegend();
        legend.setForm(Legend.LegendForm.LINE);
        legend.setTextSize(11f);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(true);
        mChart.getLegend().setEnabled(false);

    }

    /**
     * 不可拖动
     */
    public void disableInteraction(BarChart mChart) {
        //双击屏幕不进行缩放
        mChart.setDoubleTapToZoomEnabled(false);
        //禁止拖拽
        mChart.setDragEnabled(false);
        //设置水平不可缩放
        mChart.setScaleXEnabled(false);
        //设置垂直不可缩放
        mChart.setScaleYEnabled(false);
        //设置无法缩放
        mChart.setScaleEnabled(false);
        //设置是否可以触摸，如为false，则不能拖动，缩放等
        mChart.setTouchEnabled(false);
    }

    /**
     * 到边界后可拖动查看
     */
    public void enableDrag(BarChart mChart) {
        // Only vertical scaling is switched off here, so horizontal scaling keeps whatever setting
        // it had before.
        mChart.setDragEnabled(true);
        mChart.setScaleYEnabled(false);
        mChart.setTouchEnabled(true);
    }

    /**
     * 设置X的轴范围
     */
    public void setXAxisRange(float maxValue, float minValue, int count) {
        // Unlike setYAxisRange, this does not check that maxValue is at least minValue. The count
        // is a hint, not forced.
        xAxis.setAxisMaximum(maxValue);
        xAxis.setAxisMinimum(minValue);
        xAxis.setLabelCount(count, false);
        xAxis.setLabelRotationAngle(-30f);
        xAxis.setTextSize(3f);
        chart.invalidate();
    }

    /**
     * 是否显示描述
     */
    public void setDescriptionEnabled(boolean enabled) {
        // A fresh Description replaces any earlier text or position and keeps only the enabled
        // flag.
        Description description = new Description();
        description.setEnabled(enabled);
        this.chart.setDescription(description);
        this.chart.invalidate();
    }

    /**
     * 显示柱状图
     */
    public void showBarData(String[] xValues, List<Float> yValues, String label, int color) {
        // Each call starts from the same cleared, styled state, so earlier data and zoom do not
        // carry over.
        chart.clear();
        chart.resetViewPortOffsets();
        setupChart(chart);
        if (xValues == null || yValues == null) {
            return;
        }
        // Above 20 categories the view zooms 2.5 times horizontally from the left edge. For
        // example, 30 categories span 30 units, and about 12 bars show at once; the rest are
        // reached by dragging.
        if (xValues != null && xValues.length > 20) {
            // Calling these two in this order leaves only touch and dragging on. Pinch, double-tap
            // and all scaling stay off, so the user can pan but not change the zoom.
            disableInteraction(chart);//关闭拖动
            enableDrag(chart);//放开
            chart.zoomIn();
            //触摸矩阵重置
            chart.getViewPortHandler().getMatrixTouch().reset();
            //缩放复位
            chart.resetZoom();
            //缩放
            chart.zoom(2.5f, 1, 0.0f, 0.0f);
        } else {
            // Twenty or fewer categories fit on one screen. The touch matrix and zoom are reset to
            // scale 1 so that a previous zoomed view does not remain.
            chart.getViewPortHandler().getMatrixTouch().reset();
            chart.resetZoom();
            chart.fitScreen();
            chart.zoom(1, 1, 0.0f, 0.0f);
        }
        ArrayList<BarEntry> yVals = new ArrayList<>();
        // yValues must hold at least xValues.length items, or List.get throws
        // IndexOutOfBoundsException. Any extra values are ignored.
        for (int i = 0; i < xValues.length; i++) {
            yVals.add(new BarEntry(i, yValues.get(i)));
        }
        BarDataSet set1 = new BarDataSet(yVals, label);
        set1.setColor(color);
        set1.setValueTextSize(9f);
        set1.setFormLineWidth(1f);

        set1.setFormSize(15.f);

        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);
        BarData data = new BarData(dataSets);
        xAxis.setLabelCount(xValues.length - 1, false);
        xAxis.setValueFormatter(new IndexAxisValueFormatter(xValues));
        chart.setData(data);
    }

    /**
     * 设置Y的轴范围
     */
    public void setYAxisRange(float maxValue, float minValue, int count) {
        // A reversed range is ignored and nothing changes, but equal bounds pass. The hidden right
        // axis gets the same range.
        if (maxValue < minValue) {
            return;
        }
        leftAxis.setAxisMaximum(maxValue);
        leftAxis.setAxisMinimum(minValue);
        leftAxis.setLabelCount(count, false);

        rightAxis.setAxisMaximum(maxValue);
        rightAxis.setAxisMinimum(minValue);
        rightAxis.setLabelCount(count, false);

        chart.invalidate();
    }
}
