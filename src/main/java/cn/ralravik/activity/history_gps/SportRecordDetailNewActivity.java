/*
 * Shows one stored workout record. onCreate reads a DevMixSport from the launching intent under
 * "sport" and loads the heart records between its start and end times into heartDataList.
 * initViews then fills the header and a grid of value tiles chosen by sport type, and initChart
 * configures the LineChart. Each onResume rebuilds the chart from heartDataList, splitting the
 * line into data sets colored by zone thresholds read from PreferenceStore. The activity is also
 * the X-axis formatter, labelling the axis ends with the time texts that initViews sets.
 */
package cn.ralravik.activity.history_gps;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralravik.HeartRateRange.YDHeartRangeActivity;
import cn.ralravik.baseActivity.BaseBlueActivity;
import cn.ralravik.data.sql.entity.DevMixSport;
import cn.ralravik.data.sql.entity.HeartData;
import cn.ralravik.home.HeartEntry;
import cn.ralravik.view.MyMarkerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.mirodex.qdfitpro.R;

import java.util.ArrayList;
import java.util.List;

import app.sport.mapping.SportUtil;

import app.sport.DataManagerRegistry;

import app.common.util.UnitConverter;
import app.common.util.ShareState;
import app.common.util.PreferenceStore;
import app.common.util.StringFormatter;

/**
 * Implements IAxisValueFormatter so initChart can pass this activity to xAxis.setValueFormatter;
 * getFormattedValue reads startTimeText and endTimeText.
 */
public class SportRecordDetailNewActivity extends BaseBlueActivity implements IAxisValueFormatter {
    /**
     * Both views are looked up in initViews, so initChart and setLineChartData must run after it.
     */
    LineChart lineChart;
    LinearLayout chartBackLayout;

    /**
     * Set once in onCreate from the intent extra; initViews and the heart query both dereference
     * it.
     */
    DevMixSport sportData;
    /**
     * Filled once in onCreate and only read afterwards, so each onResume redraw plots the same
     * records.
     */
    List<HeartData> heartDataList = new ArrayList<>();
    /**
     * Empty until initViews formats them as "HH:mm"; until then the X-axis end labels are blank.
     */
    String startTimeText = "";
    String endTimeText = "";

    /**
     * Color resources for the tile swatches; the tile code uses positions 0 to 5, with 4 and 5
     * fixed for the average and maximum heart tiles.
     */
    private int[] segmentColorIds = new int[]{
            R.color.colorPrimaryDark2,
            R.color.sleep,
            R.color.three_level,
            R.color.green_9d,
            R.color.five_level,
            R.color.common_jiang_se,
            R.color.sleep
    };

