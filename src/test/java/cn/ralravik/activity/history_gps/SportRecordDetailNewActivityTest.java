package cn.ralravik.activity.history_gps;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.common.util.PreferenceStore;
import app.sport.DataManagerRegistry;
import cn.ralravik.data.sql.entity.DevMixSport;
import cn.ralravik.data.sql.entity.HeartData;
import com.mirodex.qdfitpro.R;

/** J59: a workout's detail draws its heart readings in the colours of their zones. */
@RunWith(RobolectricTestRunner.class)
public class SportRecordDetailNewActivityTest {

    private static void saveReading(long time, int bpm) {
        HeartData reading = new HeartData();
        reading.setUserId("" + PreferenceStore.getInstance().getUserId());
        reading.setUploadTime(time);        // stored as the reading's start time
        reading.setHeartRate(1);            // stored as its type: measured during a workout
        reading.setMeasureType(bpm);        // stored as the beats per minute
        reading.setSource("band");
        DataManagerRegistry.getInstance().getUploadHelper().saveHeart(reading, 0);
    }

    @Test
    public void theHeartReadingsOfTheWorkoutAreDrawnByZone() {
        PreferenceStore.getInstance().setMaxBpmSwitch(true);
        PreferenceStore.getInstance().setMaxBpm(200);        // zones from 170, 140 and 100 bpm
        long start = 1_700_000_000_000L;
        saveReading(start + 60_000, 90);
        saveReading(start + 120_000, 150);
        saveReading(start + 7_200_000, 180);                  // after the workout
        DevMixSport sport = new DevMixSport();
        sport.setStartTime(start);
        sport.setEndTime(start + 600_000);
        Intent intent = new Intent().putExtra("sport", sport);
        SportRecordDetailNewActivity detail = Robolectric.buildActivity(SportRecordDetailNewActivity.class, intent).setup().get();

        LineData data = ((LineChart) detail.findViewById(R.id.history_lineChart)).getData();
        // the easy zone up to 100, the 100-140 bridge, then the 140-170 zone up to 150
        assertEquals(3, data.getDataSetCount());
        assertEquals(0xFFC8C8C8, data.getDataSetByIndex(0).getColor(0));
        assertEquals(0xFF5EC1FF, data.getDataSetByIndex(1).getColor(0));
        assertEquals(0xFFFFCA0A, data.getDataSetByIndex(2).getColor(0));
        assertEquals(150f, data.getDataSetByIndex(2).getEntryForIndex(1).getY(), 0f);
    }
}
