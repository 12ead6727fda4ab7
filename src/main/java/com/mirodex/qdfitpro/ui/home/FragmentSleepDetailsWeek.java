/*
 * Shows a week or month summary of sleep: total, deep, light and awake time as hours and minutes,
 * the earliest and latest sleep and wake-up times, a list of entries and a bar chart. initView
 * sets the starting week and month strings, connects the list to detailsList and starts the first
 * load. The calendar arrows move the period through navigateDate and then reload. Each load first
 * zeroes the widgets and empties the chart, then asks SleepStatistics for the period; on success
 * it posts updateDetailView to the UI thread, which fills the widgets and redraws the chart
 * through xValues, yValues and updateChart.
 */
package com.mirodex.qdfitpro.ui.home;

import app.adapter.DetailsAdapter;

import app.cyvefen.DateUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.BarChart;
import com.mirodex.qdfitpro.R;
import com.mirodex.qdfitpro.base.BaseSimpleFragment;
import com.mirodex.qdfitpro.bean.DetailsRvBean;
import com.mirodex.qdfitpro.bean.RTKSportSleepBean;
import com.mirodex.qdfitpro.widget.UnitTextView;

import debug.DebugLog;

import java.util.ArrayList;
import java.util.List;

import app.chart2.BarChartHelper;

import app.dao.ResultCallback;
import app.dao.SleepStatistics;

public class FragmentSleepDetailsWeek extends BaseSimpleFragment {

    /**
     * Filled in by FragmentSleepDetailsWeek_ViewBinding and set back to null by its unbind, so
     * every method that touches these views assumes the binding is live.
     */
    @BindView(R.id.tv_calendar)TextView tv_calendar;
    @BindView(R.id.tv_sleep_status)TextView tv_sleep_status;
    @BindView(R.id.tv_sleep_begin_time)TextView tv_sleep_begin_time;
    @BindView(R.id.tv_sleep_end_time)TextView tv_sleep_end_time;
    @BindView(R.id.utv_sleep_total)UnitTextView utv_sleep_total;
    @BindView(R.id.utv_sleep_deep)UnitTextView utv_sleep_deep;
    @BindView(R.id.utv_sleep_light)UnitTextView utv_sleep_light;
    @BindView(R.id.utv_sleep_awake)UnitTextView utv_sleep_awake;

    @BindView(R.id.tv_sleep_start_sleep_time_early)TextView tv_sleep_start_sleep_time_early;
    @BindView(R.id.tv_sleep_start_sleep_time_latest)TextView tv_sleep_start_sleep_time_latest;
    @BindView(R.id.tv_sleep_get_up_time_early)TextView tv_sleep_get_up_time_early;
    @BindView(R.id.tv_sleep_get_up_time_latest)TextView tv_sleep_get_up_time_latest;

    @BindView(R.id.rv_sleep_details) RecyclerView mRecyclerView;
    @BindView(R.id.chart_sleep)BarChart mBarChart;
    @BindView(R.id.tv_no_data)TextView tv_no_data;

    // 2: weekly view, 3: monthly view
    private int mode = 2;

    /**
     * Period cursors set by initData; currentWeekDate and currentMonth are replaced on each
     * navigation step, and currentMonth must split on '-' into at least two parts because the
     * month code reads dates[0] and dates[1].
     */
    private String todayDate = "";
    private String currentWeekDate = "";
    private String currentMonth = "";

    private BarChartHelper chartHelper;
    List<Long[]> timeStamps = new ArrayList<>();
    /**
     * The adapter created in initView holds this same list; it is cleared and refilled in place
     * and never replaced, so the adapter always sees the current rows.
     */
    private List<DetailsRvBean> detailsList = new ArrayList<>();
    DetailsAdapter adapter;

    /**
     * Chart data passed from updateDetailView to updateChart; null x and y values give an empty
     * chart.
     */
    List<Float> yValues;
    String[] xValues = null;

    String[] yStringValues = null;

    /**
     * Stores the view mode under the key "param", which onCreateView reads back. Pass 2 for the
     * week view; navigation and the title treat any other value as the month view, but
     * loadSleepData only queries for 2 or 3.
     */
    public static FragmentSleepDetailsWeek newInstance(int mode) {
        FragmentSleepDetailsWeek newsFragment = new FragmentSleepDetailsWeek();
        Bundle bundle = new Bundle();
        bundle.putInt("param", mode);
        newsFragment.setArguments(bundle);
        return newsFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.z_fragment_sleep_details_week;
    }

