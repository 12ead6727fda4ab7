/*
 * Sets up an MPAndroidChart LineChart to show one non-interactive series over labelled categories.
 * The constructor caches the context, the chart and its axes. showLineData applies
 * configureChart's fixed style and builds one data set from the paired x labels and y values. It
 * styles that set through styleDataSet and puts it on the chart with an index label formatter.
 * Call setYAxisRange after showLineData, because configureChart resets both Y axis minimums to
 * zero.
 */
package app.chart2;

import android.content.Context;
import android.graphics.Color;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.mirodex.qdfitpro.R;
import cn.ralravik.view.MyMarkerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 折线图
 */
public class LineChartHelper {

    /**
     * The context is used only to build the marker view in configureChart.
     */
    private Context context;
    private LineChart chart;
    private YAxis leftAxis;
    private YAxis rightAxis;
    private XAxis xAxis;

    public LineChartHelper(Context context, LineChart lineChart) {
        this.context = context;
        this.chart = lineChart;
        // 折线图的左侧轴
        leftAxis = lineChart.getAxisLeft();
        // 折线图的右侧轴
        rightAxis = chart.getAxisRight();
        // 折线图的X轴
        xAxis = chart.getXAxis();
    }

    /**
     * 设置图表的展示样式
     */
    private void configureChart(boolean withLegend) {
        chart.setBackgroundColor(Color.WHITE);
        // 整体图表网格
        chart.setDrawGridBackground(false);
        chart.setDrawBorders(false);
        // 可点击
        chart.setTouchEnabled(false);
        // 可拖拽
        chart.setDragEnabled(false);
        // 可放大
        chart.setScaleEnabled(false);
        // 可放大X轴
        chart.setScaleXEnabled(false);
        // 可放大Y轴
        chart.setScaleYEnabled(false);
        // 不可移动缩放
        chart.setPinchZoom(false);
        // 可双击放大
        chart.setDoubleTapToZoomEnabled(false);
        // With touch, dragging and every scale and zoom gesture switched off above, the user
        // cannot pan or zoom the chart.
        chart.setDragDecelerationEnabled(true);
        //添加自定义View
        //设置消息展示的位置关系
        MarkerView mv = new MyMarkerView(context, R.layout.custom_marker_view);
        // A new marker is built and attached each time configureChart runs, so it replaces the one
        // from the previous showLineData call.
        mv.setChartView(chart); // For bounds control
        chart.setMarker(mv); // Set the marker to the chart
        chart.setMarkerHeight(0);

        // 图例
        Legend l = chart.getLegend();
        // The only caller, showLineData, passes false. So the legend form is set to NONE, and no
        // legend shapes are drawn.
        if (withLegend) {
            // draw inside the chart, or outside
            l.setDrawInside(false);
            // the size of the legend forms/shapes
            l.setFormSize(8f);
            // the space between the legend entries on the x-axis
            l.setXEntrySpace(7f);
            // the space between the legend entries on the y-axis
            l.setYEntrySpace(0f);
            // the vertical offset relative to the chart
            l.setYOffset(0f);
            l.setTextSize(12f);
            // 图例上下位置
            l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
            // 图例左右位置
            l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
            // 图例排布方式
            l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        } else {
            l.setForm(Legend.LegendForm.NONE);
        }

        // X轴设置显示位置在底部
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Points sit at x = 0, 1, 2, and so on, so starting at 0 puts the first point on the left
        // edge. Avoiding first and last clipping keeps the end labels inside the chart.
        xAxis.setAxisMinimum(0f);
        xAxis.setGranularity(1f);
        // 设置X轴网格线是否可见
        xAxis.setDrawGridLines(true);
        xAxis.setGridColor(Color.parseColor("#d8d8d8"));
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setAxisLineWidth(1f);
        xAxis.setAxisLineColor(Color.parseColor("#d5d5d5"));

        // 左侧轴
        leftAxis.setAxisMinimum(0f);
        // 设置坐标轴线是否可见
        leftAxis.setDrawAxisLine(true);
        // y轴文字颜色
        leftAxis.setTextColor(Color.parseColor("#d5d5d5"));
        // 设置Y轴网格线是否可见
        leftAxis.setDrawGridLines(true);
        // 设置网格为虚线
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setGridColor(Color.parseColor("#d8d8d8"));
        leftAxis.setAxisLineColor(Color.parseColor("#d5d5d5"));

        // 右侧轴
        rightAxis.setAxisMinimum(0f);
        // With the right axis hidden, only the left axis shows the Y range. setYAxisRange still
        // sets both axes.
        rightAxis.setEnabled(false);
    }

    /**
     * 将一些设置统一
     */
    private void styleDataSet(LineDataSet lineDataSet, int color, boolean setFillColor) {
        // 设置折线图的颜色
        lineDataSet.setColor(color);
        // The circle color, radius and hole are set, but setDrawCircles(false) below means no
        // point markers are drawn, only the line.
        lineDataSet.setCircleColor(color);

        // 设置折线线条宽度
        lineDataSet.setLineWidth(1f);
        // 设置点大小
        lineDataSet.setCircleRadius(3f);
        // 设置点是空心的
        lineDataSet.setDrawCircleHole(true);
        // 设置数值文字大小
        lineDataSet.setValueTextSize(9f);

        lineDataSet.setDrawValues(false);// 不在图表上显示数值
        lineDataSet.setDrawFilled(false);// 设置禁用范围背景填充
        // The fill color is stored but shows only if filling is enabled, which the line above
        // turns off.
        lineDataSet.setFillColor(color);
        lineDataSet.setMode(LineDataSet.Mode.LINEAR_DISCONNECT_ZERO);// 折线，值为零处断开
        lineDataSet.setDrawValues(false);// 不显示坐标点的数据
        lineDataSet.setDrawCircles(false);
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
     * 显示折线图数据
     */
    public void showLineData(List<String> xValues, List<Integer> yValues, String label, int color) {
        // The full style is reapplied before each load. The chart is not cleared, and setData
        // replaces the previous data.
        configureChart(false);
        ArrayList<Entry> yVals = new ArrayList<>();
        // 数据源
        for (int i = 0; i < xValues.size(); i++) {
            // yValues needs at least xValues.size() items, or List.get throws
            // IndexOutOfBoundsException. Each Integer is unboxed to a float, so a null element
            // throws NullPointerException.
            yVals.add(new Entry(i, yValues.get(i)));
        }

        LineDataSet lineDataSet = new LineDataSet(yVals, label);
        styleDataSet(lineDataSet, color, false);

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(lineDataSet);
        LineData lineData = new LineData(dataSets);
        xAxis.setTextColor(Color.parseColor("#a1a1a1"));
        xAxis.setGranularity(1f);
        // About five labels are requested but not forced, so a long series shows a sample of
        // xValues rather than every label.
        xAxis.setLabelCount(5, false);
        xAxis.setValueFormatter(new IndexAxisValueFormatter(xValues));
        chart.setData(lineData);
        chart.invalidate();
    }

    /**
     * 设置Y的轴范围
     */
    public void setYAxisRange(float maxValue, float minValue, int count) {
        // A reversed range is ignored and nothing changes, but equal bounds pass. Both axes get
        // the same range and label count.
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
