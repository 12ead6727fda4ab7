/*
 * Shows the history of one fitness metric (steps, sleep, heart rate, calories, duration or
 * distance), chosen by the "dataType" intent extra, with a day/week toggle, a scrolling date
 * strip, a bar or line chart and up to four summary fields. onCreate binds the views and sets up
 * the type, the date strip (DayHistoryAdapter and DateScroller) and the line chart, then creates
 * the BarChartController that feeds the bar chart. Taps on the strip and scroll stops both end in
 * onDayClick, which loads the selected day or week. Dragging the bar chart in week mode moves the
 * strip back through scrollRecycleTo. The current granularity (timeEnum), the heart-sample list
 * and the userScrolling flag are shared by these paths, and userScrolling stops a programmatic
 * scroll from being handled as a second selection.
 */
package com.mirodex.qdfitpro.ui.home;

import app.chart.BarChartController;
import app.chart.DateScroller;
import app.chart.DayHistoryAdapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import debug.DebugLog;

import cn.ralravik.baseActivity.BaseActivity;
import cn.ralravik.data.sql.entity.DevDaySport;
import cn.ralravik.data.sql.entity.DevSport;
import cn.ralravik.data.sql.entity.HeartData;
import cn.ralravik.data.sql.entity.HeartDayData;
import cn.ralravik.data.sql.entity.SleepData;
import cn.ralravik.home.HeartEntry;
import cn.ralravik.util.L;
import cn.ralravik.util.TimeEnum;
import cn.ralravik.view.MyMarkerView;
import cn.ralravik.view.SleepDataView;

import com.github.mikephil.charting.charts.BarChart;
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
import com.gyf.barlibrary.ImmersionBar;
import com.mirodex.qdfitpro.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.sport.mapping.SportUtil;

import app.sport.BaseSportManager;
import app.sport.DataManagerRegistry;
import app.sport.DevSportDataManager;

import app.common.util.UnitConverter;
import app.common.util.PreferenceStore;
import app.common.util.StringFormatter;

public class HistoryDataActivity extends BaseActivity implements DayHistoryAdapter.OnDayClickListener, DateScroller.OnPositionChangeListener, BarChartController.SelectionCallback {

    /**
     * Period position (timeEnum.countFrom) that scrollRecycleTo last synced to. A drag that stays
     * within the same period does not call onDayClick again.
     */
    private int lastPosition = 0;
    /**
     * Truncated drag delta last seen by the bar chart's onChartTranslate. It is reset to 0 at each
     * gesture start, so the strip is synced only when the integer delta changes.
     */
    private int highlightPosition = 0;
    /**
     * Heart samples for the day being drawn. loadHeartDayData and loadDayHeart fill it and
     * buildHeartLine reads it. It is emptied when it holds fewer than two samples.
     */
    private List<HeartData> list = new ArrayList<HeartData>();

    SleepDataView sleepDataView;
    /**
     * Current granularity of the date strip and bar chart. The day and week switches in onClick
     * set it to DAY or WEEK.
     */
    private TimeEnum timeEnum = TimeEnum.DAY;
    private DayHistoryAdapter timeAxisAdapter;
    private TextView weekTextView;
    private TextView thirdTextView;
    private TextView dayTextView;
    private BarChart barChart;
    private DateScroller scrollHelper;
    private ImageView backButton;
    private RecyclerView dateRecyclerView;
    LinearLayout rootLayout;
    private TextView dataText2;
    private TextView dataText1;
    private TextView dataText3;
    private TextView dataText4;
    private BarChartController chartHelper;

    //折线图
    private LineChart lineChart;
    /**
     * Set by onDayClick and cleared by onPositionChanged. While it is set, the next scroll stop is
     * not turned into another onDayClick.
     */
    private boolean userScrolling;

    /**
     * Draws one day of heart samples from time to time + 24 h (milliseconds) on the line chart and
     * fills the average and maximum fields. measureType holds the heart value here. For samples
     * 70, 80 and 91 the sum is 241, the integer average is 80 and the maximum is 91.
     */
    private void loadHeartDayData(long time) {
        barChart.setVisibility(View.GONE);
        lineChart.setVisibility(View.VISIBLE);
        lineChart.clear();
        if (null != list && list.size() > 0) {
            list.clear();
        }
        list.addAll(DataManagerRegistry.getInstance().getUploadHelper()
                .queryHeartData(PreferenceStore.getInstance().getUserId() + "", time + "", (time + 24 * 3600 * 1000) + "", "0",
                        PreferenceStore.getInstance().getBlueAddress()));
        int max = 0;
        int sun = 0;
        for (HeartData data : list) {
            // Rounding to ten minutes must happen before buildHeartLine, which matches each sample
            // only when its time equals a slot start exactly.
            data.setUploadTime(BaseSportManager.roundToTenMinutes(data.getUploadTime()));
            if (data.getMeasureType() > max) {
                max = data.getMeasureType();
            }
            sun += data.getMeasureType();
        }
        Log.e("qob", "timeLoadDayHeart " + list.size() + " time " + time);
        // A single sample is dropped, so a day needs at least two samples to get a line and stats;
        // otherwise the line stays at 0 and both fields show "--".
        if (list != null && list.size() < 2) {
            list.clear();
        }
        buildHeartLine(0, time);
        if (list != null && list.size() >= 2) {
            // A total of 0 means every value was 0, so the fields show "--" instead of an average
            // of 0.
            if (sun > 0) {
                showHeartStats(sun / list.size(), max);
            }else{
                showHeartStats(0, 0);
            }
        } else {
            showHeartStats(0, 0);
        }
    }


