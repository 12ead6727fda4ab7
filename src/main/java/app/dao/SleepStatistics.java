/*
 * Builds sleep summaries for one night, one week or one month from stored sleep records, each on a
 * task started through AsyncRunner and handed back through ResultCallback.onSuccess. All three
 * entry points query the record store held by the singleton, then pass a day's records, ordered by
 * UtcTime, to computeSleepTotals. That method turns consecutive records into timed segments, sums
 * deep, light and wake seconds, merges adjacent same-colour segments for charting and reports the
 * sums through SleepTotalsCallback before it returns. The week and month paths copy those sums
 * into the shared minute fields inside the callback and read them on the next line, then scan
 * start- and end-of-sleep records for the earliest and latest bed and wake times of the period. No
 * result object is built when the caller passes a null callback, and the week path delivers
 * nothing when its date cannot be parsed.
 */
package app.dao;

import app.callback.Action;
import app.cyvefen.DateUtils;
import app.cyvefen.TimeFormatter;
import util.log.Logger;
import debug.DebugLog;
import app.ota.MapReverser;
import app.rx.util.AsyncRunner;

import android.content.Context;

import com.jalrarel.main.BTNotificationApplication;
import com.mirodex.qdfitpro.R;
import com.mirodex.qdfitpro.bean.DetailsRvBean;
import com.mirodex.qdfitpro.bean.RTKSportSleepBean;
import com.mirodex.qdfitpro.bean.greendao.RTKSleepBean;
import com.mirodex.qdfitpro.bean.greendao.gen.RTKSleepBeanDao;
import com.mirodex.qdfitpro.utils.ble.BleConstants;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.joda.time.DateTime;

public class SleepStatistics {

    /**
     * Store of RTKSleepBean records taken from BeanStoreRegistry when the singleton is built;
     * every query in this class goes through it.
     */
    GenericDao<RTKSleepBean> sleepBeanDao;
    /**
     * Created eagerly when the class loads, so the registry lookup in the constructor has already
     * run by the time getInstance hands the object out.
     */
    private static SleepStatistics instance =new SleepStatistics();

    int tempCount = 0;

    /**
     * Scratch results of the latest computeSleepTotals call made by the week or month path, in
     * whole minutes; they are reset to zero before each call, written by the callback and read
     * right after, so their values only hold within one loop pass.
     */
    int deepSleepMinute = 0;

    int lightSleepMinute = 0;

    int wakeSleepMinute = 0;

    /**
     * Private, so the static instance is the only object and the record store is fetched once.
     */
    private SleepStatistics() {
        sleepBeanDao = BeanStoreRegistry.getInstance().getRtkSleepStore();
    }

    /**
     * Receives the per-category totals, in seconds, from computeSleepTotals; it is called exactly
     * once per computeSleepTotals call, on the calling thread, before that method returns.
     */
    public interface SleepTotalsCallback {
        void onTotals(int deepSleepSeconds, int lightSleepSeconds, int wakeSleepSeconds);
    }

