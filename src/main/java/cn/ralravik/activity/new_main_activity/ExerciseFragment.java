/*
 * Shows a month calendar that marks days with exercise records, lists the records for the shown
 * month, and stores exercise and GPS data that arrive as messages. buildEventMap loads the records
 * from 2018-01-01 to now for the current user and bound device into allSports and marks the days
 * that hold one. filterSportsByMonth copies the records from a start time to the end of that month
 * into daySports, which the adapter shows. Picking a date or changing the month runs
 * updateSportList again. An exercise-data message inserts new records, then rebuilds the map and
 * refreshes the list.
 */
package cn.ralravik.activity.new_main_activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ce.com.cenewbluesdk.entity.k6.K6_GPS;
import ce.com.cenewbluesdk.entity.k6.K6_Mix_sport_Struct;

import cn.ralravik.GPSHistory.YDGPSHistoryActivity;
import cn.ralravik.activity.history_gps.DotCellView;
import cn.ralravik.activity.history_gps.SportRecordDetailNewActivity;
import cn.ralravik.activity.history_gps.SportRecyclerAdapterType4;
import cn.ralravik.baseActivity.BaseBlueFragment;
import cn.ralravik.data.sql.entity.DevMixSport;
import cn.ralravik.data.sql.entity.GpsPoint;
import cn.ralravik.util.L;

import com.p_v.flexiblecalendar.FlexibleCalendarView;
import com.p_v.flexiblecalendar.view.BaseCellView;
import com.mirodex.qdfitpro.R;

import app.common.util.PreferenceStore;
import app.common.util.StringFormatter;
import app.sport.DataManagerRegistry;
import event.CalendarEvent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Date clicks come back through onDateClick because initCalendarView registers this fragment as
 * the calendar's date listener.
 */