    /**
     * Fills the week summary for heart rate from daily records between time and time + 6 days. The
     * first field shows the sum of the daily minimum rates divided by the summed sample counts,
     * and the second shows the highest daily maximum. A total count of 0 shows "--" in both
     * fields.
     */
    private void loadHeartWeekData(long time) {
        List<HeartDayData> weeklist = DataManagerRegistry.getInstance().getUploadHelper()
                .queryHeartDay(new String[]{PreferenceStore.getInstance().getUserId() + "", time + "", (time + 6 * 24 * 3600 * 1000) + "", "0",
                        PreferenceStore.getInstance().getBlueAddress()});
        int maxHeart = 0;
        int minHeart = 0;
        int count = 0;
        for (HeartDayData data : weeklist) {
            minHeart += data.getMinHeartRate();
            count += data.getSampleCount();
            if (maxHeart < data.getMaxHeartRate()) {
                maxHeart = data.getMaxHeartRate();
            }
        }
        if (count != 0) {
            dataText1.setText((minHeart / count) + " bpm");
            dataText2.setText(maxHeart + " bpm");
        } else {
            dataText1.setText("-- bpm");
            dataText2.setText("-- bpm");
        }
    }

    /**
     * Moves the date strip to the period that contains time. Strip indices count back from
     * MAX_TIME, so index = countFrom(MAX_TIME) - countFrom(time). onDayClick gets that index plus
     * its offset of 3, which it removes again. For example, with countFrom(MAX_TIME) = 100 and
     * countFrom(time) = 97, it is called with 6, computes startOf(100 - 6 + 3) = startOf(97), and
     * the strip selects index 3.
     */
    private void scrollRecycleTo(long time) {
        L.logErrorWithTag("qob", "recycleScrollTo: position= " +timeEnum.countFrom(time)+ " temp " + lastPosition);
        L.logErrorWithTag("qob", "recycleScrollTo: count= " + timeEnum.countFrom(TimeEnum.MAX_TIME));
        // onDayClick (and its data load) runs only when the period has changed since the last
        // sync.
        if (lastPosition != timeEnum.countFrom(time)) {
            onDayClick(null, timeEnum.countFrom(TimeEnum.MAX_TIME)-timeEnum.countFrom(time)+3);
        }
            lastPosition = timeEnum.countFrom(time);

            // The highlight and the scroller's last position are updated on every call, even when
            // no reload happened.
            timeAxisAdapter.setSelectedPosition(timeEnum.countFrom(TimeEnum.MAX_TIME) - timeEnum.countFrom(time));
            timeAxisAdapter.notifyDataSetChanged();
            scrollHelper.setLastPosition(timeEnum.countFrom(TimeEnum.MAX_TIME) - timeEnum.countFrom(time));
    }

    private RelativeLayout panel2Layout;
    private RelativeLayout panel1Layout;
    private ImageView daySwitchIcon;
    private ImageView weekSwitchIcon;
    GradientDrawable barBackground;
    /**
     * Defaults to STEP. initViews replaces it from the intent extra, and codes it does not handle
     * leave STEP.
     */
    private DataType dataType = DataType.STEP;
    /**
     * Only read by showStepSport to format the current date.
     */
    private Calendar calendar = Calendar.getInstance();
    private LinearLayout barBgLayout;
    /**
     * 1 while the day switch is chosen and 2 while the week switch is chosen.
     */
    private int viewMode = 1;
    private SleepData sleepData;
    /**
     * Start of the day last chosen in DAY mode. showStepSport uses it when a DevSport record has
     * no start time.
     */
    private long selectedStartTime = 0;
    private RelativeLayout panel4Layout;
    private RelativeLayout panel3Layout;
    private TextView firstTextView;
    private TextView secondTextView;
    private TextView fourthTextView;

    public void onRightBtnClickMy(View v) {

    }

    /**
     * Fills the sleep fields for one night. Light sleep is the total sleep time minus the deep
     * time. toMinutesAndSeconds splits each value into two parts, which are shown with the hour
     * and minute labels. Start and end are stored in seconds and are multiplied by 1000 for
     * formatting. A null record shows zero durations and "--:--".
     */
    private void showSleepData(SleepData sleepData) {
        if (sleepData != null) {
            int[] deepSleepTimes = SportUtil.toMinutesAndSeconds(sleepData.getDeepTime());
            dataText1.setText(deepSleepTimes[0] + " " + getString(R.string.Comment_Hour) + " " + deepSleepTimes[1] + " " + getString(R.string.Comment_Min));
            int[] sleepTimes = SportUtil.toMinutesAndSeconds((sleepData.getSleepTime() - sleepData.getDeepTime()));
            dataText2.setText(sleepTimes[0] + " " + getString(R.string.Comment_Hour) + " " + sleepTimes[1] + " " + getString(R.string.Comment_Min));
            dataText3.setText(StringFormatter.formatTimestamp(sleepData.getStartTime() * 1000L, "HH:mm"));
            dataText4.setText(StringFormatter.formatTimestamp(sleepData.getEndTime() * 1000L, "HH:mm"));
        } else {
            dataText1.setText("0 " + getString(R.string.Comment_Hour) + " 0 " + getString(R.string.Comment_Min));
            dataText2.setText("0 " + getString(R.string.Comment_Hour) + " 0 " + getString(R.string.Comment_Min));
            dataText3.setText("--:--");
            dataText4.setText("--:--");
        }
    }


