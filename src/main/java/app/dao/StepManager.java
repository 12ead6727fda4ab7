/*
 * Builds step summaries for a day, a week and a month, plus plain day totals, from StepBean rows
 * read through the store taken from BeanStoreRegistry. Each load method hands an Action to
 * AsyncRunner.runInBackground and delivers a SportStepBean to callback.onSuccess from inside that
 * action. Every read asks for a single day's rows in ascending Time order, and the last of those
 * rows supplies that day's totals. Week and month results add up the per-day totals, chart one
 * value per day, and count the days whose total is above the step goal read from PreferenceStore.
 */
package app.dao;

import app.callback.Action;
import app.common.util.PreferenceStore;
import app.cyvefen.BitUtil;
import app.cyvefen.DateUtils;
import app.cyvefen.TimeFormatter;
import util.log.Logger;
import app.ota.MapReverser;
import app.rx.util.AsyncRunner;

import android.content.Context;
import android.util.Log;

import com.jalrarel.main.BTNotificationApplication;
import com.mirodex.qdfitpro.R;
import com.mirodex.qdfitpro.bean.DetailsRvBean;
import com.mirodex.qdfitpro.bean.SportStepBean;
import com.mirodex.qdfitpro.bean.greendao.StepBean;
import com.mirodex.qdfitpro.bean.greendao.gen.StepBeanDao;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Менеджер хранения и чтения шагомера в БД
 */
public class StepManager {

    /**
     * Built when the class loads; the constructor looks the store up once, and all four load
     * methods share it.
     */
    private static StepManager INSTANCE = new StepManager();
    GenericDao<StepBean> stepDao;

    private StepManager() {
        this.stepDao = BeanStoreRegistry.getInstance().getStepStore();
    }

    public static StepManager getInstance() {
        return INSTANCE;
    }

    /**
     * With a null callback nothing runs. With no rows for the day, onSuccess still receives a
     * SportStepBean, but none of its setters have been called, so its chart, totals and list are
     * whatever the bean holds on creation.
     */
    public void loadHourlySteps(final String year, final String month, final String day, final ResultCallback<SportStepBean> callback) {
        AsyncRunner.runInBackground(new Action<Object>() {
            @Override
            public void perform() {
                if (callback != null) {

                    List<DetailsRvBean> detailsRvLst = new ArrayList<>();

                    //每天24小时统计
                    String[] hours = new String[24];
                    for (int i = 0; i < 24; i++) {
                        // Chart labels run from "0:00" to "23:00". Index i in stepValues is hour
                        // i, and an hour with no rows stays at 0.
                        hours[i] = i + ":00";
                    }
                    List<Float> stepValues = new ArrayList<>();
                    for (int n = 0; n < 24; n++) {
                        stepValues.add(0f);
                    }

                    SportStepBean sportStepBean = new SportStepBean();

                    Context context = BTNotificationApplication.getInstance().getApplicationContext();

                    List<StepBean> stepsList = stepDao.queryOrderAsc(StepBeanDao.Properties.Time
                            , StepBeanDao.Properties.Year.eq(year)
                            , StepBeanDao.Properties.Month.eq(month)
                            , StepBeanDao.Properties.Day.eq(day));

                    int dataRowSize = stepsList.size();  //返回现有数据的行数
                    int stepValue = 0;  //全天步数
                    float stepCalories = 0;  //全天卡路里
                    float stepDistance = 0;  //全天距离

                    int goalNum = PreferenceStore.getInstance().getGoalStep();
                    if (dataRowSize > 0) {
                        // DayStep is the day's running total, so the day totals are the last row's
                        // in ascending Time order.
                        stepValue = stepsList.get(stepsList.size() - 1).getDayStep();
                        stepCalories = stepsList.get(stepsList.size() - 1).getDayCalories();
                        stepDistance = stepsList.get(stepsList.size() - 1).getDayDistance();
                        Logger.log("qslstep", "==stepValue==" + stepValue);
                        Logger.log("qslstep", "==stepCalories==" + stepCalories);
                        Logger.log("qslstep", "==stepDistance==" + stepDistance);

                        for (int i = 0; i < dataRowSize; i++) {
                            int hour = stepsList.get(i).getHour();
                            int minute = stepsList.get(i).getMinute();
                            int currentStepValue = stepsList.get(i).getDayStep();
                            // getHour must be 0 to 23, or this lookup throws
                            // IndexOutOfBoundsException. Each hour keeps the largest DayStep seen
                            // in it rather than a sum: rows at 9:10 with 500 and at 9:50 with 1200
                            // leave 1200 at index 9.
                            float latestStepValue = stepValues.get(hour);
                            if (latestStepValue < currentStepValue) {
                                //每个小时取最大的数据
                                stepValues.set(hour, (float) currentStepValue);
                            }
                            // Unlike the chart, the list gets one entry per row, so several rows
                            // within one hour each appear.
                            DetailsRvBean detailsRvBean = new DetailsRvBean();
                            detailsRvBean.setTime(BitUtil.formatHourMinute(hour, minute));
                            detailsRvBean.setValue(currentStepValue + "");
                            detailsRvBean.setValueSummary(context.getString(R.string.sport_details_unit_step));
                            detailsRvLst.add(detailsRvBean);
                        }

                        sportStepBean.setxValue(hours);
                        sportStepBean.setyValue(stepValues);
                        // The goal percent is all or nothing: it is 1 only when the day's total is
                        // strictly above the goal. With a goal of 8000, a total of 8000 gives 0
                        // and 8001 gives 1.
                        if (stepValue > goalNum) {
                            sportStepBean.setGoalPercent(1f);
                        } else {
                            sportStepBean.setGoalPercent(0f);
                        }
                        sportStepBean.setStepValue(stepValue);
                        sportStepBean.setStepCalories(stepCalories);
                        sportStepBean.setStepDistance(stepDistance);
                        sportStepBean.setRvList(detailsRvLst);
                    }
                    callback.onSuccess(sportStepBean);
                }
            }
        });
    }

