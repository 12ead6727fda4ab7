/*
 * Shows one day's sleep record. initView sets currentDate to today, wires up the sleep chart, the
 * date picker and the detail list, and then calls loadSleepData. loadSleepData resets the summary
 * views to zero and asks SleepStatistics for that date, passing the dash-separated date string
 * split into three parts. The callback moves onto the UI thread to run bindSleepData, which fills
 * the chart, the hour and minute totals and the list. The back and ahead buttons step currentDate
 * by one day through changeDate; onDayChanged opens the picker, and a picked date also reloads.
 */
package com.mirodex.qdfitpro.ui.home;

import app.adapter.DetailsAdapter;

import app.cyvefen.DateUtils;
import app.cyvefen.TimeFormatter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.mirodex.qdfitpro.R;
import com.mirodex.qdfitpro.base.BaseSimpleFragment;
import com.mirodex.qdfitpro.bean.DetailsRvBean;
import com.mirodex.qdfitpro.bean.RTKSportSleepBean;
import com.mirodex.qdfitpro.widget.DatePickerDialog;
import com.mirodex.qdfitpro.widget.SleepCartogramView;
import com.mirodex.qdfitpro.widget.UnitTextView;

import debug.DebugLog;

import java.util.ArrayList;
import java.util.List;

import app.dao.ResultCallback;
import app.dao.SleepStatistics;
import app.sleep.DateUtil;

public class FragmentSleepDetailsDay extends BaseSimpleFragment {
    @BindView(R.id.tv_calendar)
    TextView tv_calendar;
    @BindView(R.id.tv_sleep_status)
    TextView tv_sleep_status;
    @BindView(R.id.tv_sleep_begin_time)
    TextView tv_sleep_begin_time;
    @BindView(R.id.tv_sleep_end_time)
    TextView tv_sleep_end_time;
    @BindView(R.id.utv_sleep_total)
    UnitTextView utv_sleep_total;
    @BindView(R.id.utv_sleep_deep)
    UnitTextView utv_sleep_deep;
    @BindView(R.id.utv_sleep_light)
    UnitTextView utv_sleep_light;
    @BindView(R.id.utv_sleep_awake)
    UnitTextView utv_sleep_awake;
    @BindView(R.id.rv_sleep_details)
    RecyclerView mRecyclerView;
    @BindView(R.id.sc_stats_view)
    SleepCartogramView sc_stats_view;
    @BindView(R.id.tv_no_data)
    TextView tv_no_data;

    /**
     * Holds the date shown and queried, with year, month and day separated by dashes;
     * loadSleepData reads three parts after splitting on '-', so any value stored here needs that
     * shape.
     */
    private String currentDate = "";
    /**
     * Each entry holds a start and an end time in seconds at indexes 0 and 1 and a state code at
     * index 2. bindSleepData replaces this reference with the bean's list, and the chart's
     * selection listener reads whichever list is held at the time.
     */
    List<Long[]> sleepDataList = new ArrayList<>();


    DetailsAdapter adapter;
    /**
     * This list is handed to the adapter in initView, so it is cleared and refilled in place
     * rather than reassigned; otherwise notifyDataSetChanged would not show the new rows.
     */
    private List<DetailsRvBean> detailsList = new ArrayList<>();
    DatePickerDialog calendarDialog;