    private TextView typeTextView;


    /**
     * Binds the views, reads the dataType extra (default 0, steps) and applies that type's title,
     * colors and initial content. The day/week toggle is shown only for type 0. Sleep preloads
     * today's record, and heart draws today's line. setupChart runs after this in onCreate, so
     * case 6 draws before the line chart's axes and formatters are configured.
     */
    private void initViews() {


        rootLayout = (LinearLayout) findViewById(R.id.ll_root_view);
        // rootLayout must be bound first, because the immersion bar uses it as the title bar.
        initImmersionBar();

        backButton = (ImageView) findViewById(R.id.ib_back);
        typeTextView = (TextView) findViewById(R.id.tv_type);
        typeTextView.setTextColor(getResources().getColor(R.color.white));
        dateRecyclerView = (RecyclerView) findViewById(R.id.rv_nyr);

        barChart = findViewById(R.id.chart1);

        panel1Layout = findViewById(R.id.rl_1);
        panel2Layout = findViewById(R.id.rl_2);

        panel3Layout = findViewById(R.id.rl_3);
        panel4Layout = findViewById(R.id.rl_4);


        firstTextView = findViewById(R.id.text1);
        secondTextView = findViewById(R.id.text2);
        thirdTextView = findViewById(R.id.text3);
        fourthTextView = findViewById(R.id.text4);

        dataText1 = (TextView) findViewById(R.id.data_text_1);
        dataText2 = (TextView) findViewById(R.id.data_text_2);
        dataText3 = (TextView) findViewById(R.id.data_text_3);
        dataText4 = (TextView) findViewById(R.id.data_text_4);
        sleepDataView = (SleepDataView) findViewById(R.id.sleep_data_view);
        barBgLayout = findViewById(R.id.ll_barbg);
        // The cast requires the layout's background to be a GradientDrawable; any other drawable
        // throws ClassCastException.
        barBackground = (GradientDrawable) barBgLayout.getBackground();
        lineChart = findViewById(R.id.fragment_lineChart);

        View viewByacgound = findViewById(R.id.view_bg);

        findViewById(R.id.rl_dayswitch).setOnClickListener(this);
        findViewById(R.id.rl_weekswitch).setOnClickListener(this);
        dayWeekLayout = findViewById(R.id.dayWeekLl);
        daySwitchIcon = findViewById(R.id.iv_day_switch);
        weekSwitchIcon = findViewById(R.id.iv_week_switch);
        dayTextView = findViewById(R.id.day_tv);
        weekTextView = findViewById(R.id.week_tv);
        backButton.setOnClickListener(this);

        // The same extra chooses the layout in onCreate, so the two reads must agree.
        int type = getIntent().getIntExtra("dataType", 0);

        if (type != 0) {
            dayWeekLayout.setVisibility(View.GONE);
        } else {
            dayWeekLayout.setVisibility(View.VISIBLE);
        }
        switch (type) {
            case 0:
                dataType = DataType.STEP;
                typeTextView.setText(R.string.CE_Step);
                viewByacgound.setBackgroundColor(getResources().getColor(R.color.step_green));
                barBackground.setColor(getResources().getColor(R.color.step_green));
                rootLayout.setBackgroundColor(getResources().getColor(R.color.step_green));
                break;
            case 2:
                dataType = DataType.SLEEP;
                typeTextView.setText(R.string.Comment_Sleep);
                viewByacgound.setBackgroundColor(getResources().getColor(R.color.history_sleep));
                barBackground.setColor(getResources().getColor(R.color.history_sleep));
                DevSportDataManager dao = DataManagerRegistry.getInstance().getDaySportDao();
                // The sleep record is keyed by the day start in seconds, so the millisecond start
                // of today is divided by 1000.
                sleepData = (SleepData) dao.queryData(SleepData.class, new String[]{PreferenceStore.getInstance().getUserId() + "", (StringFormatter.todayStartMillis()/1000) + "", PreferenceStore.getInstance().getBlueAddress()});
                sleepDataView.setVisibility(View.VISIBLE);
                rootLayout.setBackgroundColor(getResources().getColor(R.color.history_sleep));
                if (sleepData != null) {
                    sleepDataView.setData(sleepData);
                }
                showSleepData(sleepData);
                barChart.setVisibility(View.GONE);
                break;
            // Calorie, duration and distance only recolor the bar background. The root and header
            // backgrounds keep their layout colors.
            case 3:
                dataType = DataType.CALORIE;
                typeTextView.setText(R.string.Comment_Calories);
                barBackground.setColor(getResources().getColor(R.color.calories));
                break;
            case 4:
                dataType = DataType.DURATION;
                typeTextView.setText(R.string.CE_SportTime);
                barBackground.setColor(getResources().getColor(R.color.duration));
                break;
            case 5:
                dataType = DataType.DISTANCE;
                typeTextView.setText(R.string.Comment_Distance);
                barBackground.setColor(getResources().getColor(R.color.distance));
                break;
            case 6:
                dataType = DataType.Heart;
                typeTextView.setText(R.string.Comment_Heart);
                viewByacgound.setBackgroundColor(getResources().getColor(R.color.common_heart_red));
                barBackground.setColor(getResources().getColor(R.color.common_heart_red));
                loadDayHeart();
                rootLayout.setBackgroundColor(getResources().getColor(R.color.common_heart_red));
                break;
        }
    }

