/*
 * Opens the step details from the home tab's app bar and checks the totals for today, the day
 * before, the week and the month. The day, week and month views are reached by the back and period
 * buttons, in that order. Today's expected total and record count depend on the clock: latest and
 * past keep only the band-data times that have already come. The day before always holds 10450
 * steps in three records. The week and month sums add 10450 for yesterday and 9120 for the day
 * before it, but only when those days fall inside the period.
 */
package com.mirodex.qdfitpro.ui.home;

import static com.mirodex.qdfitpro.ui.home.HomeHost.await;
import static com.mirodex.qdfitpro.ui.home.HomeHost.awaitShown;
import static com.mirodex.qdfitpro.ui.home.HomeHost.click;
import static com.mirodex.qdfitpro.ui.home.HomeHost.latest;
import static com.mirodex.qdfitpro.ui.home.HomeHost.past;
import static com.mirodex.qdfitpro.ui.home.HomeHost.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.mirodex.qdfitpro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.stream.Stream;

/** J13: the step details of the band's records, by day (today and the day before), week and month. */
@RunWith(RobolectricTestRunner.class)
public class StepDetailsActivityTest {

    @Test
    public void dayWeekAndMonthShowTheBandsSteps() throws Exception {
        Activity steps = HomeHost.start().open(R.id.app_bar);
        RecyclerView list = steps.findViewById(R.id.rv_fragment_stl_step);
        BarChart chart = steps.findViewById(R.id.chart_step);
        // Before 00:10 no time has come, so latest returns null and Integer.parseInt throws.
        int today = Integer.parseInt(latest("00:10", "12", "09:00", "1980", "13:00", "4620"));
        awaitShown(steps.findViewById(R.id.utv_step_current), today + "steps");
        // the 13:00 record's 176 kcal and 3230 m (the band runs in the afternoon)
        assertEquals("176.00", shown(steps.findViewById(R.id.tv_step_calorie)));
        assertEquals("3.23", shown(steps.findViewById(R.id.tv_step_distance)));
        // One row for each record whose time has come; at 10:00, for example, the expected count
        // is 2.
        assertEquals(Stream.of("00:10", "09:00", "13:00").filter(HomeHost::past).count(), list.getAdapter().getItemCount());

        click(steps, R.id.calendar_back);
        awaitShown(steps.findViewById(R.id.utv_step_current), "10450steps");
        assertEquals(3, list.getAdapter().getItemCount());
        assertTrue(chart.getData().getYMax() > 0);

        // the week from Monday and the month add up the days' last totals
        Calendar now = Calendar.getInstance();
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so (d + 5) % 7 gives Monday 0 and
        // Sunday 6. On a Wednesday (d = 4) it is 2, so the week is today + 10450 + 9120.
        int sinceMonday = (now.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        int dayOfMonth = now.get(Calendar.DAY_OF_MONTH);
        int week = today + (sinceMonday >= 1 ? 10450 : 0) + (sinceMonday >= 2 ? 9120 : 0);
        // On the 1st of a month only today counts, on the 2nd 10450 is added, and from the 3rd on
        // both earlier days are added.
        int month = today + (dayOfMonth >= 2 ? 10450 : 0) + (dayOfMonth >= 3 ? 9120 : 0);
        click(steps, R.id.tv_times_week);
        awaitShown(steps.findViewById(R.id.utv_step_current), week + "steps");
        click(steps, R.id.tv_times_month);
        awaitShown(steps.findViewById(R.id.utv_step_current), month + "steps");
        // one bar a day
        assertEquals(Math.max(today, dayOfMonth >= 2 ? 10450 : 0), chart.getData().getYMax(), 0);
    }
}
