/*
 * Builds the history bar chart for one metric (calories, steps, distance, duration, sleep or
 * heart) over a day of half-hour slots, a range of days, or a range of weeks. It reads records
 * from the shared data managers for the current user and the stored device address. Each loader
 * lines the records up with fixed time slots, turns them into bar entries and passes them to
 * showBars, which configures zoom, the marker and the data set. The class is also the x-axis
 * formatter, so labels are derived from the same slot-to-time mapping the loaders use. Finished
 * day, week and month entry lists are kept in an LRU cache so later reloads can reuse them and
 * refresh only the newest bar.
 */
package app.chart;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.util.LruCache;

import cn.ralravik.activity.history.MyMarkerView;
import cn.ralravik.data.sql.entity.BaseData;
import cn.ralravik.data.sql.entity.DevDaySport;
import cn.ralravik.data.sql.entity.DevSport;
import cn.ralravik.data.sql.entity.HeartDayData;
import cn.ralravik.data.sql.entity.SleepData;
import cn.ralravik.entity.BarExtraData;
import cn.ralravik.util.L;
import cn.ralravik.util.TimeEnum;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.jalrarel.main.BTNotificationApplication;
import com.mirodex.qdfitpro.R;
import com.mirodex.qdfitpro.ui.home.HistoryDataActivity;

import java.util.ArrayList;
import java.util.List;

import app.common.util.PreferenceStore;
import app.common.util.StringFormatter;
import app.common.util.UnitConverter;
import app.sport.DataManagerRegistry;

/**
 * Holds one chart plus its current range and metric; every loader rebuilds the entry list from
 * scratch and hands it to showBars, and getFormattedValue reads timeRange at draw time, so both
 * must agree on how bar indices map to time.
 */
public class BarChartController implements IAxisValueFormatter {
    private final BarChart chart;
    private final Context context;
    /**
     * Selects which loader and which label scheme apply; setTimeRange only stores it, so the chart
     * changes on the next reloadData or showDay.
     */
    private TimeEnum timeRange;
    /**
     * Chooses which record field becomes the bar height; it is also part of every cache key, so
     * each metric has its own cached list.
     */
    private HistoryDataActivity.DataType dataType ;
    private String ownerId;
    /**
     * Size of the last list passed to showBars, exposed through getEntryCount.
     */
    private int entryCount;
    /**
     * Number of half-hour slots after the first that the day view fills; 48 covers a full day,
     * giving 49 slots, and it is lowered when the shown day is today.
     */
    private int halfHourCount = 48;
    /**
     * Keys are "week:"+type, "month:"+type and day+":day:"+type; values are the entry lists handed
     * to showBars, which may later be edited in place and put back.
     */
    private LruCache<String,ArrayList<BarEntry>> cache;
    /**
     * Receives the last sport record of a loaded day, or a blank DevSport when that day has no
     * data.
     */
    private SelectionCallback<DevSport> callback;
    /**
     * Last record of the most recently loaded day; it starts as a blank DevSport.
     */
    private DevSport currentSport;
    /**
     * Records for the loaded day after slot alignment and conversion to per-slot differences.
     */
    private List<DevSport> sportList;
    /**
     * Day records shared by the week and month loaders; both overwrite it, and the month loader
     * removes entries from it while scanning.
     */
    private List<DevDaySport> daySports;
    /**
     * Day heart records for loadHeartData, which pads or consumes this list the same way the sport
     * loaders do.
     */
    private List<HeartDayData> heartList = new ArrayList<>();
    private int startOffset =0;

    /**
     * Stores the chart, range, metric and callback, then calls init, which draws immediately;
     * ownerId must be read before init because every query filters on it.
     */
    public BarChartController(BarChart chart, Context context,
                              HistoryDataActivity.DataType dataType, TimeEnum timeRange,
                              SelectionCallback<DevSport> callback) {
        this.chart = chart;
        this.context = context;
        this.dataType = dataType;
        this.timeRange = timeRange;
        // LruCache's default sizeOf counts each entry as one, so this cap is a count of cached
        // lists rather than bytes.
        int maxMemory = (int)Runtime.getRuntime().totalMemory();
        cache = new LruCache<>(maxMemory/5);
        currentSport = new DevSport();
        setCallback(callback);
        ownerId = PreferenceStore.getInstance().getBlueAddress();
        init();
    }

    /**
     * Applies fixed chart styling once: no vertical zoom, drag enabled, no description, bottom
     * x-axis and a left y-axis starting at zero.
     */
    private void initChart() {
        chart.setScaleYEnabled(false);
        chart.setDrawGridBackground(false);
        // 设置触摸事件
        chart.setTouchEnabled(true);
        chart.setDragEnabled(true);
        chart.setFitBars(true);
        chart.setPivotX(1.5f);
        chart.setPinchZoom(false);
        chart.setBackgroundColor(Color.parseColor("#01000000"));
        chart.setDrawGridBackground(false);
        chart.setDrawBarShadow(false);

        chart.getLegend().setEnabled(false); // 隐藏图例


        //禁用双Y轴
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);