    /**
     * Like loadHeartDayData, but for the day starting at today's midnight, with the stats computed
     * before the line is drawn. Because lists with fewer than two samples are emptied first, the
     * size check below passes only with two or more samples whose values are not all 0.
     */
    private void loadDayHeart() {
        Log.e("qob", "loadDayHeart");
        barChart.setVisibility(View.GONE);
        lineChart.setVisibility(View.VISIBLE);
        if (null != list && list.size() > 0) {
            list.clear();
        }
        long time = StringFormatter.todayStartMillis();
        list.addAll(DataManagerRegistry.getInstance().getUploadHelper()
                .queryHeartData(PreferenceStore.getInstance().getUserId() + "", time + "", (time + 24 * 3600 * 1000) + "", "0",
                        PreferenceStore.getInstance().getBlueAddress()));
        int max = 0;
        int sun = 0;
        for (HeartData data : list) {
            data.setUploadTime(BaseSportManager.roundToTenMinutes(data.getUploadTime()));
            if (max < data.getMeasureType()) {
                max = data.getMeasureType();
            }
            sun += data.getMeasureType();
            Log.e("qob", "heartData: " + data.getMeasureType() + " time " + data.getUploadTime());
        }

        if (list != null && list.size() < 2) {
            list.clear();
        }
        if (list != null && list.size() > 0 && sun>0) {
            showHeartStats(sun / list.size(), max);
        } else {
            showHeartStats(0, 0);
        }
        buildHeartLine(0, time);
    }


    /**
     * Must run after initViews, which binds dateRecyclerView. The adapter sends taps to
     * onDayClick.
     */
    private void initAdapters() {
        timeAxisAdapter = new DayHistoryAdapter(timeEnum);
        timeAxisAdapter.setListener(this);
        scrollHelper = new DateScroller(this, dateRecyclerView, timeEnum, timeAxisAdapter);
    }

    /**
     * Pushes the current granularity to the scroller and the data type and range to the controller
     * before reloading, so the chart never reloads with settings from the previous mode. Heart
     * uses the controller's own heart loader.
     */
    private void loadBarChart() {
        scrollHelper.setTimeEnum(timeEnum);
        chartHelper.setDataType(dataType);
        chartHelper.setTimeRange(timeEnum);
        L.logErrorWithTag("rd95", "loadBarChart: start=" + System.currentTimeMillis());
        barChart.setVisibility(View.VISIBLE);
        lineChart.setVisibility(View.GONE);

        if (dataType == DataType.Heart) {
            chartHelper.loadHeartData();
        } else {
            chartHelper.reloadData();
        }
        L.logErrorWithTag("rd95", "loadBarChart: ended= " + System.currentTimeMillis());
    }