    /**
     * Walks heartDataList once, keeping the current zone in oldZone and the running x position in
     * index. Each change of zone closes the open list at the boundary value and adds one-step
     * bridge segments for any zones skipped over. Example with maxHr 160 (thresholds 136/112/80)
     * and values 140, 100 gives sets (0,140)-(1,136) zone 1, (1,136)-(2,112) zone 2 and
     * (2,112)-(3,100) zone 3.
     */
    private void setLineChartData(int flag) {
        // With no records the chart is cleared rather than left showing data from an earlier call.
        if (heartDataList.size()==0) {
            lineChart.clear();
            return;
        }
        Log.e("qob","setLineChartData "+heartDataList.size());

        // Read on every call, so returning to this screen picks up the current preference values.
        Boolean maxSwitch = PreferenceStore.getInstance().isMaxBpmSwitch();
        int maxHr = PreferenceStore.getInstance().getMaxBpm();
        // With the switch off, maxHr is 0.8 times (ShareState.thumbnailSize minus the user's age),
        // rounded by adding 0.5 before the int cast.
        if (!maxSwitch) {
            double calculMaxHr = ShareState.thumbnailSize - PreferenceStore.getInstance().getUserAge();
            maxHr = (int) (calculMaxHr * 0.8 + 0.5);
        }
        // Zone thresholds at 85%, 70% and 50% of maxHr, rounded half up for positive values; maxHr
        // 160 gives 136, 112 and 80.
        int leveFive = (int) (maxHr * 0.85 + 0.5);
        int leveFour = (int) (maxHr * 0.7 + 0.5);
        int leveThree = (int) (maxHr * 0.5 + 0.5);

        // getMeasureType() is the plotted value throughout this method. The first record's value
        // only seeds oldZone, so the first pass of the loop takes the same-zone branch and appends
        // it.
        int type = heartDataList.get(0).getMeasureType();
        // X positions are sequence steps, not timestamps. Each bridge segment and each zone entry
        // uses up extra steps, so the axis can run longer than the record count.
        int index = 0; // 横坐标 从0开始
        //每一段数据
        ArrayList<Entry> entries = new ArrayList<>();
        ArrayList<ILineDataSet> lineDataSets = new ArrayList<>();
        // Zones: 1 is at or above leveFive, 2 is from leveFour up to leveFive, 3 is from leveThree
        // up to leveFour, and 4 is below leveThree. The same numbers index the red color table in
        // addDataSet.
        int oldZone = 0;
        if (type>=leveFive){
            oldZone = 1;
        }else if (type<leveFive&&type>=leveFour){
            oldZone = 2;
        }else if (type<leveFour&&type>=leveThree){
            oldZone = 3;
        }else {
            oldZone = 4;
        }

        // In each branch a same-zone value is appended at index, and then index advances by one.
        for (int i = 0; i < heartDataList.size(); i++) {
            int nowVaue = heartDataList.get(i).getMeasureType();

            // Rising into zone 1. The open list ends at the boundary of its own zone at the
            // current index without advancing, so the next segment starts at the same point and
            // the line stays joined.
            if (nowVaue >= leveFive) {
                if (oldZone == 1) {
                    entries.add(new HeartEntry(index, nowVaue, ""));
                    index++;
                }else{
                    // From zone 4, two bridges are added: leveThree to leveFour colored as zone 3,
                    // and leveFour to leveFive colored as zone 2, each one step wide.
                    if (oldZone==4){
                        entries.add(new HeartEntry(index, leveThree, ""));

                        addDataSet(lineDataSets, 4, entries);
                        //第二段渐变色
                        entries = new ArrayList<Entry>();
                        entries.add(new HeartEntry(index, leveThree, ""));
                        index++;
                        entries.add(new HeartEntry(index, leveFour, ""));

                        addDataSet(lineDataSets, 3, entries);
                        //第三段渐变色
                        entries = new ArrayList<Entry>();
                        entries.add(new HeartEntry(index, leveFour, ""));
                        index++;
                        entries.add(new HeartEntry(index, leveFive, ""));

                        addDataSet(lineDataSets, 2, entries);
                    }else if (oldZone==3){
                        entries.add(new HeartEntry(index, leveFour, ""));
                        addDataSet(lineDataSets, 3, entries);
                        //第二段渐变色
                        entries = new ArrayList<Entry>();
                        entries.add(new HeartEntry(index, leveFour, ""));
                        index++;
                        entries.add(new HeartEntry(index, leveFive, ""));

                        addDataSet(lineDataSets, 2, entries);
                    }else if (oldZone==2){
                        entries.add(new HeartEntry(index, leveFive, ""));
                        addDataSet(lineDataSets, 2, entries);
                    }
                    // Common tail for entering a zone: the new list starts on the zone's boundary
                    // and reaches the actual value one step later. This leaves index one past the
                    // value, like a same-zone append.
                    entries = new ArrayList<>();
                    entries.add(new HeartEntry(index, leveFive, ""));
                    index++;
                    entries.add(new HeartEntry(index, nowVaue, ""));
                    index++;
                }
                // Updated after every value, so the next record is compared against the zone this
                // one fell in.
                oldZone = 1;
            }else if (nowVaue<leveFive&&nowVaue>=leveFour){
                if (oldZone == 2) {
                    entries.add(new HeartEntry(index, nowVaue, ""));
                    index++;
                }else {
                    // Falling from zone 1 needs no bridge, because zones 1 and 2 meet at leveFive.
                    if (oldZone==1){
                        entries.add(new HeartEntry(index, leveFive, ""));
                        addDataSet(lineDataSets, 1, entries);
                        //第二段渐变色
                        entries = new ArrayList<Entry>();
                        entries.add(new HeartEntry(index, leveFive, ""));
                        index++;
                        entries.add(new HeartEntry(index, nowVaue, ""));
                        index++;
                    }else {
                        // Rising from zone 4 or zone 3 into zone 2 ends at leveFour. Only the jump
                        // from zone 4 crosses zone 3 and needs a bridge.
                        if (oldZone==4){
                            entries.add(new HeartEntry(index, leveThree, ""));
                            addDataSet(lineDataSets, 4, entries);
                            //第二段渐变色
                            entries = new ArrayList<Entry>();
                            entries.add(new HeartEntry(index, leveThree, ""));
                            index++;
                            entries.add(new HeartEntry(index, leveFour, ""));
                            addDataSet(lineDataSets, 3, entries);
                        }else if (oldZone==3){
                            entries.add(new HeartEntry(index, leveFour, ""));
                            addDataSet(lineDataSets, 3, entries);
                        }
                        entries = new ArrayList<>();
                        entries.add(new HeartEntry(index, leveFour, ""));
                        index++;
                        entries.add(new HeartEntry(index, nowVaue, ""));
                        index++;
                    }
                }
                oldZone = 2;
            } else if (nowVaue < leveFour && nowVaue >= leveThree) {
                if (oldZone == 3) {
                    entries.add(new HeartEntry(index, nowVaue, ""));
                    index++;
                } else {
                    // oldZone above 3 can only be zone 4 here, so the inner check always holds.
                    // The new zone 3 list starts at leveThree because the line comes up from
                    // below.
                    if (oldZone > 3) {
                        if (oldZone==4){
                            entries.add(new HeartEntry(index, leveThree, ""));
                            addDataSet(lineDataSets, 4, entries);
                        }
                        entries = new ArrayList<>();
                        entries.add(new HeartEntry(index, leveThree, ""));
                        index++;
                        entries.add(new HeartEntry(index, nowVaue, ""));
                        index++;
                    } else {
                        // Coming down from zones 1 or 2, the new zone 3 list starts at leveFour. A
                        // drop from zone 1 first adds a zone 2 bridge from leveFive to leveFour.
                        if (oldZone==2){
                            entries.add(new HeartEntry(index, leveFour, ""));
                            addDataSet(lineDataSets, 2, entries);
                        }else if (oldZone==1){
                            entries.add(new HeartEntry(index, leveFive, ""));
                            addDataSet(lineDataSets, 1, entries);
                            //第二段渐变色
                            entries = new ArrayList<Entry>();
                            entries.add(new HeartEntry(index, leveFive, ""));
                            index++;
                            entries.add(new HeartEntry(index, leveFour, ""));

                            addDataSet(lineDataSets, 2, entries);
                        }
                        entries = new ArrayList<>();
                        entries.add(new HeartEntry(index, leveFour, ""));
                        index++;
                        entries.add(new HeartEntry(index, nowVaue, ""));
                        index++;
                    }
                }
                oldZone = 3;
            } else if (nowVaue < leveThree) {
                // Falling into zone 4 from zone 1 adds the most segments: the zone 1 close, then
                // bridges colored as zone 2 and zone 3, and finally the new list from leveThree.
                if (oldZone == 4) {
                    entries.add(new HeartEntry(index, nowVaue, ""));
                    index++;
                } else {
                    // Coming from zone 3, the boundary leveThree is shared, so no bridge is added.
                    if (oldZone == 3) {
                        entries.add(new HeartEntry(index, leveThree, ""));
                        addDataSet(lineDataSets, 3, entries);
                    } else if (oldZone == 2) {
                        entries.add(new HeartEntry(index, leveFour, ""));
                        addDataSet(lineDataSets, 2, entries);
                        //第二段渐变色
                        entries = new ArrayList<Entry>();
                        entries.add(new HeartEntry(index, leveFour, ""));
                        index++;
                        entries.add(new HeartEntry(index, leveThree, ""));
                        addDataSet(lineDataSets, 3, entries);

                    } else if (oldZone==1){
                        entries.add(new HeartEntry(index, leveFive, ""));
                        addDataSet(lineDataSets, 1, entries);
                        //第二段渐变色
                        entries = new ArrayList<Entry>();
                        entries.add(new HeartEntry(index, leveFive, ""));
                        index++;
                        entries.add(new HeartEntry(index, leveFour, ""));

                        addDataSet(lineDataSets, 2, entries);
                        //第三段渐变色
                        entries = new ArrayList<Entry>();
                        entries.add(new HeartEntry(index, leveFour, ""));
                        index++;
                        entries.add(new HeartEntry(index, leveThree, ""));

                        addDataSet(lineDataSets, 3, entries);
                    }
                    // The zone 4 list always starts at leveThree, since every other zone lies
                    // above it.
                    entries = new ArrayList<>();
                    entries.add(new HeartEntry(index, leveThree, ""));
                    index++;
                    entries.add(new HeartEntry(index, nowVaue, ""));
                    index++;
                }
                oldZone = 4;
            }
        }
        // Flushes the list still open after the loop. A list with one point only happens when
        // heartDataList holds a single record, and then no data set is added.
        if (entries.size() > 1) {
            addDataSet(lineDataSets, oldZone, entries);
        }
        Log.e("qob","dataSets "+lineDataSets.size());

        // Values are switched off, so only the colored lines and the marker on touch show numbers.
        LineData data = new LineData(lineDataSets);
        data.setValueTextSize(10f);
        data.setDrawValues(false);
        lineChart.setData(data);
        lineChart.invalidate();
    }