    /**
     * 绑定睡眠记录
     */
    private void bindSleepData(RTKSportSleepBean sportInfoZh) {
        // The list is emptied first so that each reload rebuilds the rows from scratch, including
        // when the day turns out to have no data.
        detailsList.clear();
        if (sportInfoZh != null && sportInfoZh.getDataLists() != null && sportInfoZh.getDataLists().size() > 0) {
            sleepDataList = sportInfoZh.getDataLists();
            sc_stats_view.setValues(sleepDataList);
            // Integer division and remainder split the minutes into hours and minutes; for
            // example, 455 minutes shows as 7 and 35.
            utv_sleep_total.setValueText1((sportInfoZh.getDaySleepMinute() / 60) + "");
            utv_sleep_total.setValueText2((sportInfoZh.getDaySleepMinute() % 60) + "");
            utv_sleep_deep.setValueText1((sportInfoZh.getDayDeepSleepMinute() / 60) + "");
            utv_sleep_deep.setValueText2((sportInfoZh.getDayDeepSleepMinute() % 60) + "");
            utv_sleep_light.setValueText1((sportInfoZh.getDayLightSleepMinute() / 60) + "");
            utv_sleep_light.setValueText2((sportInfoZh.getDayLightSleepMinute() % 60) + "");
            utv_sleep_awake.setValueText1((sportInfoZh.getDayWakeSleepMinute() / 60) + "");
            utv_sleep_awake.setValueText2((sportInfoZh.getDayWakeSleepMinute() % 60) + "");

            // 未识别的状态沿用上一条的文字
            String units = "";
            // Each row gets the start~end range through setValue and the state name through
            // setTime. If the first entry's code matches none of the three values, its label stays
            // the empty starting string.
            for (int i = 0; i < sleepDataList.size(); i++) {
                Long[] data = sleepDataList.get(i);
                DetailsRvBean detailsRvBean = new DetailsRvBean();
                // The stored seconds are scaled to milliseconds for formatting, so 3600 becomes
                // 3600000.
                String timePoint = TimeFormatter.formatTimeHourMinute(data[0] * 1000) + "~" + TimeFormatter.formatTimeHourMinute(data[1] * 1000);
                detailsRvBean.setValue(timePoint);
                // The same three fixed codes are compared in the chart's selection listener in
                // initView, so both places must change together.
                if (data[2] == 2131100489L) {
                    units = mContext.getString(R.string.sleep_deep);
                } else if (data[2] == 2131100490L) {
                    units = mContext.getString(R.string.sleep_light);
                } else if (data[2] == 2131100486L) {
                    units = mContext.getString(R.string.sleep_awake);
                }
                detailsRvBean.setTime(units);
                detailsList.add(detailsRvBean);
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
     * 种类，1天
     */
    @SuppressLint("SetTextI18n")
    private void changeDate(int type, boolean isSubtract) {
        // change records whether the date actually moved, and only then is the data reloaded.
        // Stepping back is always allowed, while stepping ahead is refused with a toast when
        // DateUtils.isNotToday reports that currentDate is today.
        boolean change = false;
        switch (type) {
            case 1:
                if (isSubtract) {
                    currentDate = DateUtils.getPreviousDay(currentDate);
                    tv_calendar.setText(currentDate);
                    change = true;
                } else {
                    change = DateUtils.isNotToday(currentDate);
                    if (!change) {
                        Toast.makeText(mContext, mContext.getText(R.string.sport_details_tip_no_next), Toast.LENGTH_SHORT).show();
                    } else {
                        currentDate = DateUtils.getNextDay(currentDate);
                        tv_calendar.setText(currentDate);
                    }
                }
                break;
            // Any type other than 1 reloads the current date without stepping it.
            default:
                change = true;
                break;
        }
        if (change) {
            loadSleepData(1);
        }
    }

    private void loadSleepData(int select) {
        // Splitting on '-' yields the year, month and day strings, which are passed unchanged to
        // getDaySleep; a value with fewer than three parts throws here before any query runs.
        String[] res = currentDate.split("-");
        DebugLog.log("qslsleep", "===" + res[0] + "==" + res[1] + "==" + res[2]);
        // Only select 1 loads anything. It first blanks the chart, the status, both times and all
        // four totals so that values from the previous date are not shown while the query is
        // pending.
        if (select == 1) {
            sleepDataList.clear();
            sc_stats_view.setValues(sleepDataList);
            tv_sleep_status.setText("");
            tv_sleep_begin_time.setText("");
            tv_sleep_end_time.setText("");
            utv_sleep_total.setValueText1("0");
            utv_sleep_total.setValueText2("0");
            utv_sleep_deep.setValueText1("0");
            utv_sleep_deep.setValueText2("0");
            utv_sleep_light.setValueText1("0");
            utv_sleep_light.setValueText2("0");
            utv_sleep_awake.setValueText1("0");
            utv_sleep_awake.setValueText2("0");
            // Only onSuccess is handled, and because binding touches views it is posted through
            // runOnUiThread.
            SleepStatistics.getInstance().getDaySleep(res[0], res[1], res[2], new ResultCallback<RTKSportSleepBean>() {
                @Override
                public void onSuccess(final RTKSportSleepBean bean) {
                    // The activity field is read once into a local so that the null check and the
                    // call see the same reference; when the fragment has no activity, the result
                    // is dropped.
                    Activity hostActivity = activity;
                    if (hostActivity != null) {
                        hostActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                bindSleepData(bean);
                            }
                        });
                    }
                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.z_fragment_sleep_details_day;
    }

    @Override
    protected void initView(View v) {
        // currentDate has to be set before the loadSleepData call at the end of this method, and
        // the adapter has to exist before that load can bind rows.
        currentDate = DateUtils.getTodayString();
        tv_calendar.setText(currentDate);
        calendarDialog = new DatePickerDialog(getActivity(), R.style.BottomPopDialog);
        calendarDialog.setBackgroundColorRes(R.color.sleep_bg_color);
        DebugLog.log("qsltest", "==initViews=" + calendarDialog);
        // 设置监听睡眠图
        sc_stats_view.setOnSelectedChanged(new SleepCartogramView.SelectionListener() {
            @Override
            public void onSelected(int index) {
                // index comes from the chart and indexes the list last passed to setValues. Unlike
                // the list loop, any code other than the deep or light value shows as awake here.
                Long[] data = sleepDataList.get(index);
                if (data[2] == 2131100489L) {
                    tv_sleep_status.setText(mContext.getString(R.string.sleep_deep));
                } else if (data[2] == 2131100490L) {
                    tv_sleep_status.setText(mContext.getString(R.string.sleep_light));
                } else {
                    tv_sleep_status.setText(mContext.getString(R.string.sleep_awake));
                }
                tv_sleep_begin_time.setText(DateUtil.formatMillis((data[0] * 1000), "HH:mm"));
                tv_sleep_end_time.setText(DateUtil.formatMillis((data[1] * 1000), "HH:mm"));
            }
        });
        calendarDialog.setDateClickListener(new DatePickerDialog.DateClickListener() {
            @Override
            public void onDateClick(int year, int month, int day) {
                DebugLog.log("year=" + year + "=month=" + month + "=day=" + day);
                // The picked date is formatted as a zero-padded year-month-day so loadSleepData
                // can split it; month is used exactly as the dialog delivers it.
                currentDate = String.format("%04d-%02d-%02d", year, month, day);
                tv_calendar.setText(currentDate);
                loadSleepData(1);
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(
                mContext, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.inset_device_rv_divider));
        mRecyclerView.addItemDecoration(itemDecoration);
        adapter = new DetailsAdapter(detailsList, mContext, 1);
        mRecyclerView.setAdapter(adapter);
        loadSleepData(1);
    }

    @OnClick({R.id.calendar_back, R.id.calendar_ahead})
    public void onViewClick(View view) {
        // Back moves one day earlier, and ahead moves one day later unless the date is already
        // today.
        switch (view.getId()) {
            case R.id.calendar_back:
                changeDate(1, true);
                break;
            case R.id.calendar_ahead:
                changeDate(1, false);
                break;
            default:
                break;
        }
    }

    public void onDayChanged() {
        DebugLog.log("qsltest", "==onDayChanged=" + calendarDialog);
        // calendarDialog is only created in initView, so before that call this method does
        // nothing.
        if (calendarDialog != null) {
            calendarDialog.show();
        }
    }

    @Override
    protected void lazyLoad(boolean isSupportHidden) {
    }
}