    /**
     * Turns records, which must be in ascending time order, into chart segments appended to
     * dataLists and reports totals. Segment i runs from record i-1's time to record i's time, so
     * the later record's mode decides what the gap counts as. Example: records at 1000 s with a
     * mode matching no branch, 1600 s DEEP, 2200 s DEEP and 2500 s LIGHT with softly 3 give deep
     * 1200 and light 300, and merged segments [1000,2200,deep] and [2200,2500,light].
     */
    private void computeSleepTotals(List<RTKSleepBean> sleepBeans,
                                    List<Long[]> dataLists,
                                    SleepTotalsCallback callback) {
        // Totals are in seconds; the callback still receives zeros when sleepBeans is null or
        // empty, and dataLists is then left untouched.
        int dayDeepSleepSecond = 0;
        int dayLightSleepSecond = 0;
        int dayWakeSleepSecond = 0;

        // Start of the current segment in seconds; utcTime is divided by 1000, as the day query
        // compares it with millisecond bounds.
        long dataTmp = 0;
        // each segment stores the resource id of its colour
        long colorTmp = R.color.sleep_deep;
        // Keys are consecutive indexes from 0, so dataMap.size() - 1 always names the last merged
        // segment and the final loop can read them back in order.
        Map<Integer, Long[]> dataMap = new HashMap<>();
        List<Long[]> longList = new ArrayList<>();
        if (null != sleepBeans && sleepBeans.size() > 0) {
            // The first record is its own start, so its segment has zero length and adds nothing
            // to any total.
            dataTmp = sleepBeans.get(0).getUtcTime() / 1000;
            for (int i = 0; i < sleepBeans.size(); i++) {
                if (i > 0) {
                    dataTmp = sleepBeans.get(i - 1).getUtcTime() / 1000;
                }
                long data = sleepBeans.get(i).getUtcTime() / 1000;
                Long[] longData = new Long[3];
                longData[0] = dataTmp;
                longData[1] = data;

                // Gap in seconds, cast to int; with ascending input it is never negative.
                int progress = (int) (data - dataTmp);
                // Each branch picks the segment colour and the total it feeds. A record whose mode
                // matches none of the four branches adds its gap to no total and keeps the colour
                // of the previous segment, or deep for the first one.
                if (sleepBeans.get(i).getMode() == BleConstants.SLEEP_MODE.DEEP_SLEEP.getCode()) {
                    colorTmp = R.color.sleep_deep;
                    dayDeepSleepSecond += progress;

                } else if (sleepBeans.get(i).getMode() == BleConstants.SLEEP_MODE.LIGHT_SLEEP.getCode()) {
                    // A light-sleep record with softly of 10 or more is charted and counted as
                    // wake instead of light; e.g. softly 12 over a 300 s gap adds 300 to the wake
                    // total.
                    if (sleepBeans.get(i).getSoftly() < 10) {
                        colorTmp = R.color.sleep_light;
                        dayLightSleepSecond += progress;
                    } else {
                        colorTmp = R.color.sleep_active;
                        dayWakeSleepSecond += progress;
                    }

                } else if (sleepBeans.get(i).getMode() == BleConstants.SLEEP_MODE.NONE_SLEEP.getCode()) {
                    // Both the no-sleep and the end-of-sleep modes count their gap as wake time.
                    colorTmp = R.color.sleep_active;
                    dayWakeSleepSecond += progress;
                } else if (sleepBeans.get(i).getMode() == BleConstants.SLEEP_MODE.END_SLEEP.getCode()) {
                    colorTmp = R.color.sleep_active;
                    dayWakeSleepSecond += progress;
                }
                // Colour is stored as a long resource id so the segment fits in the same Long[3]
                // as its start and end times.
                longData[2] = colorTmp;
                longList.add(longData);
            }

            // merge consecutive segments of the same colour
            for (Long[] mData : longList) {
                // Merging compares only with the last stored segment, so same-colour runs are
                // joined only when adjacent; deep, light, deep stays three segments.
                int size = dataMap.size();
                Long[] longData = new Long[3];
                if (size >= 1) {
                    Long[] lDatas = dataMap.get(size - 1);
                    // Same colour: a fresh array spans from the last segment's start to this one's
                    // end and replaces the last entry, without changing the arrays held in
                    // longList.
                    if (mData[2].longValue() == lDatas[2].longValue()) {
                        longData[0] = lDatas[0];
                        longData[1] = mData[1];
                        longData[2] = mData[2];
                        dataMap.put(size - 1, longData);
                        continue;
                    }
                    // Different colour: this segment's own array is stored under the next index.
                    dataMap.put(size, mData);
                } else {
                    dataMap.put(0, mData);
                }

            }

            // Reads back by index 0 to size-1, which is insertion order, and appends to the
            // caller's list rather than replacing its content.
            for (int i = 0; i < dataMap.size(); i++) {
                Long[] longData = dataMap.get(i);
                dataLists.add(longData);
            }
        }

        // Runs synchronously, so callers can read values set in the callback on the line after the
        // call.
        callback.onTotals(dayDeepSleepSecond, dayLightSleepSecond, dayWakeSleepSecond);
    }