    /**
     * Inflates one tile with no parent; callers add it to one of the FrameLayouts view1 to view6.
     * colorId must be a color resource, because it is resolved through getResources().getColor.
     */
    private View createDataItemView(int colorId, String title, String data) {
        View view = LayoutInflater.from(this).inflate(R.layout.item_exe_data_item_view, null, false);

        View view1 = view.findViewById(R.id.view1);
        TextView textView1 = (TextView) view.findViewById(R.id.text1);
        TextView textView2 = (TextView) view.findViewById(R.id.date_tv);

        view1.setBackgroundColor(getResources().getColor(colorId));
        textView1.setText(title);
        textView2.setText(data);

        return view;
    }

    /**
     * Sets chart behavior and axes once. It relies on lineChart from initViews, and on
     * startTimeText and endTimeText, which the X-axis formatter reads at draw time.
     */
    private void initChart() {

        // Only the gesture-end callback does anything; the other callbacks are required by the
        // interface and left empty.
        lineChart.setOnChartGestureListener(new OnChartGestureListener() {
            @Override
            public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
            }

            // Clearing the highlight when a touch ends hides the marker view, so it shows only
            // while the finger is on the chart.
            @Override
            public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
                //去掉markview显示
                lineChart.highlightValues(null);
            }

            @Override
            public void onChartLongPressed(MotionEvent me) {

            }

            @Override
            public void onChartDoubleTapped(MotionEvent me) {

            }

            @Override
            public void onChartSingleTapped(MotionEvent me) {

            }

            @Override
            public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX,
                                     float velocityY) {

            }