    /**
     * Configures the heart line chart: dragging is on, every kind of scaling is off, and the right
     * axis and description are hidden. The x axis spans 144 ten-minute slots, and the y axis is
     * fixed at 10 to 220.
     */
    private void setupChart() {
        lineChart.setOnChartGestureListener(new OnChartGestureListener() {
            @Override
            public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
            }

            @Override
            public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
                // Clearing the highlight when a touch ends hides the marker view once the finger
                // lifts.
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
            public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {
            }

            @Override
            public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
            }

            @Override
            public void onChartTranslate(MotionEvent me, float dX, float dY) {

            }
        });

        lineChart.setDrawGridBackground(false);

        // enable touch gestures
        lineChart.setTouchEnabled(true);

        lineChart.setDragEnabled(true);
        lineChart.setScaleMinima(1f, 0f);
        lineChart.setScaleEnabled(false);
        lineChart.setScaleXEnabled(false);
        lineChart.setScaleYEnabled(false);
        lineChart.setAutoScaleMinMaxEnabled(false);
        lineChart.setPivotX(1f);

        // if disabled, scaling can be done on x- and y-axis separately
        lineChart.setPinchZoom(false);

        // The alpha of 01 leaves the background almost fully transparent, so the colored panel
        // behind the chart shows through.
        lineChart.setBackgroundColor(Color.parseColor("#01000000"));

        lineChart.setDrawGridBackground(false);
        lineChart.getLegend().setEnabled(false);
        lineChart.getAxisRight().setEnabled(false);
        lineChart.setBorderColor(Color.parseColor("#00000000"));
        lineChart.setDrawBorders(false);
        lineChart.getViewPortHandler().setMaximumScaleX(4);

        lineChart.getDescription().setEnabled(false);
        Legend l = lineChart.getLegend();
        l.setForm(Legend.LegendForm.EMPTY);
        l.setEnabled(true);
        MyMarkerView mv = new MyMarkerView(this, R.layout.custom_marker_view);
        lineChart.setMarker(mv);

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setTextColor(Color.WHITE);
        xAxis.setAxisLineColor(0x66ffffff);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f);
        // 120 labels are requested, but the formatter below returns text for only five indices.
        xAxis.setLabelCount(24 * 5);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // x runs over the 144 ten-minute slots. Values outside 0..143 are clamped to the
                // day's ends. Only indices 0, 36, 72, 108 and 143 get a label, and all others
                // return an empty string, so the 120 requested labels do not crowd the axis.
                if (value < 0 || value >= 24 * 6) {
                    if (value < 0) {
                        return "00:00";
                    } else {
                        return "23:59";
                    }
                }
                int index = (int) value;
                if (index == 0) {
                    return "00:00";
                }
                if (index == 36) {
                    return "06:00";
                }
                if (index == 72) {
                    return "12:00";
                }
                if (index == 108) {
                    return "18:00";
                }
                if (index == 143) {
                    return "24:00";
                }
                return "";
            }
        });

        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setAxisLineColor(0x00ffffff);
        leftAxis.setGridColor(0x66ffffff);
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setTextColor(Color.WHITE);
        // Fixed bounds keep the y scale the same from day to day, whatever the samples are.
        leftAxis.setAxisMinimum(10f);
        leftAxis.setAxisMaximum(220f);
        leftAxis.setSpaceBottom(0);
        leftAxis.setSpaceTop(40);
        leftAxis.setLabelCount(5);
        leftAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return (int) value + "";
            }
        });
    }

    /**
     * Loads the sleep record for the day starting at time (milliseconds, converted to seconds for
     * the key). It shows the record, or clears the sleep view and shows the empty fields when
     * there is no record.
     */
    private void loadSleepData(long time) {
        DevSportDataManager dao = DataManagerRegistry.getInstance().getDaySportDao();
        sleepData = (SleepData) dao.queryData(SleepData.class, new String[]{PreferenceStore.getInstance().getUserId() + "", (time/1000) + "", PreferenceStore.getInstance().getBlueAddress()});
        if (sleepData != null) {
            sleepDataView.setData(sleepData);
            DebugLog.log("liu", "sleepData ..ss =" + sleepData.getSleepDetail());
        } else {
            sleepDataView.setData(null);
        }
        showSleepData(sleepData);
    }

    /**
     * Turns list into 144 entries, one per ten minutes from time. Each slot start (time + index ×
     * 600,000 ms) is searched for in the list by exact upload time. A sample rounded to 08:10
     * after the day start lands at index 49 (8 × 6 + 1). Slots with no sample get 0, so the curve
     * drops to 0 between measurements. Each slot scans the whole list.
     */
    private void buildHeartLine(int forward, long time) {

        int index;
        ArrayList<Entry> values = new ArrayList<>();
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
        // one entry per 10 minutes of the day; slots without a sample get 0
        for (index = 0; index < 60 * 24 / 10; index++) {
            // The largest offset, 143 × 600,000 = 85,800,000 ms, fits in an int.
            long value = time + index * 10 * 60 * 1000;
            boolean isfind = false;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getUploadTime() == value) {
                    isfind = true;
                    String s = sdf.format(new Date(list.get(i).getUploadTime()));
                    values.add(new HeartEntry(index, list.get(i).getMeasureType(), s, 2));
                    break;
                }
            }

            if (!isfind) {
                values.add(new HeartEntry(index, 0, "", 2));
            }
        }

        if (values.size() > 0) {
            LineDataSet lineDataSet = new LineDataSet(values, "");
            lineDataSet.setColors(new int[]{getResources().getColor(R.color.white)});
            lineDataSet.setHighLightColor(0x66ffffff);
            lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            lineDataSet.setDrawCircles(false);
            dataSets.add(lineDataSet);
        }

        LineData data = new LineData(dataSets);
        data.setValueTextSize(10f);
        data.setDrawValues(false);
        lineChart.setData(data);
        // Scrolls the view to the last slot.
        lineChart.moveViewToX(values.size());
        lineChart.invalidate();
    }

    /**
     * Sets the summary labels for the screen type. Heart and sleep hide the third and fourth
     * panels. Other types keep the labels from the layout.
     */
    private void updateTitleByType() {
        if (dataType == DataType.Heart) {
            firstTextView.setText(getString(R.string.average_heart_rate));
            secondTextView.setText(getString(R.string.max_heart_rate));
            panel3Layout.setVisibility(View.GONE);
            panel4Layout.setVisibility(View.GONE);
        } else if (dataType == DataType.STEP) {
            firstTextView.setText(getString(R.string.Comment_Steps));
            secondTextView.setText(R.string.CE_SportTime);
            thirdTextView.setText(getString(R.string.Comment_Distance));
            fourthTextView.setText(getString(R.string.CE_Calories));
        } else if (dataType == DataType.SLEEP) {
            firstTextView.setText(R.string.deep_sleep);
            secondTextView.setText(R.string.shallow_sleep);
            thirdTextView.setText("Start Time");
            fourthTextView.setText("End Time");
            panel3Layout.setVisibility(View.GONE);
            panel4Layout.setVisibility(View.GONE);
        }
    }

    private LinearLayout dayWeekLayout;

    /**
     * Fills the week summary for sleep from records whose keys lie between time and time + 6 days
     * (in seconds). It shows the average deep and light sleep per record, using integer division.
     * For example, deep times of 100, 120 and 140 give 360 / 3 = 120. An empty list, or totals of
     * 0, show zero durations.
     */
    private void loadWeekSleepData(long time) {
        // This local list and the loop variable below hide the fields of the same name; the heart
        // list and the current sleep record are not touched.
        List<SleepData> list = DataManagerRegistry.getInstance().getDaySportDao().querySleep(PreferenceStore.getInstance().getUserId() + "", PreferenceStore.getInstance().getBlueAddress(), time/1000, (time / 1000) + 6 * 24 * 3600);
        if (list.size() == 0) {
            dataText1.setText("0 " + getString(R.string.Comment_Hour) + " 0 " + getString(R.string.Comment_Min));
            dataText2.setText("0 " + getString(R.string.Comment_Hour) + " 0 " + getString(R.string.Comment_Min));
        } else {
            int dp = 0;
            int qs = 0;
            for (SleepData sleepData : list) {
                dp += sleepData.getDeepTime();
                qs += (sleepData.getSleepTime() - sleepData.getDeepTime());
            }
            if (dp == 0 && qs == 0) {
                dataText1.setText("0 " + getString(R.string.Comment_Hour) + " 0 " + getString(R.string.Comment_Min));
                dataText2.setText("0 " + getString(R.string.Comment_Hour) + " 0 " + getString(R.string.Comment_Min));
                dataText3.setText("--:--");
                dataText4.setText("--:--");
            } else {
                int[] showTimes = SportUtil.toMinutesAndSeconds(dp / list.size());
                dataText1.setText(showTimes[0] + " " + getString(R.string.Comment_Hour) + " " + showTimes[1] + " " + getString(R.string.Comment_Min));
                int[] showTimes2 = SportUtil.toMinutesAndSeconds(qs / list.size());
                dataText2.setText(showTimes2[0] + " " + getString(R.string.Comment_Hour) + " " + showTimes2[1] + " " + getString(R.string.Comment_Min));
            }
        }
    }


    /**
     * Dispatches the week summary by type. Types other than step, sleep and heart get no summary.
     */
    private void loadDataForTime(long time) {
        if (dataType == DataType.STEP) {
            loadWeekStepData(time);
        } else if (dataType == DataType.SLEEP) {
            loadWeekSleepData(time);
        } else if (dataType == DataType.Heart) {
            loadHeartWeekData(time);
        }
    }

    /**
     * Fills the week summary for steps by summing steps, durations, calories and distances over
     * the six-day range. The duration (kept in sportType) is treated as seconds: 1 to 59 shows "0
     * h 1 min", and otherwise it becomes whole minutes split into hours and minutes, so 5,400
     * shows "1 h 30 min". Calories are divided by 1000 for display.
     */
    private void loadWeekStepData(long time) {
        int dc = 0;
        int sporttime = 0;
        int cal = 0;
        int avg = 0;
        List<DevDaySport> list = DataManagerRegistry.getInstance().getSportManager()
                .queryDaySports(PreferenceStore.getInstance().getUserId() + "",
                        time, time + (6 * 24 * 3600 * 1000),
                        PreferenceStore.getInstance().getBlueAddress());
        for (DevDaySport daySport : list) {
            dc += daySport.getWalkSteps();
            sporttime += daySport.getSportType();
            cal += daySport.getCalories();
            avg += daySport.getDistance();
        }

        dataText1.setText(dc + " " + getString(R.string.liu_steps));
        if (sporttime > 0 && sporttime < 60) {
            dataText2.setText("0 " + getString(R.string.Comment_Hour) + " " + 1 + " " + getString(R.string.Comment_Min));
        } else {
            int sx = sporttime / 60;

            dataText2.setText(sx / 60 + " " + getString(R.string.Comment_Hour) + " " + sx % 60 + " " + getString(R.string.Comment_Min));
        }

        dataText3.setText(StringFormatter.formatTwoDecimals(UnitConverter.convertSportDistance(avg)) + " " +
                UnitConverter.getSportDistanceUnit());
        dataText4.setText(StringFormatter.formatQuotient(cal, 1000) + " " + getString(R.string.Comment_CalorieBig));
    }


    private void showStepSport(DevSport data) {
        // A start of 0 falls back to the day chosen last in the date strip.
        long startSecs = (data.getStartSecs() == 0) ? selectedStartTime : data.getStartSecs();
        String date = StringFormatter.formatDate(calendar.getTime(), "yyyy-MM-dd");
        String startTime = StringFormatter.formatTimestamp(startSecs, "yyyy-MM-dd");
        dataText1.setText(data.getWalkSteps() + " " + getString(R.string.liu_steps));
        // The duration, which DevSport keeps in avgHeart, is treated as seconds. 1 to 59 shows
        // "1 min", and under 3,600 shows whole minutes, so 0 shows "0 min". Longer values split
        // into hours and minutes; for example, 4,500 shows "1 h 15 min".
        if (data.getAvgHeart() > 0 && data.getAvgHeart() < 60) {
            dataText2.setText("1" + " " + getString(R.string.Comment_Min));
        } else if (data.getAvgHeart() < 60 * 60) {
            dataText2.setText(data.getAvgHeart() / 60 + " " + getString(R.string.Comment_Min));
        } else {
            dataText2.setText(data.getAvgHeart() / 60 / 60 + " " + getString(R.string.Comment_Hour) + " " + data.getAvgHeart() / 60 % 60 + " " + getString(R.string.Comment_Min));
        }
        dataText3.setText(StringFormatter.formatTwoDecimals(UnitConverter.convertSportDistance(data.getDistance())) + " " + UnitConverter.getSportDistanceUnit());
        dataText4.setText(StringFormatter.formatQuotient(data.getCalories(), 1000) + " " + getString(R.string.Comment_CalorieBig));
    }

    /**
     * Any value of 0 or below is shown as "--" instead of a number.
     */
    private void showHeartStats(int average, int max) {
        if (average > 0) {
            dataText1.setText((average + " bpm"));
        } else {
            dataText1.setText(("-- bpm"));
        }
        if (max > 0) {
            dataText2.setText(max + " bpm");
        } else {
            dataText2.setText("-- bpm");
        }
    }


    /**
     * Handles a tap on the date strip and is also called from scroll stops and chart drags.
     * userScrolling is set first so that the scroll stop caused by scrollToDay is not treated as a
     * new selection. Week mode moves the bar chart and loads the week summary. Month mode only
     * moves the chart. Day mode loads the chosen day, but only while the strip can still scroll
     * toward earlier positions.
     */
    @Override
    public void onDayClick(View view, int position) {
        userScrolling = true;
        // list positions are offset by 3 against the time positions
        int index = position - 3;
        scrollHelper.scrollToDay(index);
        if (timeEnum == TimeEnum.WEEK) {
            long thisWeekStartTime = TimeEnum.WEEK.startOf(index);
            long Sunday = TimeEnum.WEEK.startOfPeriod(System.currentTimeMillis());
            // Whole days elapsed since the current week began. For example, 2.5 days gives 2.
            long dc = (System.currentTimeMillis() - Sunday) / (24 * 60 * 60 * 1000);
            long scrollId = TimeEnum.DAY.countFrom(thisWeekStartTime);
            // The chart is moved to the day index of the tapped week's start, minus the days
            // already elapsed in the current week, minus one.
            barChart.moveViewToX(scrollId - (dc + 1));
            // Reverses the strip offset. Position 3 maps to the week that contains MAX_TIME, and
            // each higher position goes one week earlier.
            long selectedDay = TimeEnum.WEEK.startOf(TimeEnum.WEEK.countFrom(TimeEnum.MAX_TIME) - position + 3);
            L.logErrorWithTag("liu", "11111111 "+"time= " + StringFormatter.formatDateTime(selectedDay)
                    + " WeekStartTime " + StringFormatter.formatDateTime(thisWeekStartTime)+" position "+position
                    + " TimeEnum.DAY.time2Position(tWeekStartTime) " + TimeEnum.DAY.countFrom(thisWeekStartTime)+" "+dc);
            loadDataForTime(selectedDay);
        } else if (timeEnum == TimeEnum.MONTH) {
            long startTime = TimeEnum.MONTH.startOf(index);
            // The chart has one bar per week in month mode; the view starts four weeks before the
            // month's start.
            barChart.moveViewToX(TimeEnum.WEEK.countFrom(startTime) - 4f);
            L.logErrorWithTag("liu", "222222222222  startTime=" + StringFormatter.formatDateTime(startTime));
        } else {
            // Same reversal as in week mode. Position 3 is the day that contains MAX_TIME, and
            // position 5 is two days before it.
            long startTime = TimeEnum.DAY.startOf(TimeEnum.DAY.countFrom(TimeEnum.MAX_TIME) - position + 3);
            L.logErrorWithTag("liu", "3333333333333  startTime=" + StringFormatter.formatDateTime(startTime));
            selectedStartTime = startTime;
            // canScrollHorizontally(-1) is false when the strip is at its first item, and in that
            // case no data is loaded.
            if (dateRecyclerView.canScrollHorizontally(-1)) {
                chartHelper.showDay(startTime);
                barChart.invalidate();
                if (dataType == DataType.SLEEP) {
                    loadSleepData(startTime);
                }
                if (dataType == DataType.Heart) {
                    loadHeartDayData(startTime);
                }
            }
            L.logErrorWithTag("rd95", "reloadDayData: ended=" + System.currentTimeMillis());
        }
    }

    /**
     * Scroll stops report strip indices without the offset of 3, so 3 is added to get the position
     * onDayClick expects. A stop that follows a tap is skipped once, and the flag is cleared in
     * either case.
     */
    @Override
    public void onPositionChanged(int position) {
        Log.e("qob", "onScrollStoped " + position);
        if (!userScrolling) {
            onDayClick(null, position + 3);
        }
        userScrolling = false;
    }

    /**
     * Applies the immersive status bar with rootLayout as the title bar, so rootLayout must
     * already be bound.
     */
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .titleBar(rootLayout)
                .init();

    }

    /**
     * Handles the back button and the day/week switches. The day switch restores the sleep view
     * for sleep; heart redraws today's line and updates only the scroller, and every other type
     * reloads the bar chart. The week switch always reloads the bar chart, including for heart,
     * and then fills the summary for the current week.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                onBackPressed();
                break;
            case R.id.rl_dayswitch:
                viewMode = 1;
                daySwitchIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_day_click));
                dayTextView.setTextColor(getResources().getColor(R.color.step_green));
                weekSwitchIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_week_normal));
                weekTextView.setTextColor(getResources().getColor(R.color.ota_textcolor));
                timeEnum = TimeEnum.DAY;
                if (dataType == DataType.SLEEP) {
                    sleepDataView.setVisibility(View.VISIBLE);
                    barChart.setVisibility(View.GONE);
                }
                if (dataType == DataType.Heart) {
                    loadDayHeart();
                    scrollHelper.setTimeEnum(timeEnum);
                } else {
                    loadBarChart();
                }
                break;
            case R.id.rl_weekswitch:
                viewMode = 2;
                daySwitchIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_day_normal));
                dayTextView.setTextColor(getResources().getColor(R.color.ota_textcolor));
                weekSwitchIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_week_click));
                weekTextView.setTextColor(getResources().getColor(R.color.step_green));
                timeEnum = TimeEnum.WEEK;
                if (dataType == DataType.SLEEP) {
                    sleepDataView.setVisibility(View.GONE);
                    barChart.setVisibility(View.VISIBLE);
                }
                loadBarChart();
                // The second argument is passed to StringFormatter unchanged.
                loadDataForTime(StringFormatter.getFirstDayOfWeekMillis(Calendar.getInstance().getTimeInMillis(), 2));

                break;
        }
        // Runs after every click, including back.
        barChart.invalidate();
    }

    /**
     * The step screen (type 0) uses its own layout and every other type uses the shared one. The
     * call order matters: initViews binds the views that every later step uses, initAdapters needs
     * the bound strip, and the position listener is registered only after the controller exists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getIntExtra("dataType", 0) == 0) {
            setContentView(R.layout.activity_hisdata_step);
        } else {
            setContentView(R.layout.activity_hisdata);
        }
        initViews();
        updateTitleByType();
        initAdapters();
        setupChart();

        // The controller starts with the screen's data type; the sleep and heart screens, whose
        // day views are not bars, keep STEP. loadBarChart pushes the data type and time range
        // before each reload, and the controller must exist before any switch click.
        chartHelper = new BarChartController(barChart, this,
                dataType == DataType.SLEEP || dataType == DataType.Heart ? DataType.STEP : dataType, timeEnum, this);
        // Registered after chartHelper is created, so a scroll stop can reach onDayClick and
        // chartHelper.showDay.
        scrollHelper.setPositionListener(this);
        barChart.setOnChartGestureListener(new OnChartGestureListener() {


            @Override
            public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
                // Each new gesture starts from delta 0, so the first move is always compared
                // against 0.
                highlightPosition = 0;
            }

            @Override
            public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
                if (lastPerformedGesture != ChartTouchListener.ChartGesture.SINGLE_TAP)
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
            public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {
            }

            @Override
            public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
            }

            @Override
            public void onChartTranslate(MotionEvent me, float dX, float dY) {
                // With the first bar visible, the drag does not move the strip.
                if (barChart.getLowestVisibleX() <= 0) {
                    return;
                }
                // Only modes other than day sync the strip. The highest visible bar index is
                // counted back from the entry count and converted to a period start with the finer
                // unit. For example, 52 entries with bar 50 as the highest visible give
                // startOf(2).
                if (highlightPosition != (int) dX) {
                    highlightPosition = (int) dX;
                    if (timeEnum != TimeEnum.DAY) {
                        scrollRecycleTo(chartHelper.getFinerUnit(timeEnum).startOf(chartHelper.getEntryCount() - (int) barChart.getHighestVisibleX()));
                    }
                }
            }
        });
    }

    /**
     * Called by the controller when a bar is selected. Only the step screen shows a selected
     * DevSport; every other type and object is ignored.
     */
    @Override
    public void onSelected(Object o) {
        L.logErrorWithTag("liu", "sendData = " + o.toString());
        if (o instanceof DevSport && dataType == DataType.STEP) {
            showStepSport((DevSport) o);
        }
    }

    /**
     * Screen types. initViews maps the intent codes 0, 2, 3, 4, 5 and 6 to these by a switch, not
     * by ordinal.
     */
    public enum DataType {
        STEP,
        DISTANCE,
        DURATION,
        CALORIE,
        SLEEP,
        Heart
    }
}