public class ExerciseFragment extends BaseBlueFragment implements FlexibleCalendarView.OnDateClickListener {
    private FlexibleCalendarView calendarView;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private SportRecyclerAdapterType4 adapter;
    private TextView titleView;
    /**
     * Keys are dates written as yyyyMMdd integers, so 7 March 2024 is 20240307. Days without a
     * record have no entry.
     */
    private Map<Integer, List<CalendarEvent>> eventsByDate;
    DotCellView dotCellView;
    LayoutInflater inflater;
    /**
     * Starts at today's midnight and is replaced on each month change. Date clicks do not change
     * it, so a refresh after new data uses the last month shown rather than the clicked day.
     */
    private Calendar currentDate;                                //当前显示的月份
    private String[] weekNames;
    private String[] monthNames;
    /**
     * This is the same list object handed to the adapter, and filterSportsByMonth refills it in
     * place.
     */
    ArrayList<DevMixSport> daySports;
    /**
     * Holds the records loaded by the most recent buildEventMap call.
     */
    ArrayList<DevMixSport> allSports;
    private View listView, emptyView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exercise, container, false);
        // Hour, minute and second are zeroed below, so the first list covers today's records
        // through the end of the month.
        currentDate = Calendar.getInstance();

        currentDate.set(Calendar.HOUR_OF_DAY, 0);
        currentDate.set(Calendar.MINUTE, 0);
        currentDate.set(Calendar.SECOND, 0);
        weekNames = new String[]{getString(R.string.CE_Monday_repeat), getString(R.string.CE_Tuesday_repeat)
                , getString(R.string.CE_Wednesday_repeat), getString(R.string.CE_Thursday_repeat)
                , getString(R.string.CE_Friday_repeat), getString(R.string.CE_Saturday_repeat), getString(R.string.CE_Sunday_repeat)};
        monthNames = getResources().getStringArray(R.array.YD_Months);
        // Must run before setupRecyclerView, because that method filters allSports.
        buildEventMap();//生成有运动记录的日期标

        this.inflater = inflater;
        recyclerView = (RecyclerView) view.findViewById(R.id.sport_record_recyView);
        calendarView = (FlexibleCalendarView) view.findViewById(R.id.calendar_view);

        view.findViewById(R.id.sport_image).setOnClickListener(this);
        view.findViewById(R.id.base_left_imgBtn).setVisibility(View.GONE);
        titleView = (TextView) view.findViewById(R.id.base_title_tv);
        titleView.setTextColor(getActivity().getResources().getColor(R.color.white));
        String curentLanguageStr = Locale.getDefault().getLanguage();
        view.findViewById(R.id.navbar_line).setVisibility(View.GONE);

         // A Chinese locale gets the year, the 年 character and then the month name. Other locales
         // get the month name then the year, for example "March 2024". monthNames is indexed by
         // the 0-based Calendar month.
         if (curentLanguageStr.contains("zh")) {
             setTitleText(Calendar.getInstance().get(Calendar.YEAR) + "年" + monthNames[Calendar.getInstance().get(Calendar.MONTH)]);
         }else {
             setTitleText(monthNames[Calendar.getInstance().get(Calendar.MONTH)] + " " + Calendar.getInstance().get(Calendar.YEAR));
         }
        listView = view.findViewById(R.id.list_ll);
        emptyView = view.findViewById(R.id.rl_not_data);
        // Order matters here: setupRecyclerView creates the adapter, and updateSportList needs
        // that adapter plus listView and emptyView, which are found just above.
        setupRecyclerView();
        initCalendarView();
        updateSportList(currentDate);
        return view;
    }

    public void setTitleText(String text) {
        titleView.setText(text);
    }


    private void setupRecyclerView() {
        daySports = new ArrayList<DevMixSport>();
        filterSportsByMonth(currentDate.getTimeInMillis());
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter receives daySports itself, so later in-place refills of that list are what
        // it displays.
        adapter = new SportRecyclerAdapterType4(inflater, daySports, getActivity());
        recyclerView.setAdapter(adapter);
        adapter.setListener(new SportRecyclerAdapterType4.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, ArrayList<Map<String, Object>> showDataList) {

                // Only rows whose map holds a "sport" key open a screen. Clicks on other rows do
                // nothing.
                if (showDataList.get(position).containsKey("sport")) {
                    DevMixSport sport = (DevMixSport) showDataList.get(position).get("sport");
                    // The source id is the bound device type that onMessage stores. A record with
                    // source id "2" and sport type 2, 5 or 7 opens the GPS history screen. Every
                    // other record opens the detail screen.
                    if (sport.getSourceId().equals("2")) {
                        if (sport.getSportType() == 2 || sport.getSportType() == 7 || sport.getSportType() == 5) {
                            Intent intent = new Intent(getActivity(), YDGPSHistoryActivity.class);
                            intent.putExtra("sport", sport);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getActivity(), SportRecordDetailNewActivity.class);
                            intent.putExtra("sport", sport);
                            startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(getActivity(), SportRecordDetailNewActivity.class);
                        intent.putExtra("sport", sport);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    @Override
    public void onSingleClick(View view) {
        switch (view.getId()) {
            case R.id.sport_image:
                // The sport image button opens the exercise start screen.
                getActivity().startActivity(new Intent(getActivity(), ExerciseStartActivity.class));
                break;
        }
    }

    @Override
    public void onDateClick(int year, int month, int day) {
        Calendar date = Calendar.getInstance();
        // The month goes straight into Calendar.set, so it is taken as 0-based. The time is set to
        // midnight so the list starts at the beginning of the clicked day. Unlike a month change,
        // this does not replace currentDate.
        date.set(year, month, day, 0, 0, 0);
        L.logErrorWithTag("rd95", "onDateClick: " + year + ";" + month + ";" + day+";time = "+date.getTimeInMillis());
        updateSportList(date);
    }

    // 保留从 startTime 起到该月结束之间的运动记录
    private void filterSportsByMonth(long startTime) {
        if (allSports != null && allSports.size() > 0) {
            // monthStart is used only to find the month end. Records earlier in the month than
            // startTime are left out, so clicking the 10th lists the 10th onward.
            long monthStart = StringFormatter.getMonthStartMillis(startTime);
            // Adding one calendar month to any month start lands in the next month, so snapping
            // back gives that month's start. For example, 1 Feb plus one month is 1 Mar.
            Calendar monthEndCal = Calendar.getInstance();
            monthEndCal.setTimeInMillis(monthStart);
            monthEndCal.add(Calendar.MONTH, 1);
            long monthEnd = StringFormatter.getMonthStartMillis(monthEndCal.getTimeInMillis());
            // Cleared in place rather than replaced, so the adapter, which holds this same list,
            // sees the new contents.
            daySports.clear();
            Iterator iterator = allSports.iterator();
            while (true) {
                while (iterator.hasNext()) {
                    DevMixSport sport = (DevMixSport) iterator.next();
                    long start = sport.getStartTime();
                    // The start bound is inclusive and the end bound exclusive, so a record
                    // starting exactly at the next month's midnight is not listed.
                    if (start >= startTime && start < monthEnd) {
                        daySports.add(sport);
                    }
                }
                return;
            }
        }
    }

    // 构建带有事件日期的Map
    private void buildEventMap() {
        // A fresh map is built on each call, so markers come only from what the query returns now.
        eventsByDate = new HashMap<>();
        // The query takes the current user id, the bound device address, and a range from
        // 2018-01-01 to now. Its result is cast to ArrayList.
        allSports = (ArrayList<DevMixSport>) DataManagerRegistry.getInstance().getDataManager().queryMixSports("" + PreferenceStore.getInstance().getUserId(), PreferenceStore.getInstance().getBlueAddress(), StringFormatter.parseMillis("2018-01-01", "yyyy-MM-dd"),
                StringFormatter.nowMillis());
        if (allSports != null && allSports.size() > 0) {
            // lastDay is the day of the previous record that was kept. Starting at 20180101 sends
            // a first record dated that day through the same-day branch, which still creates its
            // list because the lookup finds nothing yet.
            int lastDay = 20180101;
            Iterator sportIterator = allSports.iterator();
            while (true) {
                while (true) {
                    DevMixSport sport;
                    long sportTime;
                    int sportDay;
                    // Records with a sport type below 1 are skipped without updating lastDay. This
                    // loop skips them on the same day, and the continue further down skips them on
                    // a new day.
                    do {
                        if (!sportIterator.hasNext()) {
                            return;
                        }
                        sport = (DevMixSport) sportIterator.next();
                        sportTime = sport.getStartTime();
                        // The start time becomes a yyyyMMdd integer, for example 20240307, which
                        // is the same key form that getEventsForDate builds.
                        sportDay = Integer.parseInt(StringFormatter.formatTimestamp(sportTime, "yyyyMMdd"));
                    } while (lastDay == sportDay && sport.getSportType() - 1 < 0);

                    // Every marker is a white CalendarEvent, and a marker already present with
                    // that color is not added again. So a day with several records still ends up
                    // with one marker.
                    if (lastDay == sportDay) {
                        CalendarEvent event = new CalendarEvent(R.color.white);
                        List<CalendarEvent> events = eventsByDate.get(sportDay);
                        if (events == null) {
                            events = new ArrayList();
                        }
                        boolean isFind = false;
                        Iterator eventIterator = events.iterator();

                        while (eventIterator.hasNext()) {
                            CalendarEvent k = (CalendarEvent) eventIterator.next();
                            if (k.getColor() == event.getColor()) {
                                isFind = true;
                                break;
                            }
                        }

                        if (!isFind) {
                            events.add(event);
                            eventsByDate.put(sportDay, events);
                        }
                    } else {
                        // A day that differs from the previous record's day gets a new one-marker
                        // list. This overwrites any list stored earlier for that day when records
                        // are not grouped by day.
                        List<CalendarEvent> events = new ArrayList();
                        if (sport.getSportType() - 1 < 0) {
                            continue;
                        }

                        events.add(new CalendarEvent(R.color.white));
                        eventsByDate.put(sportDay, events);
                    }

                    // This is reached only for kept records, because skipped ones leave through
                    // the do-while or the continue.
                    lastDay = sportDay;
                }
            }
        }
    }


    private void initCalendarView() {

        calendarView.setClipToPadding(true);
        calendarView.setOnMonthChangeListener(new FlexibleCalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month, int direction) {
                String curentLanguageStr = Locale.getDefault().getLanguage();
                if (curentLanguageStr.contains("zh")) {
                    setTitleText(year + "年" + monthNames[month]);
                } else {
                    setTitleText(monthNames[month] + " " + year);
                }
                Calendar date = Calendar.getInstance();
                // The new month keeps the selected day number, capped at its last day. currentDate
                // is replaced so later refreshes use this month.
                date.set(year, month, 1, 0, 0, 0);
                // For example, a selected 31 becomes 28 when moving to February 2023.
                date.set(Calendar.DAY_OF_MONTH, Math.min(calendarView.getSelectedDateItem().getDay(), date.getActualMaximum(Calendar.DAY_OF_MONTH)));
                currentDate = date;
                // Refreshes the list from the new month's capped day through that month's end.
                updateSportList(currentDate);
            }
        });
        calendarView.setOnDateClickListener(this);
        // Starting weeks on Monday matches weekNames, whose first entry is the Monday string.
        calendarView.setStartDayOfTheWeek(Calendar.MONDAY);
        // The calendar opens with today selected, matching the list built from currentDate in
        // onCreateView.
        calendarView.selectDate(new Date());
        calendarView.setCalendarView(new FlexibleCalendarView.CalendarView() {
            @Override
            public BaseCellView getCellView(int position, View convertView, ViewGroup parent, int cellType) {
                BaseCellView cellView = (BaseCellView) convertView;

                // A non-null convertView is a recycled cell and is reused. Only a missing cell is
                // inflated.
                if (cellView == null) {
                    cellView = (DotCellView) inflater.inflate(R.layout.date_cell_view, null);
                }
                // The field is overwritten on every call, so it refers to whichever cell was built
                // last.
                dotCellView = (DotCellView) cellView;
                // Type 0 gets the today background, type 1 an animated white background, type 4 a
                // static white background, and type 5 the white4 text color. Any other type gets
                // plain white 12sp text.
                if (cellType == 0
                        ) {
                    dotCellView.setTextColor(getResources().getColor(android.R.color.white));
                    dotCellView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    dotCellView.setBackgroundResource(R.drawable.cell_round_today);
                }
                else if (cellType == 1) {
                    dotCellView.setTextColor(getResources().getColor(android.R.color.white));

                    // The animator's values run from 0.4 to 1.0 over 300 ms. The update listener
                    // applies them as the cell's scale, growing it from 40% to full size.
                    ValueAnimator anim = ObjectAnimator.ofFloat(this, "zhy", 0.4f, 1.0f).setDuration(300);
                    anim.start();
                    // 动画只作用于本次创建的单元格
                    final DotCellView animatedCell = dotCellView;
                    anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            // Each frame sets the background, scale, text color and 13sp text
                            // size, then invalidates the cell so it redraws.
                            float value = (float) animation.getAnimatedValue();
                            animatedCell.setBackgroundResource(R.drawable.cell_round_while);
                            animatedCell.setScaleX(value);
                            animatedCell.setScaleY(value);
                            animatedCell.setTextColor(getResources().getColor(android.R.color.white));
                            animatedCell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                            animatedCell.invalidate();
                        }
                    });
        }
                else if (cellType == 4) {
                    dotCellView.setTextColor(getResources().getColor(android.R.color.white));
                    dotCellView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    dotCellView.setBackgroundResource(R.drawable.cell_round_while);

                } else if (cellType == 5) {
                    dotCellView.setTextColor(getResources().getColor(R.color.white4));
                    dotCellView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                } else {
                    dotCellView.setTextColor(getResources().getColor(android.R.color.white));
                    dotCellView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                }

                return cellView;
            }

            @Override
            public BaseCellView getWeekdayCellView(int position, View convertView, ViewGroup parent) {
                BaseCellView cellView = (BaseCellView) convertView;
                if (cellView == null) {
                    // The text color is set only when a cell is first inflated. Recycled cells
                    // keep the color they already have.
                    cellView = (BaseCellView) LayoutInflater.from(getActivity()).inflate(R.layout.week_cell_view, null);
                    cellView.setTextColor(getResources().getColor(android.R.color.white));
                }


                return cellView;
            }

            @Override
            public String getDayOfWeekDisplayValue(int dayOfWeek, String defaultValue) {
                // A dayOfWeek of 1 gives weekNames[0], the Monday string, and 7 gives the Sunday
                // string. A value outside 1 to 7 would throw ArrayIndexOutOfBoundsException.
                return weekNames[dayOfWeek - 1];
            }

        });

        calendarView.setEventDataProvider(new FlexibleCalendarView.EventDataProvider() {
            @Override
            public List<CalendarEvent> getEventsForTheDay(int year, int month, int day) {
                // The lookup returns null for a day without records.
                return getEventsForDate(year, month, day);
            }
        });

        calendarView.setShowDatesOutsideMonth(true);
    }


    public List<CalendarEvent> getEventsForDate(int year, int month, int day) {
        //获取指定日期事件
        String md = month + 1 > 9 ? "" + (month + 1) : "0" + (month + 1);
        String dayStr = day > 9 ? day + "" : "0" + day;
        String str = year + "" + md + "" + dayStr;
        // HashMap.get returns null when the day has no entry.
        return eventsByDate.get(Integer.parseInt(str));
    }

    private void updateSportList(Calendar date) {
        long timestamp = date.getTimeInMillis();
        // The list covers the time of date through the end of its month.
        filterSportsByMonth(timestamp);
        L.logErrorWithTag("rd95", "onMonthChange: showDataList=" + daySports);
        // The same daySports list is passed again so the adapter picks up its refilled contents.
        adapter.setSports(daySports);
        // An empty result hides the list and shows the no-data view. Any records swap them back.
        if (daySports.size() == 0) {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onMessage(Message msg) {
        // The two message codes are matched exactly as written. The first carries exercise records
        // and the second GPS points, both in the "data" serializable.
        if (msg.what == -1292303470) {
            //接受数据: 锻炼运动数据

            ArrayList<K6_Mix_sport_Struct> sportList = (ArrayList<K6_Mix_sport_Struct>)msg.getData().getSerializable("data");
            // Read once per message. It is stored as each record's source id, which the item click
            // handler later checks against "2".
            int devType = PreferenceStore.getInstance().getBindDeviceType();
            Log.e("qob", "锻炼运动数据 当前连接设备类型 "+devType );
            for (int j = 0; j < sportList.size(); j++) {
                K6_Mix_sport_Struct sport_struct = sportList.get(j);
                String userId = "" + PreferenceStore.getInstance().getUserId();
                long startTime = sport_struct.getStartTime();
                long endTime = sport_struct.getEndTime();
                DevMixSport devMixSport = new DevMixSport();
                devMixSport.setUserId(userId);
                // New records get an upload time of 0.
                devMixSport.setUploadTime(0);
                devMixSport.setStartTime(startTime);
                devMixSport.setEndTime(endTime);
                devMixSport.setAvgBmp(sport_struct.getAvgHr());
                devMixSport.setSpeed(sport_struct.getAvgSpeed());
                devMixSport.setCalories(sport_struct.getCalories());
                devMixSport.setSportType(sport_struct.getSportType());
                devMixSport.setDistance(sport_struct.getDistance());
                devMixSport.setCount(sport_struct.getStep());
                // The difference between end and start is divided by 1000, so a start of 1,000,000
                // and an end of 1,600,000 give 600.
                devMixSport.setTotalTime((int) ((endTime - startTime) / 1000));
                devMixSport.setMaxHeart(sport_struct.getMaxHr());
                devMixSport.setMaxSpeed(sport_struct.getMaxSpeed());
                devMixSport.setSourceId(devType + ""); // 设置运动数据来源
                // Each converted record is inserted one at a time through the shared data manager.
                DataManagerRegistry.getInstance().getDataManager().insertMixSport(devMixSport);
            }
            // After all inserts, the event map is rebuilt from storage and the list is refreshed
            // for currentDate, so new days gain markers.
            buildEventMap();
            updateSportList(currentDate);
        } else if (msg.what == -1655457909) {
            //混杂运动数据
            ArrayList<K6_GPS> gpsArrayList = (ArrayList<K6_GPS>) msg.getData().getSerializable("data");
            // The text is only collected for the log call after the loop.
            String string = "Receive mixed motion GPS data(收到混杂运动GPS数据)：";
            for (int i = 0; i < gpsArrayList.size(); i++) {
                K6_GPS gps = gpsArrayList.get(i);
                string = string + "\n[GPS data(GPS数据)" + (i + 1) + "]"
                        + "\nTime(时间)———" + gps.getTime()
                        + "\nLongitude(经度)———" + (gps.getLatitudeFlag() == 0 ? "West(西经)" : "East(东经)")
                        + gps.getLatitude()
                        + "\nLatitude(纬度)———" + (gps.getLongitudeFlag() == 0 ? "South(南纬)" : "Nouth(北纬)")
                        + gps.getLongitude()
                        + "\nSpeed(速度)———" + gps.getSpeed();

                //纬度经度如果标志为0就加上负号
                double latitude = gps.getLongitudeFlag() == 0 ? -gps.getLongitude() : gps.getLongitude();
                // The point's latitude comes from the struct's longitude value and longitude flag.
                // Its longitude comes from the latitude value and latitude flag. A flag of 0 with
                // a value of 22.5 gives -22.5.
                double longitude = gps.getLatitudeFlag() == 0 ? -gps.getLatitude() : gps.getLatitude();
                GpsPoint point = new GpsPoint();
                // The provider field holds the current user id, and the tag below holds the bound
                // device address.
                point.setProvider("" + PreferenceStore.getInstance().getUserId());
                point.setRecordTime(0);
                point.setTimestamp(gps.getTime());
                point.setSequence(0);
                point.setLatitude(latitude);
                point.setLongitude(longitude);
                point.setAltitude(gps.getSpeed());
                point.setTag(PreferenceStore.getInstance().getBlueAddress());
                DataManagerRegistry.getInstance().getDataManager().insertGpsPoint(point);
            }
            // This branch only stores points and logs them. It does not rebuild the event map or
            // refresh the list.
            Log.e("qob", string);

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is null until setupRecyclerView has run inside onCreateView, so the check
        // prevents a NullPointerException on an early resume.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
