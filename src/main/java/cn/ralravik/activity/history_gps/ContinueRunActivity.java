/*
 * Screen showing a single white line chart of 20 random points inside a container with a green
 * background. onCreate inflates the layout, then initViews binds the chart and tints the
 * container, then initChart styles the chart and ends by calling loadData. The activity also acts
 * as the x-axis label formatter. It labels only x values above 0 and up to 19.
 */
package cn.ralravik.activity.history_gps;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.widget.LinearLayout;

import cn.ralravik.baseActivity.BaseBlueActivity;
import cn.ralravik.view.MyMarkerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.mirodex.qdfitpro.R;

import java.util.ArrayList;
import java.util.List;

public class ContinueRunActivity extends BaseBlueActivity implements IAxisValueFormatter {

    LineChart lineChart;
    LinearLayout chartContainer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_continue_run);
        // Must run before initChart, because initChart dereferences lineChart, which is assigned
        // in initViews.
        initViews();
        initChart();
    }

    private void initChart() {
        lineChart.setDrawGridBackground(false);

        // 是否可以触摸
        lineChart.setTouchEnabled(true);

        // 是否可以拖拽
        lineChart.setDragEnabled(true);

        // 是否可以缩放
        lineChart.setScaleEnabled(true);
        lineChart.setScaleXEnabled(true);
        // Only horizontal zoom is allowed; the y range is left to the axis settings below.
        lineChart.setScaleYEnabled(false);

        lineChart.setAutoScaleMinMaxEnabled(true);

        //设置掌握缩放中心点为左边
        lineChart.setPivotX(1);

        lineChart.setPinchZoom(true);
        // The legend is disabled here, but the later setEnabled(true) in the block below runs
        // afterwards, so it ends up enabled with an EMPTY form.
        lineChart.getLegend().setEnabled(false);
        YAxis rightAxis = lineChart.getAxisRight();
        // 不显示右侧y轴
        rightAxis.setEnabled(false);
        // A labelled block that only groups the styling statements. Its locals (description,
        // legend, marker and axes) go out of scope at its end.
        quanbu:
        {
            lineChart.setDrawBorders(false);
            //设置chart图表的描述部分
            Description description = lineChart.getDescription();
            description.setEnabled(false);
            Legend mLegend = lineChart.getLegend();
            mLegend.setForm(Legend.LegendForm.EMPTY);
            mLegend.setEnabled(true);

            // This MyMarkerView is the cn.ralravik.view class, built from context and
            // layout only.
            MyMarkerView mv = new MyMarkerView(this, R.layout.custom_marker_view);

            // set the marker to the chart

            lineChart.setMarker(mv);

            //设置X轴
            XAxis xAxis = lineChart.getXAxis();

            xAxis.setTextColor(Color.WHITE);

            //设置X轴的位置
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

            // vertical grid lines
            //显示竖の网格
            xAxis.setDrawGridLines(true);

            xAxis.setGridColor(Color.WHITE);

            xAxis.setGridLineWidth(-1F);

            // Routes every x label through getFormattedValue below.
            xAxis.setValueFormatter(this);

            YAxis yAxis = lineChart.getAxisLeft();
            yAxis.setTextColor(Color.WHITE);
            yAxis.setGridLineWidth(-1F);
            yAxis.setGridColor(Color.WHITE);
            // With the minimum fixed at 0 and 40 percent top space, a highest value of 100
            // stretches the axis to about 140, leaving headroom above the line.
            yAxis.setAxisMinimum(0f);
            yAxis.setSpaceBottom(0f);
            yAxis.setSpaceTop(40.0f);//距离顶部40%
            // Granularity 1 keeps labels on whole x steps, matching the integer indexes the
            // formatter prints.
            xAxis.setGranularity(1f);
            xAxis.setLabelCount(48);
        }

        // Data is loaded last, after all axis and formatter settings are in place.
        loadData();
    }

    /**
     * Builds 20 entries with x from 0 to 19 and an integer y from 0 to 99, since Math.random() is
     * below 1 and the cast truncates. If the chart already has data, the first set's values are
     * swapped in place. Otherwise a new styled set is created.
     */
    private void loadData() {
        List<Entry> values = new ArrayList<>();
        for (int j = 0; j < 20; j++) {
            values.add(new Entry(j, (int) (Math.random() * 100)));
        }
        if (lineChart.getData() != null &&
                lineChart.getData().getDataSetCount() > 0) {
            // The cast relies on the first data set being a LineDataSet. The else branch below is
            // what creates it.
            LineDataSet setComp1 = (LineDataSet) lineChart.getData().getDataSetByIndex(0);
            setComp1.setValues(values);
            // Both notifications are needed: the data object recomputes its value ranges, then the
            // chart recomputes its axes from them.
            lineChart.getData().notifyDataChanged();
            lineChart.notifyDataSetChanged();
        } else {
            // 创建一个数据集,并给它一个类型
            LineDataSet set1 = new LineDataSet(values, "");

            // 在这里设置线
            set1.setColors(new int[]{Color.WHITE});
            set1.setMode(LineDataSet.Mode.LINEAR);
            set1.setLineWidth(2f);//设置线的宽度

            set1.setDrawCircles(true);
            set1.setCircleColor(Color.WHITE);
            set1.setCircleRadius(4f);

            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1); // add the datasets

            // 创建一个数据集的数据对象
            LineData data = new LineData(dataSets);
            data.setValueTextSize(10f);
            // Values are not printed on the points.
            data.setDrawValues(false);
            // 设置数据
            lineChart.setData(data);
        }

    }


    /**
     * Returns an empty label for 0, negatives and anything above 19. Other values are truncated to
     * an int, so 7.0 gives "7" and 3.6 gives "3".
     */
    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        StringBuilder sb = new StringBuilder();
        if (value <= 0 || value > 19) {
            return "";
        }
        int index = (int) (value);
        sb.append(index);
        return sb.toString();
    }
    private void initViews() {
        lineChart = findViewById(R.id.history_lineChart);
        chartContainer=findViewById(R.id.ll_chart_back);
        // The cast requires the ll_chart_back background to be a shape drawable. Any other
        // drawable type throws ClassCastException here.
        GradientDrawable drawable=(GradientDrawable)chartContainer.getBackground();
        drawable.setColor(getResources ().getColor(R.color.green_50));
    }
}