    /**
     * Both arrows share this handler: the mode picks week (2) or month (3) stepping, the ahead
     * arrow moves forward and the back arrow moves backward.
     */
    @OnClick({R.id.calendar_back, R.id.calendar_ahead})
    public void onViewClick(View v){
        switch (v.getId()){
            case R.id.calendar_ahead:
                navigateDate(mode == 2 ? 2 : 3, false);
                break;
            case R.id.calendar_back:
                navigateDate(mode == 2 ? 2 : 3, true);
                break;
            default:
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    private void navigateDate(int searchType, boolean previous){
        // Set to false when the user tries to move past the current period, so no reload happens
        // and the data on screen stays.
        boolean canLoadData = true;
        if(searchType == 2){
            // Moving back is never blocked; moving forward happens only when
            // DateUtils.isBeforeCurrentWeek reports the shown week as earlier, and otherwise a
            // toast is shown instead.
            if(previous){
                currentWeekDate = DateUtils.getPreviousWeek(currentWeekDate);
                tv_calendar.setText(currentWeekDate + context.getString(R.string.sport_details_current_week));
            }else if(DateUtils.isBeforeCurrentWeek(currentWeekDate)){
                currentWeekDate = DateUtils.getNextWeek(currentWeekDate);
                tv_calendar.setText(currentWeekDate + context.getString(R.string.sport_details_current_week));
            }else{
                Toast.makeText(context, context.getText(R.string.sport_details_tip_no_next), Toast.LENGTH_SHORT).show();
                canLoadData = false;
            }
        }	else if(searchType == 3){
            if(previous){
                currentMonth = DateUtils.getPreviousMonth(currentMonth);
                // The label shows only the first two '-'-separated parts of the month string.
                String[] dates = currentMonth.split("-");
                tv_calendar.setText(dates[0] + "-" + dates[1]);
            }else if(DateUtils.isBeforeCurrentMonth(currentMonth)){
                currentMonth = DateUtils.getNextMonth(currentMonth);
                String[] dates = currentMonth.split("-");
                tv_calendar.setText(dates[0] + "-" + dates[1]);
            }else{
                Toast.makeText(context, context.getText(R.string.sport_details_tip_no_next), Toast.LENGTH_SHORT).show();
                canLoadData = false;
            }
        }
        if(canLoadData)
            loadSleepData(searchType);
    }

    private void loadSleepData(int dataType) {
        // Every figure is zeroed and the chart emptied before the query, so old values never stay
        // on screen while waiting; updateDetailView's no-data branch relies on this reset because
        // it leaves these widgets alone.
        utv_sleep_total.setValueText1(0 + "");
        utv_sleep_total.setValueText2(0 + "");
        utv_sleep_deep.setValueText1(0 + "");
        utv_sleep_deep.setValueText2(0 + "");
        utv_sleep_light.setValueText1(0 + "");
        utv_sleep_light.setValueText2(0 + "");
        utv_sleep_awake.setValueText1(0 + "");
        utv_sleep_awake.setValueText2(0 + "");
        tv_sleep_start_sleep_time_early.setText("00:00");
        tv_sleep_start_sleep_time_latest.setText("00:00");
        tv_sleep_get_up_time_early.setText("00:00");
        tv_sleep_get_up_time_latest.setText("00:00");
        xValues = null;
        yValues = null;
        updateChart();

        // Only types 2 and 3 start a query; any other value leaves the zeroed view as it is.
        if(dataType == 2){
            SleepStatistics.getInstance().getWeekSleep(currentWeekDate, new ResultCallback<RTKSportSleepBean>() {
                @Override
                public void onSuccess(final RTKSportSleepBean obj) {
                    // The result changes views, which must happen on the UI thread, so it is
                    // posted through the host activity; if activity is null the result is dropped.
                    Activity hostActivity = FragmentSleepDetailsWeek.this.activity;
                    if(null != hostActivity) {
                        hostActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                updateDetailView(obj);
                            }
                        });
                    }
                }
            });
        }else if(dataType == 3){
            // Year and month are passed as the first two parts of currentMonth.
            String[] dates = currentMonth.split("-");
            SleepStatistics.getInstance().getMonthSleep(dates[0], dates[1], new ResultCallback<RTKSportSleepBean>() {
                @Override
                public void onSuccess(final RTKSportSleepBean obj) {
                    Activity hostActivity = FragmentSleepDetailsWeek.this.activity;
                    if(null != hostActivity){
                        hostActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                updateDetailView(obj);
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Must run before updateChart or any load, since it creates chartHelper around the bound chart
     * and sets the starting week and month strings.
     */
    private void initData() {
        activity = getActivity();
        chartHelper = new BarChartHelper(mBarChart);

        todayDate = DateUtils.getTodayString();
        currentWeekDate = DateUtils.getNowDateString();
        currentMonth = DateUtils.getDateToday();

    }

    /**
     * Redraws the chart from xValues and yValues. The y range gets the same arguments on every
     * call; the x range is set only when labels exist, to their count, e.g. 7 labels gives
     * setXAxisRange(7, 7, 7).
     */
    private void updateChart() {
        chartHelper.setupChart(mBarChart);
        chartHelper.setDescriptionEnabled(false);
        chartHelper.setYAxisRange(12, 0, 12);
        if(null != xValues) {
            chartHelper.setXAxisRange(xValues.length,xValues.length, xValues.length);
        }

        if(yStringValues == null) {
            chartHelper.showBarData(xValues, yValues, null, Color.CYAN);
        }else {
            chartHelper.showBarData(xValues, yValues, null, Color.CYAN);
        }
    }

    private void updateDetailView(RTKSportSleepBean mSportSleep) {
        // mSportSleep must be non-null, since its toString is logged before anything else.
        DebugLog.log("qslsleep","==updateDetailView="+mSportSleep.toString());
        // The list and chart data are reset first, so a response without entries leaves an empty
        // list and chart instead of the previous period's.
        detailsList.clear();
        xValues = null;
        yValues = null;
        // A null or empty entry list counts as no data: the list is hidden, the no-data text is
        // shown, and the zeroed figures from loadSleepData remain.
        if (mSportSleep.getRvList() != null && mSportSleep.getRvList().size()>0) {
            for (DetailsRvBean data : mSportSleep.getRvList()) {
                detailsList.add(data);
            }

            // Minutes are split into hours and a remainder, e.g. 455 minutes shows as 7 and 35;
            // the same split is used for deep, light and awake time.
            int total_h = mSportSleep.getTotalSleepMinute() / 60;
            int total_m = mSportSleep.getTotalSleepMinute() % 60;

            utv_sleep_total.setValueText1(total_h + "");
            utv_sleep_total.setValueText2(total_m + "");

            int deepH = mSportSleep.getTotalDeepSleepMinute() / 60;
            int deepM = mSportSleep.getTotalDeepSleepMinute() % 60;
            utv_sleep_deep.setValueText1(deepH + "");
            utv_sleep_deep.setValueText2(deepM + "");

            int lightH = mSportSleep.getTotalLightSleepMinute() / 60;
            int lightM = mSportSleep.getTotalLightSleepMinute() % 60;
            utv_sleep_light.setValueText1(lightH + "");
            utv_sleep_light.setValueText2(lightM + "");

            int awakeH = mSportSleep.getTotalWakeSleepMinute() / 60;
            int awakeM = mSportSleep.getTotalWakeSleepMinute() % 60;
            utv_sleep_awake.setValueText1(awakeH + "");
            utv_sleep_awake.setValueText2(awakeM + "");

            tv_sleep_start_sleep_time_early.setText(mSportSleep.getEarlySleepTime());
            tv_sleep_start_sleep_time_latest.setText(mSportSleep.getLatestSleepTime());
            tv_sleep_get_up_time_early.setText(mSportSleep.getEarlyAwakeTime());
            tv_sleep_get_up_time_latest.setText(mSportSleep.getLatestAwakeTime());
            // The adapter holds detailsList itself, so refilling the list and notifying is enough
            // to refresh the rows.
            adapter.notifyDataSetChanged();
            mRecyclerView.setVisibility(View.VISIBLE);
            tv_no_data.setVisibility(View.GONE);
            xValues = mSportSleep.getxValue();
            yValues = mSportSleep.getyValue();
            // yStringValues is replaced only when data exists, so after an empty response it keeps
            // the last non-empty value.
            yStringValues = mSportSleep.getyStringValue();
        } else {
            mRecyclerView.setVisibility(View.GONE);
            tv_no_data.setVisibility(View.VISIBLE);
        }
        // Runs in both branches; with no data, xValues and yValues are null and the chart is
        // emptied.
        updateChart();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Without arguments, mode keeps its default of 2, the week view.
        if (getArguments() != null) {
            mode = getArguments().getInt("param");
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(View rootView) {
        // initData comes first because the title and updateChart below need the dates and
        // chartHelper it sets.
        initData();
        // Any mode other than 2 gets the year-month title.
        if(mode == 2){
            tv_calendar.setText(currentWeekDate + context.getString(R.string.sport_details_current_week));
        }else{
            String[] dates = currentMonth.split("-");
            tv_calendar.setText(dates[0] + "-" + dates[1]);
        }

        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        DividerItemDecoration divider = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(context, R.drawable.inset_device_rv_divider));
        mRecyclerView.addItemDecoration(divider);
        adapter = new DetailsAdapter(detailsList, context, 1);
        mRecyclerView.setAdapter(adapter);
        // Draws the empty chart before the first query returns.
        updateChart();
        loadSleepData(mode);
    }

    @Override
    protected void lazyLoad(boolean isVisibleToUser) {
        // Reloads the current period for the mode on every call, whatever isVisibleToUser is; it
        // needs the views and chartHelper that initView sets up.
        loadSleepData(mode);
    }
}