    /**
     * date must be "yyyy-MM-dd". If it fails to parse, the method returns without calling the
     * callback. The seven days start at the date that DateUtils.getWeekRange gives for it and step
     * forward with DateUtils.getNextDay.
     */
    public void loadWeekSteps(final String date, final ResultCallback<SportStepBean> callback) {
        AsyncRunner.runInBackground(new Action<Object>() {
            @Override
            public void perform() {
                if (callback != null) {
                    //统计每天的数据
                    List<DetailsRvBean> detailsRvLst = new ArrayList<>();
                    //每天有多条数据的统计
                    List<DetailsRvBean> detailMuchDayRvLst = new ArrayList<>();

                    //KEY映射V
                    LinkedHashMap<Integer, List<DetailsRvBean>> detailsRvMap = new LinkedHashMap<>();

                    Context context = BTNotificationApplication.getInstance().getApplicationContext();

                    //每周7天统计
                    String[] days;

                    // When date equals today's date string, the labels come from
                    // TimeFormatter.getWeekNames; otherwise they come from the week string array.
                    // Either array needs at least seven entries, because stepValues is sized from
                    // it and then set at indexes 0 to 6.
                    if (DateUtils.getNowDateString().equals(date)) {
                        days = TimeFormatter.getWeekNames(context);
                    } else {
                        days = context.getResources().getStringArray(R.array.week);
                    }
                    int dayrows = days.length;
                    List<Float> stepValues = new ArrayList<>();
                    for (int n = 0; n < dayrows; n++) {
                        stepValues.add(0f);
                    }

                    // thisDate is reused: first it holds the input date, then the week's starting
                    // day, then each following day in turn.
                    String thisDate = date;

                    SportStepBean sportStepBean = new SportStepBean();
                    int goalNum = PreferenceStore.getInstance().getGoalStep();


                    try {
                        // Locale.ENGLISH makes parsing independent of the device's default locale.
                        Date week = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(thisDate);
                        //通过获取某时间区段的具体日期排序，查询数据库源
                        thisDate = DateUtils.getWeekRange(week);

                    } catch (ParseException e) {
                        Log.d("qslsteps", "=ParseException==" + e);
                        e.printStackTrace();
                        return;
                    }

                    float stepDistance = 0;  //一周总距离
                    int stepValue = 0;  //一周总步数
                    float stepCalories = 0;  //一周总卡路里
                    int goalCount = 0;  //目标达成的天数


                    for (int id = 0; id < 7; id++) {
                        List<DetailsRvBean> detailsDayRvLst = new ArrayList<>();

                        // dates[0], dates[1] and dates[2] become the year, month and day
                        // conditions. A string that splits into more than three parts ends the
                        // method, and the callback is never called.
                        String[] dates = thisDate.split("-");
                        if (dates.length > 3 || dates.length <= 0) {
                            return;
                        }
                        // 依据时间的升序查询数据
                        List<StepBean> stepsList = stepDao.queryOrderAsc(StepBeanDao.Properties.Time
                                , StepBeanDao.Properties.Year.eq(dates[0])
                                , StepBeanDao.Properties.Month.eq(dates[1])
                                , StepBeanDao.Properties.Day.eq(dates[2]));

                        // Advanced right after the query, so the next pass reads the following
                        // day; id 0 is the first day of the range.
                        thisDate = DateUtils.getNextDay(thisDate);

                        int latestDayStep = 0;

                        // Each day adds its last row's totals to the week sums. A day with no
                        // rows adds nothing and charts as 0.
                        if (stepsList != null && stepsList.size() > 0) {
                            // Example: last rows of 3000, none and 9000 on the first three days
                            // give a stepValue of 12000 and chart values of 3000, 0 and 9000.
                            stepCalories += stepsList.get(stepsList.size() - 1).getDayCalories();
                            stepDistance += stepsList.get(stepsList.size() - 1).getDayDistance();
                            stepValue += stepsList.get(stepsList.size() - 1).getDayStep();
                            latestDayStep = stepsList.get(stepsList.size() - 1).getDayStep();

                            for (int i = 0; i < stepsList.size(); i++) {

                                int dayStep = stepsList.get(i).getDayStep();

                                DetailsRvBean detailsRvBean = new DetailsRvBean();
                                // Time must hold text that parses as a long, or parseLong throws
                                // NumberFormatException. The shown text comes from
                                // BitUtil.formatDateTimeMinute.
                                detailsRvBean.setTime(BitUtil.formatDateTimeMinute(Long.parseLong(stepsList.get(i).getTime())));
                                detailsRvBean.setValue(dayStep + "");
                                detailsRvBean.setValueSummary(context.getString(R.string.sport_details_unit_step));
                                detailsRvLst.add(detailsRvBean);
                                detailsDayRvLst.add(detailsRvBean);
                            }
                        }
                        // Each of the seven days gets a map entry, even if its list is empty,
                        // keyed by its position in the week.
                        detailsRvMap.put(id, detailsDayRvLst);
                        // The test is strictly greater, so a day exactly at the goal is not
                        // counted.
                        if (latestDayStep > goalNum) {
                            goalCount++;
                        }
                        stepValues.set(id, (float) latestDayStep);
                    }
                    //按天分类到底部来显示

                    Map<Integer, List<DetailsRvBean>> detailsRvResultMap = MapReverser.reverseMap(detailsRvMap);
                    for (Map.Entry<Integer, List<DetailsRvBean>> entry : detailsRvResultMap.entrySet()) {
                        List<DetailsRvBean> detailsRvBeen = entry.getValue();
                        for (int j = 0; j < detailsRvBeen.size(); j++) {
                            detailMuchDayRvLst.add(detailsRvBeen.get(j));
                        }
                    }

                    sportStepBean.setxValue(days);
                    sportStepBean.setyValue(stepValues);
                    sportStepBean.setGoalCount(goalCount);
                    sportStepBean.setStepValue(stepValue);
                    sportStepBean.setStepCalories(stepCalories);
                    sportStepBean.setStepDistance(stepDistance);
                    sportStepBean.setRvList(detailMuchDayRvLst);
                    callback.onSuccess(sportStepBean);
                }
            }
        });
    }

