/*
 * Shows step statistics for one day, week or month: a bar chart, totals for steps, calories and
 * distance, a goal figure and a detail list. initViews sets up the list, the date picker and the
 * chart helper, then selectType(1) chooses day mode. After that, selectType, the arrow buttons and
 * the picker each change the mode or the current period and call loadData. loadData asks
 * StepManager for the period named by currentDay, currentWeek or currentMonth. Its callback posts
 * bindStepData to the UI thread, which fills the texts, recomputes maxY, redraws the chart through
 * updateChart and refills rvItems.
 */
package com.mirodex.qdfitpro.ui.home;

import app.adapter.DetailsAdapter;

import app.cyvefen.DateUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ralravik.baseActivity.BaseActivity;

import com.github.mikephil.charting.charts.BarChart;
import com.gyf.barlibrary.ImmersionBar;
import com.mirodex.qdfitpro.R;
import com.mirodex.qdfitpro.bean.DetailsRvBean;
import com.mirodex.qdfitpro.bean.SportStepBean;
import com.mirodex.qdfitpro.widget.DatePickerDialog;
import com.mirodex.qdfitpro.widget.UnitTextView;

import debug.DebugLog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import app.chart2.BarChartHelper;

import app.dao.ResultCallback;
import app.dao.StepManager;

import app.common.util.PreferenceStore;

/**
 * @fileName StepDetailsActivity.java
 * 内容：按步数类型(天，周，月)进行计步的统计界面(详情)
 */
