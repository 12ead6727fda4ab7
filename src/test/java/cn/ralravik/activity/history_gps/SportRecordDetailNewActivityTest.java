/*
 * Sets a custom heart-rate maximum on YDHeartRangeActivity and checks the zone limits it shows. It
 * then saves three workout heart readings through the upload helper and opens a workout detail
 * whose time window holds two of them. The checks confirm that the detail chart splits those
 * readings into one line data set per zone, each in that zone's colour. A second test checks the
 * point count and value formatter of ContinueRunActivity's chart.
 */
package cn.ralravik.activity.history_gps;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.common.util.PreferenceStore;
import app.sport.DataManagerRegistry;
import cn.ralravik.HeartRateRange.YDHeartRangeActivity;
import cn.ralravik.OlderScreensHost;
import cn.ralravik.data.sql.entity.DevMixSport;
import cn.ralravik.data.sql.entity.HeartData;
import com.mirodex.qdfitpro.R;

/** J57 and J59: the heart-rate range set, and a workout's detail drawing its heart readings in the colours of those zones. */
@RunWith(RobolectricTestRunner.class)
public class SportRecordDetailNewActivityTest {

    /**
     * Saves one reading for the user id held by PreferenceStore through the upload helper, so the
     * detail screen's lookup by user and time can find it; the time and bpm go through the setters
     * noted beside them.
     */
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
    public void theHeartReadingsOfTheWorkoutAreDrawnInTheZonesOfTheSetMaximum() {
        YDHeartRangeActivity range = Robolectric.buildActivity(YDHeartRangeActivity.class).setup().get();
        range.findViewById(R.id.sw_bpm_max).performClick();                   // a maximum of one's own
        range.findViewById(R.id.heartrate_range_ll).performClick();
        // Runs queued main-thread work so the maximum picker dialog exists before getLatestDialog
        // fetches its confirm button.
        OlderScreensHost.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_remove_yes).performClick();   // 220 bpm
        // The three limits match 85, 70 and 50 percent of the 220 chosen: 220 × 0.85 = 187, 220 ×
        // 0.7 = 154 and 220 × 0.5 = 110.
        assertEquals("187", ((TextView) range.findViewById(R.id.tv_bpm_high)).getText().toString());
        assertEquals("154", ((TextView) range.findViewById(R.id.tv_bpm_medium)).getText().toString());
        assertEquals("110", ((TextView) range.findViewById(R.id.tv_bpm_low)).getText().toString());

        // The workout runs from start to start + 600,000 ms (ten minutes). Readings at 60,000 and
        // 120,000 ms fall inside it; the one at 7,200,000 ms (two hours) lies outside and must not
        // be drawn.
        long start = 1_700_000_000_000L;
        saveReading(start + 60_000, 100);
        saveReading(start + 120_000, 160);
        saveReading(start + 7_200_000, 190);                  // after the workout
        DevMixSport sport = new DevMixSport();
        sport.setStartTime(start);
        sport.setEndTime(start + 600_000);
        Intent intent = new Intent().putExtra("sport", sport);
        SportRecordDetailNewActivity detail = Robolectric.buildActivity(SportRecordDetailNewActivity.class, intent).setup().get();

        LineData data = ((LineChart) detail.findViewById(R.id.history_lineChart)).getData();
        // the easy zone up to 110, the 110-154 bridge, then the 154-187 zone up to 160
        assertEquals(3, data.getDataSetCount());
        // Each data set is checked by its first colour; there is one set per zone segment that the
        // two readings pass through.
        assertEquals(0xFFC8C8C8, data.getDataSetByIndex(0).getColor(0));
        assertEquals(0xFF5EC1FF, data.getDataSetByIndex(1).getColor(0));
        assertEquals(0xFFFFCA0A, data.getDataSetByIndex(2).getColor(0));
        // The top set's second entry holds the 160 bpm reading exactly, with zero tolerance.
        assertEquals(160f, data.getDataSetByIndex(2).getEntryForIndex(1).getY(), 0f);
    }

    @Test
    public void theContinueRunScreenDrawsItsPoints() {
        // Built with no intent extras, the screen still fills its first data set with 20 points on
        // setup.
        ContinueRunActivity run = Robolectric.buildActivity(ContinueRunActivity.class).setup().get();
        LineData data = ((LineChart) run.findViewById(R.id.history_lineChart)).getData();
        assertEquals(20, data.getDataSetByIndex(0).getEntryCount());
        // The screen's value formatter prints whole values and returns an empty string for zero,
        // so 19f shows as "19" and 0f shows nothing.
        assertEquals("19", run.getFormattedValue(19f, null));
        assertEquals("", run.getFormattedValue(0f, null));
    }
}
