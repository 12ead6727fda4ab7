/*
 * Turns stored workout rows into sport records and derives from them calendar marks and per-day
 * record lists for observers. The constructor reads all rows in the background, converts each into
 * a DevMixSport held in sportRecords, builds the marks and then selects today's records. Both day
 * queries rewrite the shared dayRecords list and post a copy to dayRecordsLive, while marks go to
 * calendarMarksLive. The sport type lists point at the static list kept by V2MainVM.
 */
package cn.dradanor.vm;

import util.log.Logger;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.os.Message;
import android.support.annotation.NonNull;

import app.callback.Action;
import app.dao.BeanStoreRegistry;
import app.cyvefen.DateUtils;
import app.rx.util.AsyncRunner;

import cn.ralravik.data.sql.entity.DevMixSport;
import cn.dradanor.entity.SportType;
import cn.dradanor.vm.base.BaseBlueToothVM;

import com.haibin.calendarview.Calendar;
import com.mirodex.qdfitpro.bean.greendao.WorkoutDataBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class V2GpsSportRecordVM extends BaseBlueToothVM {
    public V2GpsSportRecordVM(@NonNull Application application) {
        super(application);

        loadSportTypes();

        // Work runs off the main thread, so every result in this class leaves through postValue.
        AsyncRunner.runInBackground(new Action<Object>() {
            @Override
            public void perform() {
                List<WorkoutDataBean> workoutDataList = BeanStoreRegistry.getInstance().getWorkoutDataStore().queryAll();

                // On a null or empty result sportRecords keeps its earlier content, so for a new
                // instance the steps below post an empty mark map and post no day list.
                if (workoutDataList != null && workoutDataList.size()>0) {

                    sportRecords.clear();
                    for (int i=0; i<workoutDataList.size();i++){
                        WorkoutDataBean workoutDataBean = workoutDataList.get(i);
                        Logger.log("qslsport","qslsport1 KEY_WORKOUT_DATA=workoutDataBean=="+workoutDataBean.toString());

                        DevMixSport evMixSport = new DevMixSport();
                        evMixSport.setUserId(workoutDataBean.getUserId());
                        evMixSport.setUploadTime(0L);
                        // The stored workout keeps seconds, a record milliseconds.
                        evMixSport.setStartTime(workoutDataBean.getStartTime() * 1000);
                        evMixSport.setEndTime(workoutDataBean.getEndTime() * 1000);
                        // Total time is copied without the factor of 1000, so it keeps the row's
                        // own unit.
                        evMixSport.setTotalTime(workoutDataBean.getTotalTime());
                        evMixSport.setAvgBmp(workoutDataBean.getAvgHeart());
                        evMixSport.setSpeed(workoutDataBean.getSpeed());
                        evMixSport.setCalories(workoutDataBean.getCalorie());
                        evMixSport.setSportType(workoutDataBean.getSportType());
                        evMixSport.setDistance(workoutDataBean.getDistance());
                        evMixSport.setCount(workoutDataBean.getCount());
                        evMixSport.setMaxHeart(workoutDataBean.getMaxHeart());
                        evMixSport.setMaxSpeed(workoutDataBean.getMaxSpeed());
                        evMixSport.setSourceId(workoutDataBean.getDevId());

                        sportRecords.add(evMixSport);
                    }
                }

                // Order matters: buildCalendarMarks runs getRecordsOfDay once per record, leaving
                // dayRecords on the last record's day, and this call resets it to today.
                buildCalendarMarks();
                getRecordsOfDay(System.currentTimeMillis());

            }
        });

    }




    /**
     * Month runs 1 to 12, as splitTimestamp gives it and the calendar reads it. Adds one white
     * "rightTop" scheme per record, so a day with 3 workouts gets 3 schemes.
     */
    private Calendar buildMark(int year, int month, int day, int color, int count) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);
        for (int i=0;i<count;i++){
            calendar.addScheme(0xffffffff, "rightTop");
        }

        return calendar;
    }

    private void loadSportTypes() {
        // Both fields share the one static list object with V2MainVM rather than holding copies,
        // so its in-place reload is seen here.
        sportTypes = V2MainVM.sportTypeList;
        sportTypeItems =V2MainVM.sportTypeList;
    }



    @Override
    public void onMessage(Message msg) {

    }

    public ArrayList<DevMixSport> sportRecords = new ArrayList<>();
    /**
     * Reused buffer: each day query over a non-empty sportRecords clears, refills and returns this
     * same object, so a result a caller kept changes with the next query.
     */
    public  List<DevMixSport> dayRecords = new ArrayList<>();
    public MutableLiveData<List<DevMixSport>> dayRecordsLive = new MutableLiveData<List<DevMixSport>>();

    public MutableLiveData<HashMap<String, Calendar>> calendarMarksLive = new MutableLiveData<>();


    public List<SportType>  sportTypes = new ArrayList<>();
    public List<SportType>  sportTypeItems = new ArrayList<>();



    /**
     * Keeps records whose start lies in [start, end) of the day DateUtils gives for these date
     * parts, with both bounds scaled from seconds to milliseconds.
     */
    public List<DevMixSport> getRecordsByDate(int year,int month,int day){

        // With no records at all it returns a new empty list and posts nothing, so dayRecords and
        // observers keep the previous day.
        if (sportRecords==null || sportRecords.size()==0){
            return new ArrayList<>();
        }

        long startTime = DateUtils.getStartOfDayEpochSeconds(year, month, day) * 1000;
        long endTime = DateUtils.getEndOfDayEpochSeconds(year, month, day) * 1000;


        dayRecords.clear();
        for (DevMixSport evMixSport : sportRecords) {
            if ((startTime <= evMixSport.getStartTime()) && ( endTime > evMixSport.getStartTime())) {
                Logger.log("qslsport11","==getDataFromListByCalender=year==add=evMixSport=="+evMixSport.toString());
                // Inserting at index 0 reverses the order that getRecordsOfDay gives: records A,
                // B, C come out as C, B, A.
                dayRecords.add(0,evMixSport);
            }
        }

        Logger.log("qslsport11","==getDataFromListByCalender="+year+"=month="+month+"=day="+day);
        dayRecordsLive.postValue(new ArrayList<>(dayRecords));

        return dayRecords;
    }



    /**
     * Selects records starting within the local day that holds timestamp, from local midnight to
     * the next one, kept in sportRecords order.
     */
    public List<DevMixSport> getRecordsOfDay(long timestamp){
        if (sportRecords==null || sportRecords.size()==0){
            return new ArrayList<>();
        }
        dayRecords.clear();
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);

        // Only the date is copied and the time fields zeroed, so a timestamp at 14:30 gives a
        // start at 00:00 of that day.
        java.util.Calendar startCalendar = java.util.Calendar.getInstance();
        startCalendar.set(java.util.Calendar.YEAR, calendar.get(java.util.Calendar.YEAR));
        startCalendar.set(java.util.Calendar.MONTH, calendar.get(java.util.Calendar.MONTH));
        startCalendar.set(java.util.Calendar.DAY_OF_MONTH, calendar.get(java.util.Calendar.DAY_OF_MONTH));
        startCalendar.set(java.util.Calendar.HOUR_OF_DAY, 0);
        startCalendar.set(java.util.Calendar.MINUTE, 0);
        startCalendar.set(java.util.Calendar.SECOND, 0);
        startCalendar.set(java.util.Calendar.MILLISECOND, 0);

        long startTime = startCalendar.getTimeInMillis();
        // Adding a calendar day rolls over month ends and keeps days with a clock shift at their
        // true length.
        startCalendar.add(java.util.Calendar.DAY_OF_MONTH, 1);
        long endTime = startCalendar.getTimeInMillis();


        for (DevMixSport evMixSport : sportRecords) {
            if ((startTime <= evMixSport.getStartTime()) && ( endTime > evMixSport.getStartTime())) {
                dayRecords.add(evMixSport);
            }
        }

        dayRecordsLive.postValue(new ArrayList<>(dayRecords));

        return dayRecords;
    }

    /**
     * Posts one mark per day that has records, or an empty map. Each record runs getRecordsOfDay,
     * which also rewrites dayRecords and posts to dayRecordsLive.
     */
    public void buildCalendarMarks() {
        HashMap<String, Calendar> marks = new HashMap<>();

        if (sportRecords != null) {

            Logger.log("qslsport1","KEY_WORKOUT_DATA==getStartTime="+sportRecords.size());

            for (DevMixSport evMixSport : sportRecords) {
                int[] arrDateTime = DateUtils.splitTimestamp(evMixSport.getStartTime());
                Logger.log("qslsport1","KEY_WORKOUT_DATA==getStartTime="+evMixSport.getStartTime());

                int year = arrDateTime[0];
                int month = arrDateTime[1];
                int day = arrDateTime[2];
                int hour = arrDateTime[3];
                int minute = arrDateTime[4];
                int second = arrDateTime[5];

                Logger.log("qslsport1","KEY_WORKOUT_DATA=YEAR=="+year);
                Logger.log("qslsport1","KEY_WORKOUT_DATA=MONTH=MONTH="+month);
                Logger.log("qslsport1","KEY_WORKOUT_DATA==DAY_OF_MONTH="+day);

                // The count is how many records start on this record's local day, e.g. three
                // workouts that day give a mark with three schemes.
                List<DevMixSport> recordsOfDay = getRecordsOfDay(evMixSport.getStartTime());
                if(recordsOfDay.size() == 0)
                    continue;

                // Each record of a day rebuilds an equal mark with the same full count, so
                // repeated puts for that day carry the same content.
                marks.put(buildMark(year, month, day, 0xff4a4bd2,recordsOfDay.size()).toString(), buildMark(year, month, day, 0xff4a4bd2,recordsOfDay.size()));
            }

        }

        calendarMarksLive.postValue(marks);
    }

}