    /**
     * year and month must be numeric strings, or Integer.parseInt throws NumberFormatException.
     * Labels run from "1" to the day count that DateUtils.getDaysInMonth gives, and chart index id
     * - 1 holds day id.
     */
    public void loadMonthSteps(final String year, final String month, final ResultCallback<SportStepBean> callback) {
        AsyncRunner.runInBackground(new Action<Object>() {
            @Override
            public void perform() {
                if (callback != null) {
                    //统计每天的数据
                    List<DetailsRvBean> detailsRvLst = new ArrayList<>();


                    Context context = BTNotificationApplication.getInstance().getApplicationContext();

                    //每月
                    int daysInMonth = DateUtils.getDaysInMonth(Integer.parseInt(year), Integer.parseInt(month));
                    String[] days = new String[daysInMonth];
                    for (int i = 1; i < daysInMonth + 1; i++) {
                        days[i - 1] = i + "";

                    }
                    List<Float> stepValues = new ArrayList<>();
                    for (int n = 0; n < daysInMonth; n++) {
                        stepValues.add(0f);
                    }


                    SportStepBean sportStepBean = new SportStepBean();

                    int goalNum = PreferenceStore.getInstance().getGoalStep();

                    float stepDistance = 0;  //当月总距离
                    int stepValue = 0;  //当月总步数
                    float stepCalories = 0;  //当月总卡路里
                    int goalCount = 0;  //目标达成天数

                    // The loop runs one query per day of the month, so a 31-day month makes 31
                    // reads.
                    for (int id = 1; id <= daysInMonth; id++) {
                        // 依据时间的升序查询数据

                        List<StepBean> stepsList = stepDao.queryOrderAsc(StepBeanDao.Properties.Time
                                , StepBeanDao.Properties.Year.eq(year)
                                , StepBeanDao.Properties.Month.eq(month)
                                , StepBeanDao.Properties.Day.eq(id));

                        int lastDayStep = 0;

                        // Only days with rows add a list entry, built from that day's last row.
                        // Days without rows chart as 0 and have no list entry.
                        if (stepsList != null && stepsList.size() > 0) {
                            lastDayStep = stepsList.get(stepsList.size() - 1).getDayStep();
                            stepValue += lastDayStep;  //总步数
                            stepValues.set(id - 1, (float) lastDayStep);
                            stepCalories += stepsList.get(stepsList.size() - 1).getDayCalories();  //卡路里
                            stepDistance += stepsList.get(stepsList.size() - 1).getDayDistance();  //距离

                            // The month list gets one entry per day that has rows, using that
                            // day's last row for both time and value. The week list, by contrast,
                            // shows every row.
                            DetailsRvBean detailsRvBean = new DetailsRvBean();
                            detailsRvBean.setTime(BitUtil.formatDateTimeMinute(Long.parseLong(stepsList.get(stepsList.size() - 1).getTime())));
                            detailsRvBean.setValue(lastDayStep + "");
                            detailsRvBean.setValueSummary(context.getString(R.string.sport_details_unit_step));
                            detailsRvLst.add(detailsRvBean);

                            // This is the same strict test as the week's: a day total of goal + 1
                            // counts, and a total equal to the goal does not.
                            if (lastDayStep > goalNum) {
                                goalCount++;  //目标达成天数
                            }
                        }

                    }

                    sportStepBean.setxValue(days);
                    sportStepBean.setyValue(stepValues);
                    sportStepBean.setGoalCount(goalCount);
                    sportStepBean.setStepValue(stepValue);
                    sportStepBean.setStepCalories(stepCalories);
                    sportStepBean.setStepDistance(stepDistance);
                    sportStepBean.setRvList(detailsRvLst);
                    callback.onSuccess(sportStepBean);
                }
            }
        });
    }

