/*
 * Fills the shared stores through BeanStoreRegistry with a day of step, heart-rate and sleep
 * records, then reads them back through the loaders that the statistics screens use. Each loader
 * answers through a ResultCallback, and await blocks the test thread on a latch until that
 * callback fires. Timestamps come from at() in the default time zone, so the records and the
 * loaders' day and week ranges use the same clock.
 */
package app.dao;

import static org.junit.Assert.assertEquals;

import com.jalrarel.main.BTNotificationApplication;
import com.mirodex.qdfitpro.R;
import com.mirodex.qdfitpro.bean.RTKSportSleepBean;
import com.mirodex.qdfitpro.bean.SportHeartRateBean;
import com.mirodex.qdfitpro.bean.SportStepBean;
import com.mirodex.qdfitpro.bean.greendao.HeartRateBean;
import com.mirodex.qdfitpro.bean.greendao.RTKSleepBean;
import com.mirodex.qdfitpro.bean.greendao.StepBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Calendar;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

/**
 * A day of records stored through BeanStoreRegistry as the band parser stores them, read back through the
 * loaders of the step, heart-rate and sleep screens (2023-11-14 is a Tuesday).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BTNotificationApplication.class)
public class HealthStatisticsTest {

    /**
     * clear() zeroes the seconds and milliseconds, so the same day, hour and minute always give
     * the same millisecond value; the year and month are fixed.
     */
    private static long at(int day, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(2023, Calendar.NOVEMBER, day, hour, minute);
        return c.getTimeInMillis();
    }

    /**
     * The lambda cannot assign a local variable, so the result goes through a one-slot array. If
     * the callback has not fired after 10 seconds, null is returned and the assertions fail
     * instead of hanging. The cast is unchecked.
     */
    private static <T> T await(Consumer<ResultCallback<T>> load) throws InterruptedException {
        Object[] result = new Object[1];
        CountDownLatch done = new CountDownLatch(1);
        load.accept(data -> { result[0] = data; done.countDown(); });
        done.await(10, TimeUnit.SECONDS);
        return (T) result[0];
    }

    /**
     * The time field holds the epoch milliseconds as decimal text, and a null id lets the store
     * assign one.
     */
    private static void step(int day, int hour, int minute, int steps, float calories, float distance) {
        BeanStoreRegistry.getInstance().getStepStore().insertOrReplace(new StepBean(null, "" + at(day, hour, minute),
                2023, 11, day, hour, minute, steps, distance, calories));
    }

    @Test
    public void stepsAndHeartRateOfADayAndAWeek() throws Exception {
        // the band reports the day's running totals
        step(14, 9, 0, 1980, 75, 1390);
        // The band reports running totals, so this later record of 4620 is the day's figure, not
        // 1980 + 4620 = 6600.
        step(14, 13, 0, 4620, 176, 3230);
        // The next day's record falls outside the tested day but inside its week.
        step(15, 10, 0, 3000, 110, 2100);
        // Readings of 71, 81 and 64 bpm at 08:00, 14:00 and 22:00 give an average of 216 / 3 = 72,
        // a high of 81, a low of 64 and a latest value of 64.
        for (int[] hr : new int[][]{{8, 71}, {14, 81}, {22, 64}}) {
            BeanStoreRegistry.getInstance().getHeartRateStore().insertOrReplace(
                    new HeartRateBean(null, "" + at(14, hr[0], 0), 2023, 11, 14, hr[0], 0, hr[1]));
        }

        // The total is taken from the latest record of the day, 13:00, which also supplies its
        // calories and distance.
        SportStepBean total = await(cb -> StepManager.getInstance().loadTotalSteps("2023", "11", "14", cb));
        assertEquals(4620, total.getStepValue());
        assertEquals(176f, total.getStepCalories(), 0f);
        assertEquals(3230f, total.getStepDistance(), 0f);

        // Hourly values are indexed by hour of day, and the list holds one row for each of the two
        // records.
        SportStepBean day = await(cb -> StepManager.getInstance().loadHourlySteps("2023", "11", "14", cb));
        assertEquals(1980f, day.getyValue().get(9), 0f);
        assertEquals(4620f, day.getyValue().get(13), 0f);
        assertEquals(2, day.getRvList().size());

        SportStepBean week = await(cb -> StepManager.getInstance().loadWeekSteps("2023-11-14", cb));
        // The week's seven slots start on the Monday, so the tested Tuesday is the second slot and
        // the next day the third; 4620 + 3000 = 7620.
        assertEquals(Arrays.asList(0f, 4620f, 3000f, 0f, 0f, 0f, 0f), week.getyValue());
        assertEquals(7620, week.getStepValue());
        assertEquals(0, week.getGoalCount());

        SportHeartRateBean heart = await(cb -> HeartRateStatsLoader.getInstance().loadDayHeartRate("2023", "11", "14", cb));
        assertEquals(64, heart.getLateHeartRate());
        assertEquals(81, heart.getHightHeartRate());
        assertEquals(64, heart.getSlowHeartRate());
        assertEquals(72, heart.getAvgHeartRate());
        // The heart-rate axis is indexed by minute of day, so the 08:00 reading sits at 480.
        assertEquals(71, (int) heart.getyAxisValues().get(8 * 60));
    }

    @Test
    public void sleepOfANightAndItsWeek() throws Exception {
        // each record closes the stretch since the one before: falls asleep 23:00, light, deep, light, gets up
        int[][] night = {{13, 23, 0, 0x11, 0}, {14, 0, 0, 2, 3}, {14, 1, 30, 1, 0}, {14, 3, 0, 2, 4}, {14, 3, 30, 0x22, 0}};
        for (int[] r : night) {
            BeanStoreRegistry.getInstance().getRtkSleepStore().insertOrReplace(
                    new RTKSleepBean(null, at(r[0], r[1], r[2]), 2023, 11, r[0], r[1], r[2], r[3], r[4], 0));
        }

        RTKSportSleepBean day = await(cb -> SleepStatistics.getInstance().getDaySleep("2023", "11", "14", cb));
        assertEquals(90, day.getDayDeepSleepMinute());
        assertEquals(150, day.getDayLightSleepMinute());
        assertEquals(30, day.getDayWakeSleepMinute());
        assertEquals(270, day.getDaySleepMinute());
        Long[] last = day.getDataLists().get(day.getDataLists().size() - 1);
        // The chart blocks hold seconds, so the millisecond times are divided by 1000.
        assertEquals(at(14, 3, 0) / 1000, (long) last[0]);
        assertEquals(at(14, 3, 30) / 1000, (long) last[1]);
        assertEquals(R.color.sleep_active, (long) last[2]);

        // The week counts only 90 deep and 90 light minutes, 180 minutes or 3 hours over its bars,
        // while bedtime and getting-up time still come from the whole night.
        RTKSportSleepBean week = await(cb -> SleepStatistics.getInstance().getWeekSleep("2023-11-14", cb));
        assertEquals(90, week.getTotalDeepSleepMinute());
        assertEquals(90, week.getTotalLightSleepMinute());
        assertEquals(180, week.getTotalSleepMinute());
        float hours = 0;
        for (float h : week.getyValue()) {
            hours += h;
        }
        assertEquals(3f, hours, 0.001f);
        assertEquals("23:00", week.getEarlySleepTime());
        assertEquals("03:30", week.getEarlyAwakeTime());
    }

    @Test
    public void earliestBedtimeOfAWeekIsTheEveningOne() throws Exception {
        // one night falls asleep after midnight, a later one in the evening
        int[][] nights = {{21, 0, 30, 0x11}, {21, 6, 0, 0x22}, {22, 22, 30, 0x11}, {23, 6, 0, 0x22}};
        for (int[] r : nights) {
            BeanStoreRegistry.getInstance().getRtkSleepStore().insertOrReplace(
                    new RTKSleepBean(null, at(r[0], r[1], r[2]), 2023, 11, r[0], r[1], r[2], r[3], 0, 0));
        }

        RTKSportSleepBean week = await(cb -> SleepStatistics.getInstance().getWeekSleep("2023-11-21", cb));
        assertEquals("22:30", week.getEarlySleepTime());
    }
}
