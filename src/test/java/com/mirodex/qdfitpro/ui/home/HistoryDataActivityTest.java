package com.mirodex.qdfitpro.ui.home;

import static com.mirodex.qdfitpro.ui.home.HomeHost.await;
import static com.mirodex.qdfitpro.ui.home.HomeHost.click;
import static com.mirodex.qdfitpro.ui.home.HomeHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.github.mikephil.charting.charts.BarChart;
import com.mirodex.qdfitpro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.health.presenter.HomePresenter;
import app.health.presenter.HomeView;
import app.sport.DataManagerRegistry;
import band.Band;
import ce.com.cenewbluesdk.entity.k6.K6_Sport;
import cn.ralravik.data.sql.entity.DevSport;
import cn.ralravik.data.sql.entity.HeartData;
import cn.ralravik.data.sql.entity.SleepData;

/** J17: the older history screen of each data type, from the old sport store that the older home fills. */
@RunWith(RobolectricTestRunner.class)
public class HistoryDataActivityTest {

    @Test
    public void eachTypeShowsTheOldStoresRecords() throws Exception {
        HomeHost.start();
        // the older main screen (its units: metric)
        Robolectric.buildActivity(cn.ralravik.activity.new_main_activity.NewMainActivity.class).setup();
        // two half hours of this morning as the band reports them to the older home screen
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        ArrayList<K6_Sport> sports = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            K6_Sport sport = new K6_Sport();
            sport.setStartTime((int) (c.getTimeInMillis() / 1000) + i * 1800);
            sport.setWalkSteps(1000 + i * 500);
            sport.setDistance(700 + i * 350);
            sport.setCalories(40000 + i * 20000);
            sport.setDuration(600 + i * 300);
            sports.add(sport);
        }
        DataManagerRegistry.getInstance().getSportManager();    // made on the main thread, as the app's screens make it
        new HomePresenter(new QuietHomeView()).saveSportData(sports);
        await(() -> DataManagerRegistry.getInstance().getSportManager().queryDaySports("1", c.getTimeInMillis(),
                c.getTimeInMillis(), Band.ADDRESS).size() == 1);

        int[] titles = {R.string.CE_Step, R.string.Comment_Sleep, R.string.Comment_Calories, R.string.CE_SportTime,
                R.string.Comment_Distance, R.string.Comment_Heart};
        int[] types = {0, 2, 3, 4, 5, 6};
        for (int i = 0; i < types.length; i++) {
            Activity history = Robolectric.buildActivity(HistoryDataActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                    HistoryDataActivity.class).putExtra("dataType", types[i])).setup().visible().get();
            View screen = history.getWindow().getDecorView();
            assertEquals(history.getString(titles[i]), text(screen, R.id.tv_type));
            BarChart bars = history.findViewById(R.id.chart1);
            if (types[i] == 0) {
                // the week's totals: the day's last half hour holds its running totals
                click(history, R.id.rl_weekswitch);
                assertEquals("1500 Steps", text(screen, R.id.data_text_1));
                assertEquals("1.05 km", text(screen, R.id.data_text_3));
            } else {
                // a day picked in the date list
                RecyclerView dates = history.findViewById(R.id.rv_nyr);
                dates.getChildAt(dates.getChildCount() - 4).performClick();
            }
            await(() -> bars.getData() != null && bars.getData().getEntryCount() > 0);
            assertTrue(bars.getData().getYMax() > 0);
            if (types[i] == 3) {
                // the calorie screen's day bars are the calories, the first half hour's the highest
                assertEquals(DataManagerRegistry.getInstance().getSportManager().querySports("1", c.getTimeInMillis(),
                        c.getTimeInMillis() + 24 * 3600_000L, Band.ADDRESS).get(0).getCalories(), bars.getData().getYMax(), 0.5f);
            }
            history.finish();
        }
    }

    /** The older home screen's view, which this test does not show. */
    private static class QuietHomeView implements HomeView {
        public void showSport(DevSport devSport) { }
        public void showSleep(SleepData sleepData) { }
        public void showHeartList(List<HeartData> list) { }
        public void onHeartEmpty() { }
        public void onSportError() { }
        public void onSleepError() { }
    }
}
