/*
 * Shows a calendar of sport records and lists the records of the selected day. The activity opens
 * on the day given by the time extra that start() sets, or on the current time when the extra is
 * missing. Picking a day asks the view model to load that day's records. Two LiveData observers
 * then drive the screen: dayRecordsLive either fills the adapter and shows the list or shows the
 * empty layout, and calendarMarksLive marks days on the calendar. Tapping a record opens the
 * detail screen with the sport's display name.
 */
package com.mirodex.qdfitpro.ui.gpsrun;

import app.databinding.CalendarBinding;

import sport.ui.SportRecordAdapter;

import util.log.Logger;

import app.cyvefen.DateUtils;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;

import click.ClickAction;

import app.ui.decor.DividerItemDecoration2;

import cn.ralravik.data.sql.entity.DevMixSport;
import cn.dradanor.entity.SportType;
import cn.dradanor.view.activity.base.BaseActivity;
import cn.dradanor.vm.V2GpsSportRecordVM;

import com.gyf.barlibrary.ImmersionBar;
import com.haibin.calendarview.CalendarView;
import com.mirodex.qdfitpro.R;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class V2GpsSportRecordActivity extends BaseActivity<V2GpsSportRecordVM, CalendarBinding>
        implements View.OnClickListener {

    /**
     * Built in onCreate from the view model's lists; the record click listener also uses it to
     * look up a record's SportType.
     */
    SportRecordAdapter recordAdapter;

    /**
     * ImmersionBar treats the divider view as the title bar, so the layout clears the status bar.
     */
    public void initImmersionBar() {
        ImmersionBar.with(this).titleBar(contentBinding.divider).init();
    }

    /**
     * API 23 is required because the colors below are read with Context.getColor(int), which
     * exists only from that level.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v2_activity_gps_sport_record);
        initImmersionBar();
        setTitle(R.string.CE_SportRecord);

        contentBinding.todayButton.setOnClickListener(this);
        contentBinding.todayButton.setVisibility(View.GONE);
        // Epoch millis of the day to open; when the extra is absent the calendar opens on the
        // current time.
        long time = getIntent().getLongExtra(V2GPSSPORT_TIME, System.currentTimeMillis());
        final Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(time);

        // The calendar opens on the requested date. The scroll is posted so it runs after the
        // calendar view has been laid out.
        contentBinding.calendarView.post(new Runnable() {
            @Override
            public void run() {
                // Calendar.MONTH is zero-based, so a March date gives 2 and is passed as 3, which
                // matches the 1-based month the month-change listener reports.
                contentBinding.calendarView.scrollToCalendar(instance.get(Calendar.YEAR),
                        instance.get(Calendar.MONTH) + 1, instance.get(Calendar.DAY_OF_MONTH), true);
            }
        });
        // The month header starts on the requested year and month so it matches the scroll above.
        contentBinding.monthText.setText(instance.get(Calendar.YEAR) + "-" + (instance.get(Calendar.MONTH) + 1));
        // All three scheme colors use the same gray.
        contentBinding.calendarView.setSchemeColor(context.getColor(R.color.gray_f1),
                context.getColor(R.color.gray_f1),
                context.getColor(R.color.gray_f1));
        contentBinding.calendarView.setWeeColor(context.getColor(R.color.gray_f1),
                context.getColor(R.color.black));
        contentBinding.calendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                // The month arrives 1-based, so no +1 is added here, unlike the header set at
                // open; the text has no zero padding, e.g. month 3 shows as "-3".
                contentBinding.monthText.setText(year + "-" + month);
            }
        });

        contentBinding.calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {

            }

            @Override
            public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
                // These two lines only log; the load below gets the day's millis.
                Logger.log("sportlog", "KEY_WORKOUT_DATA=setOnCalendarSelectListener==" + calendar.toString());
                Logger.log("sportlog", "KEY_WORKOUT_DATA=getTimeInMillis==" + calendar.getTimeInMillis());

                // Nothing is done with a return value here; the list changes only when
                // dayRecordsLive changes in the observer below.
                viewModel.getRecordsOfDay(calendar.getTimeInMillis());
            }
        });

        recordAdapter = new SportRecordAdapter(viewModel.sportRecords, viewModel.sportTypes, viewModel.sportTypeItems);
        contentBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Inserts a gray divider of 10 between rows.
        contentBinding.recyclerView.addItemDecoration(new DividerItemDecoration2(this, 0, 10,
                ContextCompat.getColor(this, R.color.gray_f1)));
        contentBinding.recyclerView.setAdapter(recordAdapter);
        recordAdapter.setOnSportRecordClickListener(new SportRecordAdapter.OnSportRecordClickListener() {
            @Override
            public void onSportClick(int index, DevMixSport devSport) {
                // The display name comes from the record's sport type and stepRate group, looked up
                // through the adapter.
                SportType selectedType = recordAdapter.findSportType(devSport.getSportType(), devSport.getStepRate());

                V2GpsSportDetailActivity.start(V2GpsSportRecordActivity.this, selectedType.name, devSport);
            }
        });
        // A null or empty list shows the empty layout and leaves the adapter's old data hidden;
        // otherwise the adapter gets the new list before the list is made visible.
        viewModel.dayRecordsLive.observe(this, new Observer<List<DevMixSport>>() {
            @Override
            public void onChanged(@Nullable List<DevMixSport> devMixSports) {
                if (devMixSports != null) {
                    Logger.log("qslsport", "=devMixSports==" + devMixSports);
                    if (devMixSports.size() == 0) {
                        showRecordList(false);
                    } else {
                        recordAdapter.setSports(devMixSports);
                        showRecordList(true);
                    }
                } else {
                    showRecordList(false);
                }
            }
        });
        // A null map is skipped, so the marks already on the calendar stay; a non-null map
        // replaces them through setSchemeDate.
        viewModel.calendarMarksLive.observe(this, new Observer<HashMap<String, com.haibin.calendarview.Calendar>>() {
            @Override
            public void onChanged(@Nullable HashMap<String, com.haibin.calendarview.Calendar> stringCalendarHashMap) {
                if (stringCalendarHashMap != null) {
                    Log.d("sportlog", stringCalendarHashMap.toString());
                    contentBinding.calendarView.setSchemeDate(stringCalendarHashMap);
                }
            }
        });
    }

    // Shows the record list when there is data, otherwise the empty layout.
    private void showRecordList(boolean hasData) {
        // monthLayout is the view shown in place of the list when a day has no records.
        if (hasData) {
            contentBinding.monthLayout.setVisibility(View.GONE);
            contentBinding.recyclerView.setVisibility(View.VISIBLE);
        } else {
            contentBinding.monthLayout.setVisibility(View.VISIBLE);
            contentBinding.recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Posted for the same reason as the opening scroll: the calendar must be laid out before it
     * can scroll.
     */
    private void scrollToCurrentDate() {
        contentBinding.calendarView.post(new Runnable() {
            @Override
            public void run() {
                contentBinding.calendarView.scrollToCalendar(DateUtils.getCurrentYear(), DateUtils.getCurrentMonth(),
                        DateUtils.getCurrentDayOfMonth(), true);
            }
        });
    }

    /**
     * The today button is the only view registered with this listener here, and it is hidden in
     * onCreate.
     */
    @Override
    public void onClick(View v) {
        ClickAction.perform();
    }

    /**
     * Shared by start(), which writes the extra, and onCreate, which reads it.
     */
    private static final String V2GPSSPORT_TIME = "V2GPSSPORT_TIME";

    /**
     * The time is epoch millis; the screen opens on the calendar day that contains it.
     */
    public static final void start(Context context, long time) {
        Intent intent = new Intent(context, V2GpsSportRecordActivity.class);
        intent.putExtra(V2GPSSPORT_TIME, time);
        context.startActivity(intent);
    }
}
