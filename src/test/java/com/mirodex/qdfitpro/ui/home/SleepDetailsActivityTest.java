package com.mirodex.qdfitpro.ui.home;

import static com.mirodex.qdfitpro.ui.home.HomeHost.await;
import static com.mirodex.qdfitpro.ui.home.HomeHost.awaitShown;
import static com.mirodex.qdfitpro.ui.home.HomeHost.click;
import static com.mirodex.qdfitpro.ui.home.HomeHost.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.github.mikephil.charting.charts.BarChart;
import com.mirodex.qdfitpro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J14: the sleep details of the band's records: a night's stages and segments, the week's and month's bars. */
@RunWith(RobolectricTestRunner.class)
public class SleepDetailsActivityTest {

    @Test
    public void aNightsStagesAndTheWeeksAndMonthsBars() throws Exception {
        HomeHost host = HomeHost.start();
        // the page reads a night when it opens or moves a day
        host.awaitSleepStored();
        SleepDetailsActivity sleep = (SleepDetailsActivity) host.open(R.id.rl_sleep_item);
        View day = sleep.fragmentInfos.get(0).getFragment().getView();
        // the night before yesterday 23:10 to yesterday 06:40; each record's stage holds since the one before
        click(day, R.id.calendar_back);
        awaitShown(day.findViewById(R.id.utv_sleep_total), "7h30min");
        assertEquals("2h35min", shown(day.findViewById(R.id.utv_sleep_deep)));
        assertEquals("2h45min", shown(day.findViewById(R.id.utv_sleep_light)));
        assertEquals("2h10min", shown(day.findViewById(R.id.utv_sleep_awake)));
        RecyclerView segments = day.findViewById(R.id.rv_sleep_details);
        assertEquals(5, segments.getAdapter().getItemCount());

        ViewPager pages = sleep.findViewById(R.id.vp_sleep_details);
        for (int page = 1; page <= 2; page++) {
            pages.setCurrentItem(page);
            View bars = sleep.fragmentInfos.get(page).getFragment().getView();
            await(() -> bars != null && ((BarChart) bars.findViewById(R.id.chart_sleep)).getData() != null);
            assertTrue(((BarChart) bars.findViewById(R.id.chart_sleep)).getData().getYMax() > 0);
        }
    }
}