    /**
     * Unlike the other loaders, this one runs the query even when callback is null; the null check
     * comes only before delivery. With no rows the three totals stay at 0, and the bean is still
     * delivered.
     */
    public void loadTotalSteps(final String year, final String month, final String day, final ResultCallback<SportStepBean> callback) {
        AsyncRunner.runInBackground(new Action<Object>() {
            @Override
            public void perform() {
                int goalNum = PreferenceStore.getInstance().getGoalStep();
                int totalStepValue = 0;  //全天步数
                float totalStepCalories = 0;  //全天卡路里
                float totalStepDistance = 0;  //全天距离

                // 依据时间的升序查询数据
                List<StepBean> stepsList = stepDao.queryOrderAsc(StepBeanDao.Properties.Time
                        , StepBeanDao.Properties.Year.eq(year)
                        , StepBeanDao.Properties.Month.eq(month)
                        , StepBeanDao.Properties.Day.eq(day));


                if (stepsList != null && stepsList.size() > 0) {
                    totalStepValue = stepsList.get(stepsList.size() - 1).getDayStep();
                    totalStepCalories = stepsList.get(stepsList.size() - 1).getDayCalories();
                    totalStepDistance = stepsList.get(stepsList.size() - 1).getDayDistance();
                    Logger.log("qslstep", "==totalStepValue==" + totalStepValue);
                    Logger.log("qslstep", "==totalStepCalories==" + totalStepCalories);
                    Logger.log("qslstep", "==totalStepDistance==" + totalStepDistance);
                }
                if (callback != null) {
                    SportStepBean stepBean = new SportStepBean();
                    stepBean.setDay(day);
                    // The goal step number itself goes into the goal-count field here, not a count
                    // of days.
                    stepBean.setGoalCount(goalNum);
                    stepBean.setStepValue(totalStepValue);
                    stepBean.setStepCalories(totalStepCalories);
                    stepBean.setStepDistance(totalStepDistance);
                    callback.onSuccess(stepBean);
                }

            }
        });
    }
}