            @Override
            public void onChartScale(MotionEvent me, float scaleX, float scaleY) {

            }

            @Override
            public void onChartTranslate(MotionEvent me, float dX, float dY) {

            }
        });
        //不显示图表网格背景
        lineChart.setDrawGridBackground(false);
        // 可以拖拽
        lineChart.setTouchEnabled(true);
        lineChart.setDragEnabled(true);
        // 取消集双指缩放，独立的X轴、Y轴缩放
        lineChart.setScaleEnabled(false);
        // With all scaling off, dragging is the only touch gesture left enabled.
        lineChart.setScaleXEnabled(false);
        lineChart.setScaleYEnabled(false);
        lineChart.setAutoScaleMinMaxEnabled(false);
        //中心缩放
        lineChart.setPivotX(1.0f);
        //双指的拉伸缩放保持比例
        lineChart.setPinchZoom(true);

        //设置背景颜色
        lineChart.setBackgroundColor(Color.parseColor("#00ffffff"));
        //设置背景表格是否显示
        lineChart.setDrawGridBackground(false);
        // The legend is turned off here, but the later setEnabled(true) on the same Legend object
        // wins, leaving it on with EMPTY form entries.
        lineChart.getLegend().setEnabled(false);
        lineChart.getAxisRight().setEnabled(false);
        lineChart.setBorderColor(Color.parseColor("#00000000"));

        // 去掉边框轴的边框
        lineChart.setDrawBorders(false);

        lineChart.getDescription().setEnabled(false);

        //通过Legend设置各名字的形状，距离等
        Legend mLegend = lineChart.getLegend();
        // EMPTY form draws no shape beside the entries; the data sets are created with empty
        // labels in addDataSet.
        mLegend.setForm(Legend.LegendForm.EMPTY);
        mLegend.setEnabled(true);


        // The marker appears for a highlighted entry and is removed by the gesture-end handler
        // above.
        MyMarkerView mv = new MyMarkerView(this, R.layout.custom_home_marker_view);
        lineChart.setMarker(mv);

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setTextColor(Color.BLACK);
        //设置x轴显示位置
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //隐藏标签的线
        xAxis.setDrawGridLines(false);
        // getFormattedValue returns text only at the axis minimum and maximum, so the X axis shows
        // just the start and end times.
        xAxis.setValueFormatter(this);
        xAxis.setGranularity(1);
        // Forcing exactly two labels places them at the axis ends, where getFormattedValue returns
        // the time texts.
        xAxis.setLabelCount(2,true);

        // The Y axis is fixed from 0 to the same ShareState.thumbnailSize constant used in the
        // maxHr fallback, and it ignores the plotted range.
        YAxis left = lineChart.getAxisLeft();
        left.setTextColor(getResources().getColor(R.color.gray_text));
        left.setAxisMinimum(0);
        // Zero top and bottom spacing keeps the axis ends at these exact values.
        left.setAxisMaximum(ShareState.thumbnailSize);
        left.setSpaceBottom(0);
        left.setSpaceTop(0);
        left.setLabelCount(5);
    }

    /**
     * Must run after setContentView and after sportData is set in onCreate. It also sets
     * startTimeText and endTimeText for the X-axis labels.
     */
    private void initViews(Bundle savedInstanceState) {
        lineChart = (LineChart) findViewById(R.id.history_lineChart);
        chartBackLayout = (LinearLayout) findViewById(R.id.ll_chart_back);

        // getSportInfo's result is used as a string resource at index 0 (title and type text) and
        // a drawable resource at index 1 (icon).
        int sportType = sportData.getSportType();
        int[] sportInfo = SportUtil.getSportInfo(sportType);
        this.setTitle(getString(sportInfo[0]));
        showRightImageButton();
        ((ImageView) findViewById(R.id.exe_image_icon)).setBackgroundResource(sportInfo[1]);
        ((TextView) findViewById(R.id.time_sport_type)).setText(StringFormatter.formatTimestamp(sportData.getStartTime(), "HH:mm") + " " + getString(sportInfo[0]));
        // Kept in fields because getFormattedValue and the start and end time tiles reuse them.
        startTimeText = StringFormatter.formatTimestamp(sportData.getStartTime(), "HH:mm");
        endTimeText = StringFormatter.formatTimestamp(sportData.getEndTime(), "HH:mm");
        FrameLayout view1 = (FrameLayout) findViewById(R.id.view1);
        FrameLayout view2 = (FrameLayout) findViewById(R.id.view2);
        FrameLayout view3 = (FrameLayout) findViewById(R.id.view3);
        FrameLayout view4 = (FrameLayout) findViewById(R.id.view4);
        FrameLayout view5 = (FrameLayout) findViewById(R.id.view5);
        FrameLayout view6 = (FrameLayout) findViewById(R.id.view6);

        // getTotalTime() is split as seconds into h:m:s; 3725 gives 1, 2 and 5, shown as
        // "01:02:05" by the tile formats below.
        int second = sportData.getTotalTime() % 60;
        int ministor = (sportData.getTotalTime() / (60)) % 60;
        int hour = sportData.getTotalTime() / 60 / 60;
        // Types not listed hit default and get no tiles; the heart chart is still drawn for them.
        switch (sportType) {
            case 2:
            case 5: {
                // index starts at -1 so each ++index takes swatch colors 0, 1, 2 and 3 in tile
                // order.
                int index = -1;

                //  时间、平均配速、距离、卡路里、平均心率、最大心率
                view1.addView(createDataItemView(segmentColorIds[++index], getString(R.string.Comment_Time),
                        String.format("%02d:%02d:%02d",
                                hour, ministor, second)));
                // getSpeed() is divided by 100 as a float before UnitConverter formats it as pace.
                view2.addView(createDataItemView(segmentColorIds[++index], getString(R.string.Comment_Avepace),
                        UnitConverter.formatPace(sportData.getSpeed()/100F)));
                view3.addView(createDataItemView(segmentColorIds[++index], getString(R.string.Comment_Distance),
                        StringFormatter.formatOneDecimal(UnitConverter.convertDistance(sportData.getDistance())) +
                                " " + UnitConverter.getSportDistanceUnit()));
                // Integer division drops the remainder, so 12345 shows as "12".
                view4.addView(createDataItemView(segmentColorIds[++index], getString(R.string.CE_Calories),
                        String.format("%d", sportData.getCalories() / 1000) + " " + getString(R.string.Comment_KCAL)));
                // The heart tiles use fixed swatch positions 5 and 4, not the running index.
                view6.addView(createDataItemView(segmentColorIds[5], getString(R.string.max_heart_rate),
                        Math.round(sportData.getMaxHeart()) + " bpm"));
                view5.addView(createDataItemView(segmentColorIds[4], getString(R.string.average_heart_rate),
                        sportData.getAvgBmp() + " bpm"));
                break;
            }
            // These types show a step count in view2 instead of pace; the other tiles match cases
            // 2 and 5.
            case 3:
            case 4:
            case 7: {
                int index = -1;
                view1.addView(createDataItemView(segmentColorIds[++index], getString(R.string.Comment_Time),
                        String.format("%02d:%02d:%02d",
                                hour, ministor, second)));
                view2.addView(createDataItemView(segmentColorIds[++index], getString(R.string.Comment_Steps),
                        sportData.getCount() + " " + getString(R.string.liu_steps)));
                view3.addView(createDataItemView(segmentColorIds[++index], getString(R.string.Comment_Distance),
                        StringFormatter.formatOneDecimal(UnitConverter.convertDistance(sportData.getDistance())) +
                                " " + UnitConverter.getSportDistanceUnit()));
                view4.addView(createDataItemView(segmentColorIds[++index], getString(R.string.CE_Calories),
                        String.format("%d", sportData.getCalories() / 1000) + " " + getString(R.string.Comment_KCAL)));
                view6.addView(createDataItemView(segmentColorIds[5], getString(R.string.max_heart_rate),
                        Math.round(sportData.getMaxHeart()) + " bpm"));
                view5.addView(createDataItemView(segmentColorIds[4], getString(R.string.average_heart_rate),
                        sportData.getAvgBmp() + " bpm"));
                break;
            }
            // Only four tiles; view5 and view6 stay empty because no heart values are shown for
            // this type.
            case 6: {
                int index = -1;
                view1.addView(createDataItemView(segmentColorIds[++index], getString(R.string.Comment_Time),
                        String.format("%02d:%02d:%02d",
                                hour, ministor, second)));
                view2.addView(createDataItemView(segmentColorIds[++index], getString(R.string.Comment_Avepace),
                        UnitConverter.formatPace(sportData.getSpeed()/100F)));
                view3.addView(createDataItemView(segmentColorIds[++index], getString(R.string.Comment_Distance),
                        StringFormatter.formatOneDecimal(UnitConverter.convertDistance(sportData.getDistance())) +
                                " " + UnitConverter.getSportDistanceUnit()));
                view4.addView(createDataItemView(segmentColorIds[++index], getString(R.string.CE_Calories),
                        String.format("%d", sportData.getCalories() / 1000) + " " + getString(R.string.Comment_KCAL)));
                break;
            }
            // Begins with the start time and shows getDistance() as a plain count, labelled with
            // Comment_Times.
            case 8: {
                int index = -1;
                view1.addView(createDataItemView(segmentColorIds[++index], getString(R.string.CE_StartTime),
                        startTimeText));
                view2.addView(createDataItemView(segmentColorIds[++index], getString(R.string.Comment_Time),
                        String.format("%02d:%02d:%02d",
                                hour, ministor, second)));
                // getDistance() is formatted directly with %d, with no unit conversion.
                view3.addView(createDataItemView(segmentColorIds[++index], getString(R.string.Comment_Times),
                        String.format("%d", sportData.getDistance()) + " " + getString(R.string.Comment_Times)));
                view4.addView(createDataItemView(segmentColorIds[++index], getString(R.string.CE_Calories),
                        String.format("%d", sportData.getCalories() / 1000) + " " + getString(R.string.Comment_KCAL)));
                view6.addView(createDataItemView(segmentColorIds[5], getString(R.string.max_heart_rate),
                        Math.round(sportData.getMaxHeart()) + " bpm"));
                view5.addView(createDataItemView(segmentColorIds[4], getString(R.string.average_heart_rate),
                        sportData.getAvgBmp() + " bpm"));
                break;
            }
            // Shows both start and end times, then duration, calories and the two heart tiles,
            // without distance.
            case 9: {
                int index = -1;
                view1.addView(createDataItemView(segmentColorIds[++index], getString(R.string.CE_StartTime),
                        startTimeText));
                view2.addView(createDataItemView(segmentColorIds[++index], getString(R.string.CE_EndTime),
                        endTimeText));
                view3.addView(createDataItemView(segmentColorIds[++index], getString(R.string.Comment_Time),
                        String.format("%02d:%02d:%02d",
                                hour, ministor, second)));
                view4.addView(createDataItemView(segmentColorIds[++index], getString(R.string.CE_Calories),
                        String.format("%d", sportData.getCalories() / 1000) + " " + getString(R.string.Comment_KCAL)));
                view6.addView(createDataItemView(segmentColorIds[5], getString(R.string.max_heart_rate),
                        Math.round(sportData.getMaxHeart()) + " bpm"));
                view5.addView(createDataItemView(segmentColorIds[4], getString(R.string.average_heart_rate),
                        sportData.getAvgBmp() + " bpm"));
                break;
            }
            // Unknown types add nothing, so all six frames stay empty.
            default:
                break;
        }

        // Opens the heart range screen. Because onResume rebuilds the chart, thresholds are read
        // again from PreferenceStore when the user returns.
        findViewById(R.id.tv_bpmKnownMore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //阈值设置
                startActivity(new Intent(SportRecordDetailNewActivity.this, YDHeartRangeActivity.class));
            }
        });

    }

    /**
     * Indexed by zone number 1 to 4 from setLineChartData; position 0 is never passed and matches
     * position 1.
     */
    private int[] red = new int[]{0xFFF55111, 0xFFF55111, 0xFFFFCA0A, 0xFF5EC1FF, 0xFFC8C8C8};

    /**
     * Appends one line segment colored by zone. Sets are drawn in the order added, so touching
     * segments join end to start.
     */
    private void addDataSet(ArrayList<ILineDataSet> dataSets, int index, ArrayList<Entry> entries) {
        LineDataSet lineDataSet = new LineDataSet(entries, "");
        // index must be within 0..4, or the array lookup throws.
        lineDataSet.setColor(red[index]);

        //点击后高亮线的颜色
        lineDataSet.setHighLightColor(getResources().getColor(R.color.color_cc999999));
        lineDataSet.setMode(LineDataSet.Mode.LINEAR);
        //是否画圆
        lineDataSet.setDrawCircles(false);
        dataSets.add(lineDataSet);
    }

    /**
     * Compares against the axis bounds, not fixed numbers, so the start and end labels stay on the
     * first and last positions whatever index reached.
     */
    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // Values between the ends return empty text, which hides the tick labels forced by
        // setLabelCount.
        if (value <= axis.getAxisMinimum()) {
            return startTimeText;
        } else if (value >= axis.getAxisMaximum()) {
            return endTimeText;
        }

        return "";
    }

    /**
     * Order matters here: the layout must be set before initViews looks up views, and sportData
     * must be read before both the heart query and initViews.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sport_detail_new);

        // The launching intent must carry a serialized DevMixSport under "sport"; later calls on
        // sportData depend on it.
        sportData = (DevMixSport) getIntent().getSerializableExtra("sport");

        // Heart records are queried by user id, the record's start and end times, the literal "1"
        // and the stored device address, all passed as strings.
        heartDataList.addAll(DataManagerRegistry.getInstance().getUploadHelper()
                .queryHeartData(PreferenceStore.getInstance().getUserId() + "",
                        sportData.getStartTime() + "",
                        sportData.getEndTime() + "",
                        "1",
                        PreferenceStore.getInstance().getBlueAddress()));

        // initViews runs before initChart because initChart uses lineChart, which initViews finds.
        initViews(savedInstanceState);
        initChart();

    }

    /**
     * The chart is first drawn here rather than in onCreate, and it is redrawn on every return to
     * the screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The argument is not read by setLineChartData.
        setLineChartData(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {

        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRightImageClick() {
        super.onRightImageClick();
    }

}