public class StepDetailsActivity extends BaseActivity {
    /**
     * ui
     */
    @BindView(R.id.ll_root_view)
    RelativeLayout ll_root_view;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.showDateDialog)
    ImageView iv_showDateDialog;
    @BindView(R.id.tv_calendar)
    TextView tv_calendar;
    @BindView(R.id.tv_times_day)
    TextView tv_times_day;
    @BindView(R.id.tv_times_week)
    TextView tv_times_week;
    @BindView(R.id.tv_times_month)
    TextView tv_times_month;
    @BindView(R.id.tv_step_goal_count)
    TextView tv_step_goal_count;
    @BindView(R.id.tv_step_calorie)
    TextView tv_step_calorie;
    @BindView(R.id.tv_step_distance)
    TextView tv_step_distance;
    @BindView(R.id.utv_step_current)
    UnitTextView utv_step_current;
    @BindView(R.id.tv_step_current_title)
    TextView tv_step_current_title;
    @BindView(R.id.tv_no_data)
    TextView tv_no_data;

    @BindView(R.id.rv_fragment_stl_step)
    RecyclerView mRecyclerView;
    @BindView(R.id.chart_step)
    BarChart mBarChart;

    /**
     * 计步数据
     */
    List<Float> yValue;

    /**
     * context
     */
    private Activity hostActivity;


    /**
     * helper
     */
    private BarChartHelper barChartHelper;


    /**
     * The arrow and picker handlers read this to decide which period to move and reload; any value
     * other than 1 to 3 makes loadData, changeDate and updateTitle do nothing.
     */
    private int currentType = 1;// 1：日 2：周  3：月
    /**
     * This stays one instance for the whole life of the screen: it is passed to the adapter in
     * initViews, and bindStepData only clears and refills it.
     */
    private List<DetailsRvBean> rvItems = new ArrayList<>();
    private DetailsAdapter adapter;

    /**
     * 当前的日期 yyyy-MM-dd
     */
    private String currentDay = "";
    /**
     * Week key passed unchanged to StepManager.loadWeekSteps and moved by the DateUtils week
     * helpers; the label shows it with the current-week string appended.
     */
    private String currentWeek = "";
    /**
     * Month key; only its first two '-' separated parts are used, as year and month for
     * loadMonthSteps and for the label, so it needs at least two parts.
     */
    private String currentMonth = "";
    /**
     * X labels of the last loaded bean; while this is null, updateChart leaves the X range unset.
     */
    String xValue[] = null;

    /**
     * 日期选择dialog
     */
    DatePickerDialog datePickerDialog;

    /**
     * 初始化控件
     */
    protected void initViews() {
        initImmersionBar();
        // Today's date is set here for the label; initHelpers sets it again before the first load.
        currentDay = DateUtils.getTodayString();
        tv_calendar.setText(currentDay);
        // 初始化recycler
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context,
                DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.inset_device_rv_divider);
        dividerItemDecoration.setDrawable(drawable);
        mRecyclerView.addItemDecoration(dividerItemDecoration);
        // The adapter is given rvItems itself, the list that bindStepData refills.
        adapter = new DetailsAdapter(rvItems, context,4);
        mRecyclerView.setAdapter(adapter);
        // The picker only ever writes currentDay, which is why selectType shows its button in day
        // mode alone.
        datePickerDialog = new DatePickerDialog(context, R.style.BottomPopDialog);
        datePickerDialog.setBackgroundColorRes( R.color.rate_bg_color);
        datePickerDialog.setDateClickListener(new DatePickerDialog.DateClickListener() {
            @Override
            public void onDateClick(int year, int month, int day) {
                DebugLog.log("year=" + year + "=month=" + month + "=day=" + day);
                // The padded form compares with today's yyyy-MM-dd as text, across years too; a
                // future date shows a toast and keeps the previous day without reloading.
                String strDate = String.format("%04d-%02d-%02d", year, month, day);
                if (strDate.compareTo(DateUtils.getTodayString()) > 0) {
                    Toast.makeText(context, context.getText(R.string.sport_details_tip_no_next), Toast.LENGTH_SHORT).show();
                    return;
                }
                currentDay = String.format("%04d-%02d-%02d", year, month, day);
                tv_calendar.setText(currentDay);
                // Reloads with currentType; the picker button is only visible in day mode, where
                // currentDay is the key that is read.
                loadData(currentType);
            }
        });

        // 初始化显示和集成类
        initHelpers();
        // Chooses day mode, sets the title and date label, and starts the first load.
        selectType(1);
        // Draws the chart once before data arrives; unless the first load has already completed,
        // xValue and yValue are still null and maxY is still 0.
        updateChart();

    }

    /**
     * 初始化沉浸式
     */
    public void initImmersionBar() {
        // ImmersionBar treats ll_root_view as the title bar for the immersive status bar.
        ImmersionBar.with(this)
                .titleBar(ll_root_view)
                .init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated before ButterKnife.bind, which looks up every bound view in it;
        // initViews then relies on those fields being set.
        setContentView(R.layout.z_activity_step_details);
        // The Unbinder is kept in the inherited unbinder field.
        unbinder = ButterKnife.bind(this);
        initViews();
    }

    @OnClick({R.id.iv_back, R.id.tv_times_day, R.id.tv_times_week, R.id.tv_times_month,
            R.id.calendar_back, R.id.calendar_ahead, R.id.showDateDialog})
    public void onViewClick(View view) {
        // calendar_back steps to the earlier period (back = true) and calendar_ahead to the later
        // one; the three type buttons switch mode and reload through selectType.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.calendar_back:
                changeDate(currentType, true);
                break;
            case R.id.calendar_ahead:
                changeDate(currentType, false);
                break;
            case R.id.tv_times_day:
                selectType(1);
                break;
            case R.id.tv_times_week:
                selectType(2);
                break;
            case R.id.tv_times_month:
                selectType(3);
                break;
            case R.id.showDateDialog:
                datePickerDialog.show();
                break;
        }
    }


    /**
     * 初始化 helper
     */
    private void initHelpers() {
        // Set here, before the first load, so the loadData callbacks can post to the UI thread.
        hostActivity = this;
        barChartHelper = new BarChartHelper(mBarChart);
        currentDay = DateUtils.getTodayString();
        // Each date field starts at the current period in whatever format DateUtils returns; the
        // week and month keys are not derived from currentDay.
        currentWeek = DateUtils.getNowDateString();
        currentMonth = DateUtils.getDateToday();
    }

    /**
     * 切换显示类型
     *
     * @param type 1:日 2：周  3：月
     */
    private void selectType(int type) {
        currentType = type;
        // The date picker button is shown only in day mode, since the picker changes currentDay
        // alone.
        if (type == 1) {
            tv_times_day.setSelected(true);
            tv_times_week.setSelected(false);
            tv_times_month.setSelected(false);
            iv_showDateDialog.setVisibility(View.VISIBLE);
        } else if (type == 2) {
            tv_times_day.setSelected(false);
            tv_times_week.setSelected(true);
            tv_times_month.setSelected(false);
            iv_showDateDialog.setVisibility(View.GONE);
        } else if (type == 3) {
            tv_times_day.setSelected(false);
            tv_times_week.setSelected(false);
            tv_times_month.setSelected(true);
            iv_showDateDialog.setVisibility(View.GONE);
        }
        // The title and date label change before the load starts, so the label shows the new
        // period while its data is still loading.
        updateTitle(type);
        loadData(type);
    }

    /**
     * 加载数据
     *
     * @param type 1:日 2：周  3：月
     */
    private void loadData(int type) {
        // currentDay is split into year, month and day for every type, but only day mode reads the
        // three parts.
        String str[] = currentDay.split("-");
        DebugLog.log("qsltest", "==currentDay=" + currentDay);
        if (type == 1) {
            // Day mode loads hourly values for that date, and its goal text shows the goal
            // percent; week and month show the goal count instead.
            StepManager.getInstance().loadHourlySteps(str[0], str[1], str[2], new ResultCallback<SportStepBean>() {
                @Override
                public void onSuccess(final SportStepBean sportStepBean) {
                    // The callback writes to views, so it posts its work to the UI thread through
                    // hostActivity; nothing runs if hostActivity is null.
                    if (hostActivity != null) {
                        hostActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tv_step_goal_count.setText(sportStepBean.getGoalPercent() + "");
                                bindStepData(sportStepBean);
                            }
                        });
                    }
                }

            });

        } else if (type == 2) {
            DebugLog.log("qsltest", "==currentWeek=" + currentWeek);
            StepManager.getInstance().loadWeekSteps(currentWeek, new ResultCallback<SportStepBean>() {
                @Override
                public void onSuccess(final SportStepBean sportStepBean) {
                    if (hostActivity != null) {
                        hostActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tv_step_goal_count.setText(sportStepBean.getGoalCount() + "");
                                bindStepData(sportStepBean);
                            }
                        });
                    }
                }

            });

        } else if (type == 3) {
            // Only the year and month parts of currentMonth are passed.
            String monthParts[] = currentMonth.split("-");
            DebugLog.log("qsltest", "==currentMonth=" + currentMonth);
            StepManager.getInstance().loadMonthSteps(monthParts[0], monthParts[1], new ResultCallback<SportStepBean>() {
                @Override
                public void onSuccess(final SportStepBean sportStepBean) {
                    if (hostActivity != null) {
                        hostActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tv_step_goal_count.setText(sportStepBean.getGoalCount() + "");
                                bindStepData(sportStepBean);
                            }
                        });
                    }
                }

            });

        }
    }


    /**
     * 向左向右箭头，切换时间
     *
     * @param type 1:日 2：周  3：月
     * @param back true 为上一个时间段
     */
    @SuppressLint("SetTextI18n")
    private void changeDate(int type, boolean back) {
        // canUpdate stays true unless a forward step is refused; a backward step always goes
        // ahead.
        boolean canUpdate = true;
        if (type == 1) {
            if (back) {
                currentDay = DateUtils.getPreviousDay(currentDay);
                tv_calendar.setText(currentDay);
            } else {
                // A forward move is allowed only while the shown period is before the current one.
                // Otherwise a toast appears, the date stays as it is and nothing reloads; for
                // example, on today's date the ahead arrow only shows the toast.
                if (DateUtils.isNotToday(currentDay)) {
                    currentDay = DateUtils.getNextDay(currentDay);
                    tv_calendar.setText(currentDay);
                } else {
                    Toast.makeText(context, context.getText(R.string.sport_details_tip_no_next), Toast.LENGTH_SHORT).show();
                    canUpdate = false;
                }
            }
        } else if (type == 2) {
            if (back) {
                currentWeek = DateUtils.getPreviousWeek(currentWeek);
                tv_calendar.setText(currentWeek + context.getString(R.string.sport_details_current_week));
            } else {
                if (DateUtils.isBeforeCurrentWeek(currentWeek)) {
                    currentWeek = DateUtils.getNextWeek(currentWeek);
                    tv_calendar.setText(currentWeek + context.getString(R.string.sport_details_current_week));
                } else {
                    Toast.makeText(context, context.getText(R.string.sport_details_tip_no_next), Toast.LENGTH_SHORT).show();
                    canUpdate = false;
                }
            }
        } else if (type == 3) {
            if (back) {
                // The label shows only the first two '-' parts of the month key.
                currentMonth = DateUtils.getPreviousMonth(currentMonth);
                String str[] = currentMonth.split("-");
                tv_calendar.setText(str[0] + "-" + str[1]);
            } else {
                if (DateUtils.isBeforeCurrentMonth(currentMonth)) {
                    currentMonth = DateUtils.getNextMonth(currentMonth);
                    String str[] = currentMonth.split("-");
                    tv_calendar.setText(str[0] + "-" + str[1]);
                } else {
                    Toast.makeText(context, context.getText(R.string.sport_details_tip_no_next), Toast.LENGTH_SHORT).show();
                    canUpdate = false;
                }
            }
        }
        // Reloads with currentType, the same mode whose date was just moved.
        if (canUpdate) {
            loadData(currentType);
        }
    }

    /**
     * 绑定step数据
     *
     * @param sportStepBean 计步数据
     */
    private void bindStepData(SportStepBean sportStepBean) {
        // Calories are divided by 1000, and distance by 1000 and then by 10000; both are shown
        // with two decimals through decimalFormat.
        utv_step_current.setText(sportStepBean.getStepValue() + "");
        tv_step_calorie.setText(decimalFormat.format(sportStepBean.getStepCalories() / 1000f));
        tv_step_distance.setText(decimalFormat.format(sportStepBean.getStepDistance() / 1000f / 10000f));

        /**
         * 解析数据，做柱状图
         */
        xValue = sportStepBean.getxValue();
        yValue = sportStepBean.getyValue();
        // The Y ceiling starts at the step goal so that the goal always fits, then rises to the
        // largest non-null bar; with no Y list it is a fixed 100.
        maxY = PreferenceStore.getInstance().getGoalStep() * 1.0f;
        if (yValue == null) {
            maxY = 100;
        } else {
            for (int i = 0; i < yValue.size(); i++) {
                if (yValue.get(i) != null && yValue.get(i) > maxY) {
                    maxY = yValue.get(i);
                }
            }
            // The ceiling is cut down to a whole hundred and raised by 100. With a goal of 8000
            // and a top bar of 8250 this gives 8250 → 8200 → 8300; with no bar above the goal it
            // gives 8100.
            maxY = ((int) (maxY) / 100 * 100) + 100;
        }
        DebugLog.log("qsltest", "==xValue==" + xValue);
        DebugLog.log("qsltest", "==yValue==" + yValue);
        // The chart is redrawn from the xValue, yValue and maxY just set, before the list is
        // touched.
        updateChart();
        // rvItems is emptied for every result and refilled from the bean's list; a null or empty
        // list hides the RecyclerView and shows the no-data text instead.
        rvItems.clear();
        if (sportStepBean.getRvList() != null && sportStepBean.getRvList().size() > 0) {
            for (DetailsRvBean detailsRvBean : sportStepBean.getRvList()) {
                rvItems.add(detailsRvBean);
            }
            adapter.notifyDataSetChanged();
            mRecyclerView.setVisibility(View.VISIBLE);
            tv_no_data.setVisibility(View.GONE);
        } else {
            mRecyclerView.setVisibility(View.GONE);
            tv_no_data.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Y ceiling computed by bindStepData and read by updateChart; it is 0 until the first result
     * arrives.
     */
    private float maxY = 0;
    /**
     * Two-decimal format shared by the calorie and distance texts; for example, 1.5 shows as 1.50.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("0.00");

    /**
     * 更新图表
     */
    private void updateChart() {
        PreferenceStore.getInstance().getGoalStep();
        // The chart is set up again on every call, then given the Y range and, when labels exist,
        // an X range that uses the label count for all three arguments.
        barChartHelper.setupChart(mBarChart);
        barChartHelper.setDescriptionEnabled(false);
        barChartHelper.setYAxisRange(maxY, 0, 3);
        if (xValue != null) {
            barChartHelper.setXAxisRange(xValue.length, xValue.length, xValue.length);
        }
        // Bars are drawn in cyan from xValue and yValue.
        barChartHelper.showBarData(xValue, yValue, null, Color.CYAN);
    }


    /**
     * 更新标题和日期文字
     *
     * @param type 1:日 2：周  3：月
     */
    private void updateTitle(int type) {
        // Writes the mode title and the date label for the period stored for that mode; the week
        // label appends the current-week string, and the month label keeps only the first two
        // parts.
        if (type == 1) {
            tv_step_current_title.setText(context.getString(R.string.home_step_current_day_title));
            tv_calendar.setText(currentDay);
        } else if (type == 2) {
            tv_step_current_title.setText(context.getString(R.string.home_step_current_week_title));
            tv_calendar.setText(currentWeek + context.getString(R.string.sport_details_current_week));
        } else if (type == 3) {
            tv_step_current_title.setText(context.getString(R.string.home_step_current_month_title));
            String str[] = currentMonth.split("-");
            tv_calendar.setText(str[0] + "-" + str[1]);
        }
    }
}