    /**
     * 获取一天的睡眠数据 打底21:00
     *
     * @param year
     * @param month
     * @param day
     */
    public void getDaySleep(String year, String month, String day, ResultCallback<RTKSportSleepBean> callback) {
        // The night is taken to start on the day before the requested one; day must be a decimal
        // integer, or parseInt throws here, before the background task is started.
        int dayTmp = Integer.parseInt(day) - 1;
        AsyncRunner.runInBackground(new Action<Object>() {
            @Override
            public void perform() {
                // The start string is year-month-(day-1)-21:00, which TimeFormatter parses into
                // milliseconds.
                long timeStart = TimeFormatter.parseToMillis(year + "-" + month + "-" + dayTmp + "-" + "21:00", "");
                // The window spans 16 hours, 57,600,000 ms, so a night starting at 21:00 is read
                // up to 13:00 on the requested day; the int product fits in int range before being
                // widened to long.
                long timeEnd = timeStart + 16 * 60 * 60 * 1000;
                Logger.debug("qslsleep", "=getDaySleep=startTime==" + timeStart + "=endTime=" + timeEnd);
                // Records inside the window, ordered by UtcTime, which computeSleepTotals relies
                // on being ascending; the query runs even when callback is null.
                List<RTKSleepBean> sleepBeans = sleepBeanDao
                        .queryOrdered(RTKSleepBeanDao.Properties.UtcTime,
                                RTKSleepBeanDao.Properties.UtcTime
                                        .between(timeStart, timeEnd));
                Logger.debug("qslsleep", "=getDaySleep=sleepBeans==" + sleepBeans.size());
                if (null != callback) {
                    // Final so the anonymous callback can capture it; computeSleepTotals has
                    // filled it by the time onTotals runs.
                    final List<Long[]> dataLists = new ArrayList<>();
                    computeSleepTotals(sleepBeans, dataLists, new SleepTotalsCallback() {
                        @Override
                        public void onTotals(int deepSleepSeconds, int lightSleepSeconds, int wakeSleepSeconds) {
                            RTKSportSleepBean sportSleepBean = new RTKSportSleepBean();
                            sportSleepBean.setDataLists(dataLists);
                            // Unlike the week and month totals, the day total includes wake time.
                            // Each figure is divided separately with truncation, so the total can
                            // exceed the sum of the parts: 90 s in each category gives a total of
                            // 4 minutes but parts of 1 each.
                            sportSleepBean.setDaySleepMinute((deepSleepSeconds + lightSleepSeconds + wakeSleepSeconds) / 60);
                            sportSleepBean.setDayDeepSleepMinute(deepSleepSeconds / 60);
                            sportSleepBean.setDayLightSleepMinute(lightSleepSeconds / 60);
                            sportSleepBean.setDayWakeSleepMinute(wakeSleepSeconds / 60);
                            callback.onSuccess(sportSleepBean);
                        }
                    });

                }
            }
        });
    }

    /**
     * Returns the eagerly built instance; no lazy creation or locking is involved.
     */
    public static SleepStatistics getInstance() {
        return instance;
    }