        chart.setBorderColor(Color.parseColor("#00000000"));
        chart.setDrawBarShadow(false);
        chart.setDrawBorders(false);
        chart.getDescription().setEnabled(false);
        final Legend mLegend = chart.getLegend();
        mLegend.setForm(Legend.LegendForm.EMPTY);
        mLegend.setEnabled(true);
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(BTNotificationApplication.getInstance().getResources().getColor(R.color.white2));
        xAxis.setAxisLineColor(0x66ffffff);
        xAxis.setDrawGridLines(false);
        // A granularity of 1 keeps x labels on whole bar indices, which getFormattedValue casts to
        // int.
        xAxis.setGranularity(1f);
        // Twelve labels for the 49 half-hour slots of a day, eight for the day and week ranges;
        // loadHeartData, showDay and reloadData reapply this because timeRange can change.
        xAxis.setLabelCount(timeRange == TimeEnum.DAY ? 12 : 8);
        xAxis.setValueFormatter(this);

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setGranularity(1f);
        leftAxis.setTextColor(BTNotificationApplication.getInstance().getResources().getColor(R.color.white2));
        leftAxis.setAxisLineColor(0xffffff);
        leftAxis.setGridColor(0x66ffffff);
        leftAxis.setDrawGridLines(true);
        leftAxis.setSpaceBottom(0f);//从最小值开始
        leftAxis.setSpaceTop(30f);//顶部留出30%空间
        leftAxis.setAxisMinimum(0);

    }

    /**
     * Builds one bar per calendar day from TimeEnum.startTime to now, oldest at index 0, then
     * caches the sport result under "week:"+type.
     */
    private void loadWeekData() {
        String userId = PreferenceStore.getInstance().getUserId() + ""; // 当前用户ID
        long startDate = TimeEnum.startTime;
        long endDate = System.currentTimeMillis();
        daySports = DataManagerRegistry.getInstance().getSportManager().queryDaySports(
                userId, startDate, endDate, ownerId
        );
        // Empty sport data clears the chart for sport metrics, but sleep goes on because its
        // records come from a separate query.
        if(daySports.isEmpty()||daySports.size() == 0){
            if(dataType != HistoryDataActivity.DataType.SLEEP){
                chart.setData(null);
                return ;
            }
        }
        if (dataType == HistoryDataActivity.DataType.SLEEP){
            // The sleep manager is queried in seconds, so both bounds and each slot start below
            // are divided by 1000.
            List sleepList = DataManagerRegistry.getInstance().getSleepManager()
                    .querySleepData(userId, ownerId, startDate/1000, endDate/1000);

            if(sleepList.isEmpty()||sleepList.size() == 0){
                chart.setData(null);
                return ;
            }
            // Bar i stands for the day startOf(days-i), so i = 0 is the oldest day and i = days is
            // the newest.
            int days = TimeEnum.DAY.countFrom(startDate);
            ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
            // Position i is lined up with day i by inserting blank records where the list is short
            // or its record belongs to a later day. For example, with days = 2 and records only
            // for the first and last day, i = 1 finds the last day's record, inserts a blank
            // before it and draws 0, and i = 2 then finds that record.
            for (int i = 0; i < days+1; i++) {
                long start = TimeEnum.DAY.startOf(days-i)/1000;
                if (i >= sleepList.size()){
                    SleepData sleepData = new SleepData();
                    sleepList.add(i,sleepData);
                }
                if(i<=days){
                    // The comparison is exact, so a record counts for a day only if its start time
                    // equals that day's start in seconds.
                    if(start!= ((SleepData) sleepList.get(i)).getStartTime()){
                        SleepData sleepData = new SleepData();
                        sleepList.add(i,sleepData);
                    }
                    int value = ((SleepData) sleepList.get(i)).getSleepTime();
                    yVals1.add(new BarEntry(i, value, new BarExtraData(value, dataType)));
                }
            }
            showBars(yVals1,0.44f);
            return;
        }

        // Same day alignment for sport records, except day records carry a "yyyy-MM-dd" string
        // that is parsed back to milliseconds before comparing.
        int days = TimeEnum.DAY.countFrom(startDate);
        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
        for (int i = 0; i < days+1; i++) {
            long start = TimeEnum.DAY.startOf(days-i);
            if (i >= daySports.size()){
                DevDaySport daySport = new DevDaySport(StringFormatter.formatTimestamp(start,"yyyy-MM-dd")
                        ,userId,0,0,0,0,0,ownerId);
                daySports.add(i,daySport);
            }
            DevDaySport daySport = daySports.get(i);
            if(i<=days) {
                if (start != StringFormatter.parseMillis(daySport.getSportDay(), "yyyy-MM-dd")) {
                    DevDaySport daySport1 = new DevDaySport(StringFormatter.formatTimestamp(start, "yyyy-MM-dd")
                            , userId, 0, 0, 0, 0, 0, ownerId);
                    daySports.add(i, daySport1);
                }
                // Bar height comes from the chosen metric; distance goes through the unit
                // converter and is truncated to an int, and the extra data always carries
                // getSportType.
                if (dataType == HistoryDataActivity.DataType.CALORIE) {
                    yVals1.add(new BarEntry(i, daySports.get(i).getCalories()
                            , new BarExtraData(daySports.get(i).getSportType(), dataType)));
                } else if (dataType == HistoryDataActivity.DataType.STEP) {
                    yVals1.add(new BarEntry(i, daySports.get(i).getWalkSteps()
                            , new BarExtraData(daySports.get(i).getSportType(), dataType)));
                } else if (dataType == HistoryDataActivity.DataType.DISTANCE) {
                    yVals1.add(new BarEntry(i, (int) UnitConverter.convertDistance(daySports.get(i).getDistance())
                            , new BarExtraData(daySports.get(i).getSportType(), dataType)));
                } else if (dataType == HistoryDataActivity.DataType.DURATION) {
                    // The duration bar uses getSportType as its value.
                    yVals1.add(new BarEntry(i, daySports.get(i).getSportType()
                            , new BarExtraData(daySports.get(i).getSportType(), dataType)));
                }
            }
        }
        showBars(yVals1,0.44f);
        // Only the sport path is cached; a sleep week is queried again on every reload.
        cache.put("week:"+dataType, yVals1);
    }


    /**
     * Loads one day, given as the millisecond start of that day, as half-hour bars and reports the
     * day's last record through the callback.
     */
    private void loadDayData( long day) {
        String userId = PreferenceStore.getInstance().getUserId() + ""; // 当前用户ID
        long startDate = day;
        // 24 hours in milliseconds: 1000 * 60 * 60 * 24 = 86,400,000.
        long endDate = day+1000 * 60 * 60 * 24;
         sportList = DataManagerRegistry.getInstance().getSportManager().querySports(userId, startDate, endDate, ownerId);
        // Sleep has no day view, so it is treated like an empty day: the chart clears and the
        // callback still fires with a blank record.
        if(sportList.isEmpty() || sportList.size() == 0 || dataType == HistoryDataActivity.DataType.SLEEP){
            chart.setData(null);
            if(callback!=null){
                callback.onSelected(new DevSport());
            }
            return ;
        }
        // The callback receives the last record of the day before slot alignment adds padding.
        if(callback != null) {
            callback.onSelected(sportList.get(sportList.size() - 1));
        }
        currentSport = sportList.get(sportList.size()-1);
        int times = TimeEnum.HOUR.countFrom(StringFormatter.currentDate().getTime());
        // A past day fills all 48 half-hours; only when day equals today's start is the count
        // taken from TimeEnum.HOUR.countFrom.
        halfHourCount = day != StringFormatter.currentDate().getTime() ?  48 :times;
        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();

        //添加并清空多余步数
        int last_pedometerNumber = 0,
                last_calorie = 0,
                last_distance = 0,
                last_duration = 0;
        // Slot i starts at startDate + i * 30 minutes; the offset is int arithmetic, and the
        // largest value, 48 * 1,800,000 = 86,400,000, fits in an int.
        for (int i = 0; i < halfHourCount + 1; i ++) {
            if(i == sportList.size()){
                DevSport sport = new DevSport();
                sportList.add(sport);
            }
            // A record that does not start exactly at the slot start gets a zero record inserted
            // before it, so it shifts to a later slot and is tested again there.
            if((i*1000*60*30 + startDate) != sportList.get(i).getStartSecs()){
                DevSport sport = new DevSport(i*1000*60*30 + startDate,userId,0,0,0 ,0 ,0,0,ownerId);
                sportList.add(i,sport);
            }else {
                // 累计值转换为每半小时的增量
                int pedometerNumber = sportList.get(i).getWalkSteps();
                sportList.get(i).setWalkSteps(pedometerNumber-last_pedometerNumber);
                int calorie = sportList.get(i).getCalories();
                sportList.get(i).setCalories(calorie-last_calorie);
                // Distance is converted before differencing, so the stored difference and the
                // distance bar are in converted units.
                int distance = (int)UnitConverter.convertDistance(sportList.get(i).getDistance());
                sportList.get(i).setDistance(distance-last_distance);
                int duration = sportList.get(i).getAvgHeart();
                sportList.get(i).setAvgHeart(duration-last_duration);

                // Running totals move only on matched slots, so an empty slot does not reset them.
                // For example, steps of 100 at 0:00, nothing at 0:30 and 250 at 1:00 give bars of
                // 100, 0 and 150.
                last_duration = duration ;
                last_distance = distance ;
                last_calorie = calorie ;
                last_pedometerNumber = pedometerNumber ;
            }

            if (i > halfHourCount) {
                continue;
            }
            // The per-slot difference of getAvgHeart is used as the duration bar and as the extra
            // data for every metric.
            if(dataType == HistoryDataActivity.DataType.CALORIE){
                yVals1.add(new BarEntry(i, sportList.get(i).getCalories()
                        ,new BarExtraData(sportList.get(i).getAvgHeart(),dataType)));
            }else  if(dataType == HistoryDataActivity.DataType.STEP){
                yVals1.add(new BarEntry(i, sportList.get(i).getWalkSteps()
                        ,new BarExtraData(sportList.get(i).getAvgHeart(),dataType)));
            }else  if(dataType == HistoryDataActivity.DataType.DISTANCE){
                yVals1.add(new BarEntry(i, sportList.get(i).getDistance()
                        ,new BarExtraData(sportList.get(i).getAvgHeart(),dataType)));
            }else  if(dataType == HistoryDataActivity.DataType.DURATION){
                yVals1.add(new BarEntry(i, sportList.get(i).getAvgHeart()
                        ,new BarExtraData(sportList.get(i).getAvgHeart(),dataType)));
            }

        }
        L.logErrorWithTag("rd95","setDayData:yVals1 size =  "+yVals1.size());
        showBars(yVals1,1f);
        // The key includes the day's start, so each past day is cached separately; showDay reuses
        // it only for full 48-slot days.
        cache.put(day+":day:"+dataType, yVals1);
    }

    /**
     * Shows a finished entry list with the given bar width: 1 makes day slots touch, and the 0.44
     * used by other callers leaves gaps.
     */
    private void showBars(ArrayList<BarEntry> yVals1,float width) {
        entryCount =yVals1.size();
        // The minimum x zoom limits how many bars fit on screen: about 12 for a day and size/7 for
        // other ranges, using integer division, so 20 weekly bars give a zoom of 2.
        chart.setScaleMinima(timeRange == TimeEnum.DAY ? yVals1.size()*1f/12 : yVals1.size()/7,0f);
        // Short day lists, such as early in today, still get a slight zoom of 1.2.
        if(timeRange == TimeEnum.DAY && yVals1.size() <10){
            chart.setScaleMinima(1.2f,0f);
        }
        // Zoom is fixed after setting the minimum, so the user can only drag through the bars.
        chart.setScaleXEnabled(false);

        // The marker uses the next finer unit for the range; only the day marker gets the full
        // count, the others get the last index.
        if(timeRange == TimeEnum.DAY) {
            MyMarkerView mv = new MyMarkerView(context, R.layout.custom_marker_view2, TimeEnum.HOUR, yVals1.size());
            chart.setMarker(mv);
        }else if(timeRange == TimeEnum.WEEK) {
            MyMarkerView mv = new MyMarkerView(context, R.layout.custom_marker_view2, TimeEnum.DAY, yVals1.size()-1);
            chart.setMarker(mv);
        }else{
            MyMarkerView mv = new MyMarkerView(context, R.layout.custom_marker_view2, TimeEnum.WEEK, yVals1.size()-1);
            chart.setMarker(mv);
        }
        // An existing data set is reused and refreshed in place; after a loader has set the data
        // to null, the else branch builds a new white set with value labels off.
        if (chart.getData() != null && chart.getData().getDataSetCount() > 0) {
            BarDataSet set1 = (BarDataSet) chart.getData().getDataSetByIndex(0);
            set1.setValues(yVals1);
            chart.getData().setBarWidth(width);
            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();
        } else {
            BarDataSet set1;
            set1 = new BarDataSet(yVals1, "");
            int[] colors = { Color.parseColor("#ffffff") };
            set1.setColors(colors);
            set1.setHighLightColor(Color.rgb(96, 191, 80));
            set1.setDrawValues(false);

            ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
            dataSets.add(set1);
            BarData data = new BarData(dataSets);
            data.setValueTextSize(10f);
            data.setBarWidth(width);
            L.logErrorWithTag("rd95","data.width: = "+data.getBarWidth());
            chart.setData(data);
        }
        chart.invalidate();
        // Scrolling to x = size puts the newest bar, which is always the highest index, at the
        // right edge.
        chart.moveViewToX(yVals1.size());

    }

    /**
     * Builds one bar per week from TimeEnum.startTime to now, oldest at index 0, each the sum of
     * the day records inside that week.
     */
    private void loadMonthData() {
        String userId = PreferenceStore.getInstance().getUserId() + ""; // 当前用户ID
        long startDate = TimeEnum.startTime;
        long endDate = System.currentTimeMillis();
        // Here days counts weeks, so bar i stands for the week startOf(days-i).
        int days = TimeEnum.WEEK.countFrom(startDate);
        daySports = DataManagerRegistry.getInstance().getSportManager().queryDaySports(userId,startDate,endDate, ownerId);
        if(daySports.isEmpty() || daySports.size() == 0) {
            if (dataType != HistoryDataActivity.DataType.SLEEP) {
                chart.setData(null);
                return;
            }
        }
        // Sleep weeks read from the sleep manager in seconds and sum getSleepTime per week; the
        // result is shown but not cached.
        if(dataType == HistoryDataActivity.DataType.SLEEP){
            List<? extends BaseData> sleepList = DataManagerRegistry.getInstance().getSleepManager()
                    .querySleepData(userId, ownerId, startDate/1000, endDate/1000);
            if(sleepList.isEmpty()||sleepList.size() == 0){
                chart.setData(null);
                return ;
            }
            ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();

            for (int i = 0; i < days+1; i++) {
                // The list can empty partway through because passed records are removed below; the
                // remaining weeks then get zero bars.
                if(sleepList.size() == 0){
                    yVals1.add(new BarEntry(i, 0));
                    continue;
                }
                // The week window is inclusive and ends one second before the next week starts.
                long start = TimeEnum.WEEK.startOf(days-i)/1000;
                long end = TimeEnum.WEEK.endOf(days-i)/1000-1;
                SleepData sleepData = new SleepData();
                int value = 0;
                // One pass per week over a list ordered oldest first: older records are dropped,
                // in-range records add up, and the first later record ends the week. For example,
                // with week sums of 700, nothing and 500, i = 0 adds 400 + 300 and stops at the
                // last week's record, i = 1 drops those two and stops at once with 0, and i = 2
                // adds 500 at the list's end.
                for (int j = 0; j < sleepList.size(); j++) {
                    long itemStart = ((SleepData) sleepList.get(j)).getStartTime();
                    // A record past the window closes the week with the sum so far and leaves that
                    // record for the next week.
                    if(itemStart>end){
                        sleepData.setSleepTime( value);
                        if(i<=days)yVals1.add(new BarEntry(i, sleepData.getSleepTime(), new BarExtraData(sleepData.getSleepTime(), dataType)));
                        break;
                    }
                    // Removing the record and stepping j back re-reads the same index, which now
                    // holds the next record.
                    if(itemStart<start){
                        sleepList.remove(j);
                        j--;
                        continue;
                    }
                    value += ((SleepData) sleepList.get(j)).getSleepTime();
                    // A week that contains the final record has nothing after it to close it, so
                    // its bar is added here.
                    if(j == sleepList.size()-1){
                        sleepData.setSleepTime(value);
                        if(i<=days)yVals1.add(new BarEntry(i, sleepData.getSleepTime(), new BarExtraData(sleepData.getSleepTime(), dataType)));
                    }
                }

            }
            showBars(yVals1,0.44f);
            return;
        }
        TimeEnum.WEEK.countFrom(StringFormatter.nowMillis());
        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
        // Same weekly bucketing for sport records, using their parsed "yyyy-MM-dd" days in
        // milliseconds.
        for (int i = 0; i < days+1; i++) {
            // Empty input was rejected earlier, so this case only arises once earlier weeks have
            // consumed every record; each later week then gets a zero bar.
            if(daySports.size() == 0){
                if(dataType == HistoryDataActivity.DataType.CALORIE){
                    yVals1.add(new BarEntry(i,0));
                }else  if(dataType == HistoryDataActivity.DataType.STEP){
                    yVals1.add(new BarEntry(i,0));
                }else  if(dataType == HistoryDataActivity.DataType.DISTANCE){
                    yVals1.add(new BarEntry(i,0));
                }else  if(dataType == HistoryDataActivity.DataType.DURATION){
                    yVals1.add(new BarEntry(i, 0));
                }
                continue;
            }
            long start = TimeEnum.WEEK.startOf(days-i);
            // The window ends one second before the next week starts, in milliseconds here.
            long end = TimeEnum.WEEK.endOf(days-i)-1000;
            DevDaySport devDaySport = new DevDaySport(StringFormatter.formatTimestamp(start,"yyyy-MM-dd"),userId,0,0,0,0,0,ownerId);
            int durationTime = 0, distance = 0, pedometerNumber = 0, calorie = 0;
            for (int j = 0; j < daySports.size(); j++) {
                DevDaySport daySport = daySports.get(j);
                long itemStart =StringFormatter.parseMillis(daySport.getSportDay(), "yyyy-MM-dd") ;
                // A record beyond the window closes the week: the four sums go into a fresh
                // DevDaySport and its field for the chosen metric becomes the bar.
                if(itemStart>end){
                    devDaySport.setSportType(durationTime);
                    devDaySport.setDistance(distance);
                    devDaySport.setWalkSteps(pedometerNumber);
                    devDaySport.setCalories( calorie);
                    if(i<=days){
                        if(dataType == HistoryDataActivity.DataType.CALORIE){
                            yVals1.add(new BarEntry(i, devDaySport.getCalories()
                                    , new BarExtraData(devDaySport.getSportType(), dataType)));
                        }else  if(dataType == HistoryDataActivity.DataType.STEP){
                            yVals1.add(new BarEntry(i, devDaySport.getWalkSteps()
                                    , new BarExtraData(devDaySport.getSportType(), dataType)));
                        }else  if(dataType == HistoryDataActivity.DataType.DISTANCE){
                            yVals1.add(new BarEntry(i, (int) UnitConverter.convertDistance(devDaySport.getDistance())
                                    , new BarExtraData(devDaySport.getSportType(), dataType)));
                        }else  if(dataType == HistoryDataActivity.DataType.DURATION){
                            yVals1.add(new BarEntry(i, devDaySport.getSportType()
                                    , new BarExtraData(devDaySport.getSportType(), dataType)));
                        }
                    }
                    break;
                }
                // Records before the window belong to weeks already drawn; removing them keeps
                // later weeks from scanning them again.
                if(itemStart<start){
                    daySports.remove(j);
                    j--;
                    continue;
                }
                // getSportType is summed as the duration total, matching how the day-based week
                // view reads duration.
                durationTime += daySport.getSportType();
                distance += daySport.getDistance();
                pedometerNumber += daySport.getWalkSteps();
                calorie += daySport.getCalories();
                // The week holding the last record closes here because no later record will
                // trigger the branch above.
                if(j == daySports.size()-1){
                    devDaySport.setSportType(durationTime);
                    devDaySport.setDistance(distance);
                    devDaySport.setWalkSteps(pedometerNumber);
                    devDaySport.setCalories( calorie);
                    if(i<=days){
                        if(dataType == HistoryDataActivity.DataType.CALORIE){
                            yVals1.add(new BarEntry(i, devDaySport.getCalories()
                                    ,new BarExtraData(devDaySport.getSportType(),dataType)));
                        }else  if(dataType == HistoryDataActivity.DataType.STEP){
                            yVals1.add(new BarEntry(i, devDaySport.getWalkSteps()
                                    ,new BarExtraData(devDaySport.getSportType(),dataType)));
                        }else  if(dataType == HistoryDataActivity.DataType.DISTANCE){
                            yVals1.add(new BarEntry(i, (int)UnitConverter.convertDistance(devDaySport.getDistance())
                                    ,new BarExtraData(devDaySport.getSportType(),dataType)));
                        }else  if(dataType == HistoryDataActivity.DataType.DURATION){
                            yVals1.add(new BarEntry(i, devDaySport.getSportType()
                                    ,new BarExtraData(devDaySport.getSportType(),dataType)));
                        }
                    }
                }
            }
        }
        showBars(yVals1,0.44f);
        // Cached so reloadData can redraw the month and recompute only the current week.
        cache.put("month:"+dataType,yVals1);
    }

    /**
     * Styles the chart and then loads data for the current range; the styling is reapplied in full
     * on each call.
     */
    public void init() {
        initChart();
        initListeners();
        reloadData();
    }

    /**
     * Maps a range to the unit of its bars, the same pairing showBars uses for the marker; any
     * other value falls back to HOUR.
     */
    public TimeEnum getFinerUnit(TimeEnum current) {
        switch (current) {
            case DAY:
                return TimeEnum.HOUR;
            case WEEK:
                return TimeEnum.DAY;
            case MONTH:
                return TimeEnum.WEEK;
            default:
                return TimeEnum.HOUR;
        }
    }
    /**
     * Draws heart bars for the week range as one bar per day and for every other range as one bar
     * per week, without caching. Each bar is a sum of getMinHeartRate divided by a sum of
     * getSampleCount, shown as 0 when the count is zero.
     */
    public void loadHeartData() {
        String userId = PreferenceStore.getInstance().getUserId() + ""; // 当前用户ID

        // Reapplied because this path can run under a different timeRange than when initChart ran;
        // month labels get a smaller text size.
        chart.getXAxis().setLabelCount(timeRange == TimeEnum.DAY ? 12 : 8);
        chart.getXAxis().setTextSize(timeRange == TimeEnum.MONTH ? 8 :12);
        if(timeRange == TimeEnum.WEEK){
            long sDate = TimeEnum.startTime;
            long eDate = System.currentTimeMillis();
            heartList = DataManagerRegistry.getInstance().getHeartManager().queryHeartDays(userId, sDate+"", eDate+"","0", PreferenceStore.getInstance().getBlueAddress());
            // With an empty list and a SLEEP metric the method goes on, and zero or no bars
            // follow.
            if(heartList.isEmpty()||heartList.size() == 0){
                if(dataType != HistoryDataActivity.DataType.SLEEP){
                    chart.setData(null);
                    return ;
                }
            }
            int days = TimeEnum.DAY.countFrom(sDate);
            ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
            for (int i = 0; i < days+1; i++) {
                long start = TimeEnum.DAY.startOf(days-i);
                // Uses the same padding scheme as loadWeekData, comparing getTime in milliseconds
                // with each day's start.
                if (i >= heartList.size()){
                    HeartDayData heartDayData = new HeartDayData(start,userId,0,0,0,0,0,ownerId);
                    heartList.add(i,heartDayData);
                }
                HeartDayData heartDayData = heartList.get(i);
                if(i<=days) {
                    if (start != heartDayData.getTime()) {
                        HeartDayData heartDayData1 =   new HeartDayData(start,userId,0,0,0,0,0,ownerId);
                        heartList.add(i,heartDayData1);
                    }
                    if (dataType == HistoryDataActivity.DataType.Heart) {
                        // Integer division drops the fraction, so 730 over 12 samples gives 60.
                        yVals1.add(new BarEntry(i, heartList.get(i).getSampleCount() == 0 ? 0 : heartList.get(i).getMinHeartRate() / heartList.get(i).getSampleCount()
                                , new BarExtraData(0, dataType)));
                    }
                }
            }
            showBars(yVals1,0.44f);
        }else {
            long startDate = TimeEnum.startTime;
            long endDate = System.currentTimeMillis();
            int days = TimeEnum.WEEK.countFrom(startDate);
            heartList = DataManagerRegistry.getInstance().getHeartManager().queryHeartDays(userId, startDate + "", endDate + "", "0", PreferenceStore.getInstance().getBlueAddress());
            if(heartList.isEmpty()||heartList.size() == 0) {
                if (dataType != HistoryDataActivity.DataType.SLEEP) {
                    chart.setData(null);
                    return;
                }
            }
            ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
            for (int i = 0; i < days+1; i++) {
                if(heartList.size() == 0){
                    if(dataType == HistoryDataActivity.DataType.Heart){
                        yVals1.add(new BarEntry(i,0));
                    }
                    continue;
                }
                long start = TimeEnum.WEEK.startOf(days-i);
                long end = TimeEnum.WEEK.endOf(days-i)-1000;
                HeartDayData heartDayData = new HeartDayData(start,userId,0,0,0,0,0,ownerId);
                int hAll = 0, hRateAll = 0;
                for (int j = 0; j < heartList.size(); j++) {
                    HeartDayData heartData = heartList.get(j);
                    long itemStart = heartData.getTime();
                    // Once the scan passes this week's end, the bar is added with the week's average.
                    if(itemStart>end){
                        heartDayData.setMinHeartRate(hRateAll);
                        heartDayData.setSampleCount(hAll);
                        if(i<=days){
                            if(dataType == HistoryDataActivity.DataType.Heart){
                                yVals1.add(new BarEntry(i, hAll == 0 ? 0 : hRateAll / hAll, new BarExtraData(0, dataType)));
                            }
                        }
                        break;
                    }
                    // Records before this week were counted for an earlier bar, so they are
                    // removed and the same index is read again.
                    if(itemStart<start){
                        heartList.remove(j);
                        j--;
                        continue;
                    }
                    hRateAll += heartData.getMinHeartRate();
                    hAll += heartData.getSampleCount();
                    // The final record closes its week here, since no later record reaches the
                    // branch above.
                    if(j == heartList.size()-1){
                        heartDayData.setMinHeartRate(hRateAll);
                        heartDayData.setSampleCount(hAll);
                        if(i<=days){
                            if(dataType == HistoryDataActivity.DataType.Heart){
                                yVals1.add(new BarEntry(i, heartDayData.getSampleCount() == 0 ? 0 : heartDayData.getMinHeartRate()/heartDayData.getSampleCount()
                                        ,new BarExtraData(0,dataType)));
                            }
                        }
                    }
                }

            }
            showBars(yVals1,0.44f);
        }
    }
    /**
     * Axis labels: day slots come from TimeEnum.halfHourLabels, and day or week bars are labelled
     * by counting back from now with labelOf(n - value), the reverse of the loaders' startOf(days
     * - i). For example, with 6 days since the start, value 6 gets labelOf(0), the newest day.
     */
    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        if(timeRange == TimeEnum.DAY){
            TimeEnum.HOUR.countFrom(StringFormatter.currentDate().getTime());
            if(value<0)return "";
            // The labels cover indices 0 to 47, so the 49th slot of a full day, index 48, and any
            // index out of range get an empty label.
            if(value>=48)return "";
           return  TimeEnum.halfHourLabels[(int)value];
        }else if(timeRange == TimeEnum.WEEK){
            // The count is recomputed on each call, so labels follow TimeEnum.startTime as it is
            // when the chart draws.
            int day = TimeEnum.DAY.countFrom(TimeEnum.startTime);
            if( value < 0) return "";
            if( value > day ) return "";
            return TimeEnum.DAY.labelOf(day-(int)value);
        }else{
            // Every range other than DAY and WEEK is labelled in weeks.
            int day = TimeEnum.WEEK.countFrom(TimeEnum.startTime);
            if( value < 0) return "";
            if( value > day ) return "";
            return TimeEnum.WEEK.labelOf(day-(int)value);
        }
    }

    private void initListeners() {
    }

    /**
     * Reflects the last list shown, including sizes from the cached paths in reloadData and
     * showDay.
     */
    public int getEntryCount() {
        return entryCount;
    }

    /**
     * Only stores the metric; the chart keeps showing the old one until reloadData or showDay is
     * called.
     */
    public void setDataType(HistoryDataActivity.DataType dataType) {
        this.dataType = dataType;

    }
    /**
     * Lets the caller react to the record picked for a loaded day.
     */
    public interface SelectionCallback<T> {
        void onSelected(T entry);
    }
    public void setTimeRange(TimeEnum timeRange) {
        this.timeRange = timeRange;
    }
    public void setCallback(SelectionCallback<DevSport> callback) {
        this.callback = callback;
    }
    /**
     * Shows a given day, passed as its start in milliseconds, using the cached entries when the
     * day is complete. Today always reloads, because its slot count changes over time.
     */
    public void showDay(long day) {

        chart.getXAxis().setLabelCount(timeRange == TimeEnum.DAY ? 12 : 8);
        int times = TimeEnum.HOUR.countFrom(StringFormatter.currentDate().getTime());
        halfHourCount = day != StringFormatter.currentDate().getTime() ?  48 :times;
        // A cache hit also needs halfHourCount == 48, which holds only when day is not today's
        // start.
        if(cache.get(day+":day:"+dataType) != null&&halfHourCount == 48){
            showBars(cache.get(day+":day:"+dataType),1f);
            L.logErrorWithTag("rd95","reloadDayData: Acache loaded");
            String userId = PreferenceStore.getInstance().getUserId() + ""; // 当前用户ID
            // The cached bars skip loadDayData, so the records are queried again only to give the
            // callback the day's last record.
            sportList = DataManagerRegistry.getInstance().getSportManager().querySports(userId, day, day+1000 * 60 * 60 * 24, ownerId);
            // An empty day leaves the callback uninformed in this path, unlike loadDayData, which
            // sends a blank record.
            if(sportList.isEmpty())return ;
            if(callback!=null){
                callback.onSelected(sportList.get(sportList.size()-1));
            }
        }else {
            loadDayData(day);
        }
    }
    /**
     * Redraws the current range: the day range always reloads today, and the week or month range
     * reuses its cache and refreshes only the last bar.
     */
    public void reloadData() {
        String userId = PreferenceStore.getInstance().getUserId() + ""; // 当前用户ID
        chart.getXAxis().setLabelCount(timeRange == TimeEnum.DAY ? 12 : 8);
        chart.getXAxis().setTextSize(timeRange == TimeEnum.MONTH ? 8 :12);
        if(timeRange == TimeEnum.DAY) {
            loadDayData(StringFormatter.currentDate().getTime());
        }else {
            if (timeRange == TimeEnum.WEEK){
                // The cached week list is edited in place: its last bar, the newest day, is
                // replaced with today's record from queryByDate.
                if(cache.get("week:"+dataType) != null){
                    ArrayList<BarEntry> yVals1 = cache.get("week:"+dataType);
                    DevDaySport sport =(DevDaySport) DataManagerRegistry.getInstance().getSportManager()
                            .queryByDate(DevDaySport.class, userId, StringFormatter.formatDate(StringFormatter.currentDate(),"yyyy-MM-dd"), ownerId);
                    // Without a record for today, the cached bars are shown unchanged.
                    if(sport == null){
                        showBars(yVals1, 0.44f);
                        return ;
                    }
                    // The new bar takes the removed bar's index, so indices stay 0..n-1 and the
                    // axis labels still line up.
                    int last = yVals1.size()-1;
                    yVals1.remove(last);
                    if (dataType == HistoryDataActivity.DataType.CALORIE) {
                        yVals1.add(new BarEntry(last, sport.getCalories()
                                , new BarExtraData(sport.getSportType(), dataType)));
                    } else if (dataType == HistoryDataActivity.DataType.STEP) {
                        yVals1.add(new BarEntry(last, sport.getWalkSteps()
                                , new BarExtraData(sport.getSportType(), dataType)));
                    } else if (dataType == HistoryDataActivity.DataType.DISTANCE) {
                        // On this path distance is not truncated to an int, unlike in
                        // loadWeekData.
                        yVals1.add(new BarEntry(last, UnitConverter.convertDistance(sport.getDistance())
                                , new BarExtraData(sport.getSportType(), dataType)));
                    } else if (dataType == HistoryDataActivity.DataType.DURATION) {
                        yVals1.add(new BarEntry(last, sport.getSportType()
                                , new BarExtraData(sport.getSportType(), dataType)));
                    }
                    showBars(yVals1,0.44f);
                    cache.put("week:"+dataType, yVals1);
                    L.logErrorWithTag("rd95","reloadDayData week: Acache loaded");
                }else {
                    loadWeekData();
                }
            }else {
                // The cached month list has its last bar, the current week, rebuilt from day
                // records fetched from getFirstDayOfWeekMillis(now, 2) up to now.
                if(cache.get("month:"+dataType) != null){
                    ArrayList<BarEntry> yVals1 = cache.get("month:"+dataType);
                    List<DevDaySport> sports = DataManagerRegistry.getInstance().getSportManager()
                            .queryDaySports(userId,StringFormatter.getFirstDayOfWeekMillis(System.currentTimeMillis(), 2),System.currentTimeMillis(), ownerId);
                    // Without records in the current week, the cached bars are shown unchanged.
                    if(sports.isEmpty() || sports.size() == 0) {
                        showBars(yVals1,0.44f);
                        return;
                    }
                    int last = yVals1.size()-1;
                    yVals1.remove(last);
                    DevDaySport current = new DevDaySport(StringFormatter.formatTimestamp(System.currentTimeMillis(), "yyyy-MM-dd"),userId,0,0,0,0,0,ownerId);
                    // Calorie, distance, steps and duration are summed here.
                    for (int i = 0; i < sports.size(); i++) {
                        current.setSportType(current.getSportType() + sports.get(i).getSportType());
                        current.setCalories(current.getCalories() + sports.get(i).getCalories());
                        current.setDistance(current.getDistance() + sports.get(i).getDistance());
                        current.setWalkSteps(current.getWalkSteps() + sports.get(i).getWalkSteps());
                    }
                    if (dataType == HistoryDataActivity.DataType.CALORIE) {
                        yVals1.add(new BarEntry(last, current.getCalories()
                                , new BarExtraData(current.getSportType(), dataType)));
                    } else if (dataType == HistoryDataActivity.DataType.STEP) {
                        yVals1.add(new BarEntry(last, current.getWalkSteps()
                                , new BarExtraData(current.getSportType(), dataType)));
                    } else if (dataType == HistoryDataActivity.DataType.DISTANCE) {
                        yVals1.add(new BarEntry(last, UnitConverter.convertDistance(current.getDistance())
                                , new BarExtraData(current.getSportType(), dataType)));
                    } else if (dataType == HistoryDataActivity.DataType.DURATION) {
                        yVals1.add(new BarEntry(last, current.getSportType()
                                , new BarExtraData(current.getSportType(), dataType)));
                    }
                    // The list is put back under the same key, so the edited last bar becomes the
                    // cached value.
                    showBars(yVals1,0.44f);
                    cache.put("month:"+dataType, yVals1);
                    L.logErrorWithTag("rd95","reloadDayData month: Acache loaded");
                }else {
                    loadMonthData();
                }
            }
        }

    }


}