    /**
     * 获取一周的睡眠数据
     *
     * @param startDate
     */
    public void getWeekSleep(String startDate, ResultCallback<RTKSportSleepBean> callback) {
        AsyncRunner.runInBackground(new Action<Object>() {
            @Override
            public void perform() {
                // With a null callback the task does no work at all, not even the queries.
                if (null != callback) {
                    List<DetailsRvBean> rvList = new ArrayList<>();
                    List<DetailsRvBean> rvListTmp = new ArrayList<>();
                    LinkedHashMap<Integer, List<DetailsRvBean>> map = new LinkedHashMap<>();
                    Context context = BTNotificationApplication.getInstance().getApplicationContext();
                    // X-axis labels come from getWeekNames; yValue and yStringValue get one zero
                    // entry per label, and the day loop below writes indexes 0 to 6 of them.
                    String[] xValue = TimeFormatter.getWeekNames(context);
                    String value = "0";
                    List<Float> yValue = null;
                    String[] yStringValue = new String[xValue.length];

                    yValue = new ArrayList<>();
                    for (int i = 0; i < xValue.length; i++) {
                        yValue.add(0f);
                        yStringValue[i] = "0";
                    }
                    int totalDeepSleepMinute = 0;

                    int totalLightSleepMinute = 0;

                    int totalWakeSleepMinute = 0;

                    // Minute-of-day values; -1 means no matching record has been seen yet, and a
                    // value still at -1 at the end is what formatMinutesAsTime receives.
                    int earlySleepMinute = -1;

                    int earlyAwakeMinute = -1;

                    int latestSleepMinute = -1;

                    int latestAwakeMinute = -1;

                    // A fixed English locale keeps parsing of the yyyy-MM-dd start date
                    // independent of device locale settings.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                    Date date = null;
                    try {
                        date = sdf.parse(startDate);
                        // The week is walked from the string returned by getWeekRange, advanced by
                        // getNextDay after each day's query; the split below expects it as
                        // year-month-day.
                        String dayDate = DateUtils.getWeekRange(date);
                        for (int i = 0; i < 7; i++) {
                            List<DetailsRvBean> rvListTmp1 = new ArrayList<>();
                            String[] yearMonthDay = dayDate.split("-");
                            // A malformed day string ends the task without calling the callback.
                            if (yearMonthDay.length > 3 || yearMonthDay.length <= 0) {
                                return;
                            }

                            // Records are matched on stored Year, Month and Day, with Day looked
                            // up as the calendar day minus one; a day string ending in 15 reads
                            // records whose Day is 14.
                            List<RTKSleepBean> allData = sleepBeanDao
                                    .queryOrderedWhere(RTKSleepBeanDao.Properties.UtcTime,
                                            RTKSleepBeanDao.Properties.Year.eq(yearMonthDay[0]),
                                            RTKSleepBeanDao.Properties.Month.eq(yearMonthDay[1]),
                                            RTKSleepBeanDao.Properties.Day.eq(Integer.parseInt(yearMonthDay[2]) - 1));
                            // Advanced before the data check so days without records still move
                            // the walk forward.
                            dayDate = DateUtils.getNextDay(dayDate);

                            if (null != allData && allData.size() > 0) {
                                // Reset before each call so a day reuses none of the previous
                                // day's values.
                                deepSleepMinute = 0;
                                lightSleepMinute = 0;
                                wakeSleepMinute = 0;
                                List<Long[]> longList = new ArrayList<>();
                                computeSleepTotals(allData, longList, new SleepTotalsCallback() {
                                    @Override
                                    public void onTotals(int deepSleepSeconds, int lightSleepSeconds, int wakeSleepSeconds) {
                                        deepSleepMinute = deepSleepSeconds / 60;
                                        lightSleepMinute = lightSleepSeconds / 60;
                                        wakeSleepMinute = wakeSleepSeconds / 60;
                                    }
                                });
                                // Charted and listed sleep is deep plus light only; wake minutes
                                // are shown separately. Example: 200 deep and 190 light minutes
                                // give 390, charted as 6.5 hours and shown as 6 and 30 with the
                                // hour and minute unit strings.
                                int sleepMinute = deepSleepMinute + lightSleepMinute;
                                yValue.set(i, sleepMinute / 60f);
                                int hour = sleepMinute / 60;
                                int minute = sleepMinute % 60;
                                value = hour + context.getString(R.string.sport_unit_h) + minute + context.getString(R.string.sport_unit_m);
                                yStringValue[i] = value;
                                DetailsRvBean rvBean = new DetailsRvBean();
                                rvBean.setValue(hour + context.getString(R.string.sport_details_sleep_unit_hour) + minute + context.getString(R.string.sport_details_sleep_unit_minute));
                                // Row time text lists deep, light and awake minutes, each followed
                                // by its localized label.
                                rvBean.setTime(deepSleepMinute + context.getString(R.string.sleep_deep) + lightSleepMinute + context.getString(R.string.sleep_light) + wakeSleepMinute + context.getString(R.string.sleep_awake));
                                rvList.add(rvBean);
                                rvListTmp1.add(rvBean);
                                // Week totals add the already truncated daily minutes, so up to a
                                // minute per category per day can differ from dividing summed
                                // seconds.
                                totalDeepSleepMinute += deepSleepMinute;
                                totalLightSleepMinute += lightSleepMinute;
                                totalWakeSleepMinute += wakeSleepMinute;

                                // Second pass over the same day's records, in query order,
                                // tracking bed and wake times across the week; only start- and
                                // end-of-sleep records take part.
                                for (int j = 0; j < allData.size(); j++) {
                                    RTKSleepBean sleepBean = allData.get(j);
                                    if (sleepBean.getMode() == BleConstants.SLEEP_MODE.START_SLEEP.getCode()) {
                                        // Minute of day of the record as returned by
                                        // getMinutesOfDay, compared with 18 * 60 = 1080 below.
                                        int hourMinute = TimeFormatter.getMinutesOfDay(sleepBean.getUtcTime());
                                        Logger.debug("qslsleep", "=START_SLEEP=getUtcTime==" + sleepBean.getUtcTime());
                                        Logger.debug("qslsleep", "=START_SLEEP=hourMinuteLong==" + hourMinute);
                                        // The first start seen seeds both the earliest and latest
                                        // values; the comparisons below still run and leave them
                                        // unchanged.
                                        if (earlySleepMinute == -1) {
                                            earlySleepMinute = hourMinute;
                                        }
                                        // minutes after 18:00 count as the evening, earlier ones as the next morning
                                        if (hourMinute > 18 * 60) {
                                            // An evening start replaces the earliest value when
                                            // that is below 1080 or is a later evening time; a
                                            // start at or before 1080 replaces it only when the
                                            // current value is below 1080 and larger. Example:
                                            // starts at 1410, 1335 and 60 minutes leave 1335,
                                            // since 60 cannot displace an evening value.
                                            if (earlySleepMinute < 18 * 60 || hourMinute < earlySleepMinute) {
                                                earlySleepMinute = hourMinute;
                                            }
                                        } else if (earlySleepMinute < 18 * 60) {
                                            if (hourMinute < earlySleepMinute) {
                                                earlySleepMinute = hourMinute;
                                            }
                                        }

                                        // For the latest start, a value above 1080 replaces the
                                        // current one only when larger, while a value at or below
                                        // 1080 replaces it when the current one is at least 1080
                                        // or smaller. The result follows record order: starts at
                                        // 60 then 1410 end at 1410, while 1410 then 60 end at 60.
                                        if (latestSleepMinute == -1) {
                                            latestSleepMinute = hourMinute;
                                        }

                                        if (hourMinute > 18 * 60) {
                                            if (hourMinute > latestSleepMinute) {
                                                latestSleepMinute = hourMinute;
                                            }
                                        } else if (latestSleepMinute >= 18 * 60 || hourMinute > latestSleepMinute) {
                                            latestSleepMinute = hourMinute;
                                        }
                                        Logger.debug("qslsleep", "=START_SLEEP=earlySleepMinute==" + earlySleepMinute + "==latestSleepMinute=" + latestSleepMinute);

                                    } else if (sleepBean.getMode() == BleConstants.SLEEP_MODE.END_SLEEP.getCode()) {
                                        int hourMinute = TimeFormatter.getMinutesOfDay(sleepBean.getUtcTime());
                                        Logger.debug("qslsleep", "=END_SLEEP=getUtcTime==" + sleepBean.getUtcTime());
                                        Logger.debug("qslsleep", "=END_SLEEP=hourMinuteLong==" + hourMinute);
                                        // Earliest wake time: both branches keep the smaller
                                        // minute of day, so it ends as the plain minimum except
                                        // when the current value is exactly 1080, which neither
                                        // branch updates.
                                        if (earlyAwakeMinute == -1) {
                                            earlyAwakeMinute = hourMinute;
                                        }

                                        if (earlyAwakeMinute > 18 * 60) {
                                            if (hourMinute < earlyAwakeMinute) {
                                                earlyAwakeMinute = hourMinute;
                                            }
                                        } else if (earlyAwakeMinute < 18 * 60) {
                                            if (hourMinute < earlyAwakeMinute) {
                                                earlyAwakeMinute = hourMinute;
                                            }
                                        }

                                        // Latest wake time: a value above 1080, or any larger
                                        // value while the current one is below 1080, replaces it,
                                        // which amounts to the plain maximum of the end-of-sleep
                                        // minutes.
                                        if (latestAwakeMinute == -1) {
                                            latestAwakeMinute = hourMinute;
                                        }

                                        if (hourMinute > 18 * 60) {
                                            if (hourMinute > latestAwakeMinute) {
                                                latestAwakeMinute = hourMinute;
                                            }
                                        } else if (latestAwakeMinute < 18 * 60) {
                                            if (hourMinute > latestAwakeMinute) {
                                                latestAwakeMinute = hourMinute;
                                            }
                                        }
                                        Logger.debug("qslsleep", "=START_SLEEP=earlySleepMinute==" + earlySleepMinute + "==latestAwakeMinute=" + latestAwakeMinute);
                                    }
                                } // allData for
                            }
                            // Every day index gets an entry, with an empty list for days without
                            // records, so a full loop leaves keys 0 to 6 in insertion order.
                            map.put(i, rvListTmp1);
                        }
                        // Only logs the current day of week; the result is not affected.
                        if (startDate.equals(DateUtils.getNowDateString())) {
                            Logger.debug("qslweek", "=dayOfWeek===" + new DateTime(new Date()).getDayOfWeek());
                        }
                        // Rows are flattened in the iteration order of the map that
                        // MapReverser.reverseMap returns; empty day lists add nothing.
                        Map<Integer, List<DetailsRvBean>> map1 = MapReverser.reverseMap(map);
                        Set set = map1.entrySet();
                        Iterator iterator = set.iterator(); // 获得迭代器
                        while (iterator.hasNext()) {
                            Map.Entry mapentry = (Map.Entry) iterator.next();
                            List<DetailsRvBean> list = (List<DetailsRvBean>) mapentry.getValue();
                            for (int i = 0; i < list.size(); i++) {
                                rvListTmp.add(list.get(i));
                            }
                        }
                        // Week total is deep plus light minutes, leaving wake out like the daily
                        // bars.
                        int totalSleepMinute = totalDeepSleepMinute + totalLightSleepMinute;
                        Logger.debug("qslweek", "=totalSleepMinute===" + totalSleepMinute);

                        RTKSportSleepBean sportSleepBean = new RTKSportSleepBean();
                        // Bed and wake times are formatted from minutes of day; a value still at
                        // -1 is passed through unchanged.
                        sportSleepBean.setEarlySleepTime(TimeFormatter.formatMinutesAsTime(earlySleepMinute));
                        sportSleepBean.setEarlyAwakeTime(TimeFormatter.formatMinutesAsTime(earlyAwakeMinute));
                        sportSleepBean.setLatestSleepTime(TimeFormatter.formatMinutesAsTime(latestSleepMinute));
                        sportSleepBean.setLatestAwakeTime(TimeFormatter.formatMinutesAsTime(latestAwakeMinute));
                        sportSleepBean.setTotalDeepSleepMinute(totalDeepSleepMinute);
                        sportSleepBean.setTotalLightSleepMinute(totalLightSleepMinute);
                        sportSleepBean.setTotalWakeSleepMinute(totalWakeSleepMinute);
                        sportSleepBean.setTotalSleepMinute(totalSleepMinute);
                        sportSleepBean.setxValue(xValue);
                        sportSleepBean.setyValue(yValue);
                        sportSleepBean.setyStringValue(yStringValue);
                        sportSleepBean.setRvList(rvListTmp);
                        callback.onSuccess(sportSleepBean);
                    } catch (ParseException e) {
                        // An unparseable startDate is only logged; the callback is never called,
                        // so the caller gets no result.
                        Logger.debug("qslweek", "=ParseException==" + e);
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    /**
     * Month version of the week summary: one bar per calendar day, with the same totals and the
     * same bed and wake rules, but with no date string to parse.
     */
    public void getMonthSleep(String year, String month, ResultCallback<RTKSportSleepBean> callback) {
        AsyncRunner.runInBackground(new Action<Object>() {
            @Override
            public void perform() {
                if (null != callback) {
                    List<DetailsRvBean> rvList = new ArrayList<>();
                    List<DetailsRvBean> rvListTmp = new ArrayList<>();
                    LinkedHashMap<Integer, List<DetailsRvBean>> map = new LinkedHashMap<>();
                    Context context = BTNotificationApplication.getInstance()
                            .getApplicationContext();
                    // year and month must parse as decimal integers here; the same strings are
                    // also compared directly with the stored Year and Month in the queries below.
                    int maxDay = DateUtils.getDaysInMonth(Integer.parseInt(year), Integer.parseInt(month));
                    String[] xValue = new String[maxDay];
                    String value = "0";
                    int tmp = 0;
                    // Labels run "1" to maxDay, e.g. 30 labels for a 30-day month; tmp is the
                    // zero-based slot and always equals i - 1.
                    for (int i = 1; i < maxDay + 1; i++) {
                        xValue[tmp] = i + "";
                        tmp++;
                    }
                    List<Float> yValue = null;
                    String[] yStringValue = new String[maxDay];

                    yValue = new ArrayList<>();
                    for (int i = 0; i < maxDay; i++) {
                        yValue.add(0f);
                        yStringValue[i] = "0";
                    }
                    int allSleepMinute = 0;

                    int totalDeepSleepMinute = 0;

                    int totalLightSleepMinute = 0;

                    int totalWakeSleepMinute = 0;

                    int earlySleepMinute = -1;

                    int earlyAwakeMinute = -1;

                    int latestSleepMinute = -1;

                    int latestAwakeMinute = -1;

                    // Index i stands for calendar day i + 1: the query uses Day == i, matching the
                    // week path's lookup of calendar day minus one, so bar "1" reads records whose
                    // Day is 0.
                    for (int i = 0; i < maxDay; i++) {
                        List<RTKSleepBean> allData = sleepBeanDao
                                .queryOrderedWhere(RTKSleepBeanDao.Properties.UtcTime,
                                        RTKSleepBeanDao.Properties.Year.eq(year),
                                        RTKSleepBeanDao.Properties.Month.eq(month),
                                        RTKSleepBeanDao.Properties.Day.eq(i));

                        // Unlike the week path, days with no records get no map entry, so the map
                        // only holds indexes of days with data, in ascending order.
                        if (null != allData && allData.size() > 0) {
                            deepSleepMinute = 0;
                            lightSleepMinute = 0;
                            wakeSleepMinute = 0;
                            List<DetailsRvBean> rvListTmp1 = new ArrayList<>();
                            List<Long[]> longList = new ArrayList<>();
                            // Same reset, compute and read sequence as the week path, relying on
                            // the synchronous callback to fill the shared minute fields before the
                            // next line reads them.
                            computeSleepTotals(allData, longList, new SleepTotalsCallback() {
                                @Override public void onTotals(int deepSleepSeconds, int lightSleepSeconds, int wakeSleepSeconds) {
                                    deepSleepMinute = deepSleepSeconds / 60;
                                    lightSleepMinute = lightSleepSeconds / 60;
                                    wakeSleepMinute = wakeSleepSeconds / 60;
                                }
                            });
                            int sleepMinute = deepSleepMinute + lightSleepMinute;
                            yValue.set(i, sleepMinute / 60f);
                            int hour = sleepMinute / 60;
                            int minute = sleepMinute % 60;
                            value = hour + context.getString(R.string.sport_unit_h) + minute + context.getString(R.string.sport_unit_m);
                            yStringValue[i] = value;
                            DetailsRvBean rvBean = new DetailsRvBean();
                            rvBean.setValue(hour + context.getString(R.string.sport_details_sleep_unit_hour) + minute + context.getString(R.string.sport_details_sleep_unit_minute));
                            rvBean.setTime(deepSleepMinute + context.getString(R.string.sleep_deep) + lightSleepMinute + context.getString(R.string.sleep_light) + wakeSleepMinute + context.getString(R.string.sleep_awake));
                            rvList.add(rvBean);
                            rvListTmp1.add(rvBean);
                            totalDeepSleepMinute += deepSleepMinute;
                            totalLightSleepMinute += lightSleepMinute;
                            totalWakeSleepMinute += wakeSleepMinute;

                            for (int j = 0; j < allData.size(); j++) {
                                RTKSleepBean sleepBean = allData.get(j);
                                // Earliest and latest start and end minutes follow the same rules
                                // as the week path, now gathered over the whole month in day
                                // order.
                                if (sleepBean.getMode() == BleConstants.SLEEP_MODE.START_SLEEP.getCode()) {
                                    int hourMinute = TimeFormatter.getMinutesOfDay(sleepBean.getUtcTime());
                                    Logger.debug("qslsleep", "=START_SLEEP=getUtcTime==" + sleepBean.getUtcTime());
                                    Logger.debug("qslsleep", "=START_SLEEP=hourMinuteLong==" + hourMinute);
                                    if (earlySleepMinute == -1) {
                                        earlySleepMinute = hourMinute;
                                    }

                                    if (hourMinute > 18 * 60) {
                                        if (earlySleepMinute < 18 * 60 || hourMinute < earlySleepMinute) {
                                            earlySleepMinute = hourMinute;
                                        }
                                    } else if (earlySleepMinute < 18 * 60) {
                                        if (hourMinute < earlySleepMinute) {
                                            earlySleepMinute = hourMinute;
                                        }
                                    }

                                    if (latestSleepMinute == -1) {
                                        latestSleepMinute = hourMinute;
                                    }

                                    if (hourMinute > 18 * 60) {
                                        if (hourMinute > latestSleepMinute) {
                                            latestSleepMinute = hourMinute;
                                        }
                                    } else if (latestSleepMinute >= 18 * 60 || hourMinute > latestSleepMinute) {
                                        latestSleepMinute = hourMinute;
                                    }
                                    Logger.debug("qslsleep", "=START_SLEEP=earlySleepMinute==" + earlySleepMinute + "==latestSleepMinute=" + latestSleepMinute);

                                } else if (sleepBean.getMode() == BleConstants.SLEEP_MODE.END_SLEEP.getCode()) {
                                    int hourMinute = TimeFormatter.getMinutesOfDay(sleepBean.getUtcTime());
                                    DebugLog.log("qslsleep", "=END_SLEEP=getUtcTime==" + sleepBean.getUtcTime());
                                    DebugLog.log("qslsleep", "=END_SLEEP=hourMinuteLong==" + hourMinute);

                                    if (earlyAwakeMinute == -1) {
                                        earlyAwakeMinute = hourMinute;
                                    }

                                    if (earlyAwakeMinute > 18 * 60) {
                                        if (hourMinute < earlyAwakeMinute) {
                                            earlyAwakeMinute = hourMinute;
                                        }
                                    } else if (earlyAwakeMinute < 18 * 60) {
                                        if (hourMinute < earlyAwakeMinute) {
                                            earlyAwakeMinute = hourMinute;
                                        }
                                    }

                                    if (latestAwakeMinute == -1) {
                                        latestAwakeMinute = hourMinute;
                                    }

                                    if (hourMinute > 18 * 60) {
                                        if (hourMinute > latestAwakeMinute) {
                                            latestAwakeMinute = hourMinute;
                                        }
                                    } else if (latestAwakeMinute < 18 * 60) {
                                        if (hourMinute > latestAwakeMinute) {
                                            latestAwakeMinute = hourMinute;
                                        }
                                    }

                                    DebugLog.log("qslsleep", "=START_SLEEP=earlySleepMinute==" + earlySleepMinute + "==latestAwakeMinute=" + latestAwakeMinute);
                                }
                            } // allData for
                            // Only days that had records reach the map, each with its single row.
                            map.put(i, rvListTmp1);
                        } // allData > 0
                    } // month for
                    // Rows come out in the iteration order of the reversed map, so only days with
                    // records appear in the list given to the caller.
                    Map<Integer, List<DetailsRvBean>> afterList = MapReverser.reverseMap(map);
                    Set<Map.Entry<Integer, List<DetailsRvBean>>> entries = afterList.entrySet();
                    Iterator<Map.Entry<Integer, List<DetailsRvBean>>> iterator = entries.iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<Integer, List<DetailsRvBean>> mapEntry = iterator.next();
                        List<DetailsRvBean> list = mapEntry.getValue();
                        for (int i = 0; i < list.size(); i++) {
                            rvListTmp.add(list.get(i));
                        }
                    }
                    // Month total excludes wake minutes, like the bars.
                    allSleepMinute = totalDeepSleepMinute + totalLightSleepMinute;

                    DebugLog.log("qslsleep", "=totalSleepMinute===" + allSleepMinute);
                    DebugLog.log("qslsleep", "=totalDeepMinute===" + totalDeepSleepMinute);
                    DebugLog.log("qslsleep", "=totalLightMinute===" + totalLightSleepMinute);
                    DebugLog.log("qslsleep", "=totalWakeMinute===" + totalWakeSleepMinute);

                    DebugLog.log("qslsleep", "=earlySleepMinute===" + earlySleepMinute);
                    DebugLog.log("qslsleep", ("=earlyAwakeMinute===" + earlyAwakeMinute));
                    DebugLog.log("qslsleep", ("=latestSleepMinute===" + latestSleepMinute));
                    DebugLog.log("qslsleep", ("=latestAwakeMinute===" + latestAwakeMinute));

                    RTKSportSleepBean sportSleepBean = new RTKSportSleepBean();
                    // Minutes still at -1, when no start or end record exists in the month, are
                    // passed to formatMinutesAsTime unchanged.
                    sportSleepBean.setEarlySleepTime(TimeFormatter.formatMinutesAsTime(earlySleepMinute));
                    sportSleepBean.setEarlyAwakeTime(TimeFormatter.formatMinutesAsTime(earlyAwakeMinute));
                    sportSleepBean.setLatestSleepTime(TimeFormatter.formatMinutesAsTime(latestSleepMinute));
                    sportSleepBean.setLatestAwakeTime(TimeFormatter.formatMinutesAsTime(latestAwakeMinute));
                    sportSleepBean.setTotalDeepSleepMinute(totalDeepSleepMinute);
                    sportSleepBean.setTotalLightSleepMinute(totalLightSleepMinute);
                    sportSleepBean.setTotalWakeSleepMinute(totalWakeSleepMinute);
                    sportSleepBean.setTotalSleepMinute(allSleepMinute);
                    sportSleepBean.setxValue(xValue);
                    sportSleepBean.setyValue(yValue);
                    sportSleepBean.setyStringValue(yStringValue);
                    sportSleepBean.setRvList(rvListTmp);
                    callback.onSuccess(sportSleepBean);
                }
            }
        });
    }
}
