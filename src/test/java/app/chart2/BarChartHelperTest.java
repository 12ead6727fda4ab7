/*
 * Checks BarChartHelper against a real MPAndroidChart BarChart under Robolectric; JUnit creates a
 * new test object per method, so each test gets a fresh chart and helper. The first test
 * configures the chart and its Y range before showBarData, then reads back entries, colour, axis
 * limits, the label formatter and the visible X window. The second calls only showBarData, with 40
 * bars, to check the zoom.
 */
package app.chart2;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The step and sleep detail screens fill their bar chart through BarChartHelper, as updateChart does. */
@RunWith(RobolectricTestRunner.class)
public class BarChartHelperTest {

    private final BarChart chart = new BarChart(RuntimeEnvironment.getApplication());
    private final BarChartHelper helper = new BarChartHelper(chart);

    @Test
    public void dayStepsFillTheBarsAndTheirLabels() {
        String[] hours = {"00:00", "01:00", "02:00", "03:00"};
        helper.setupChart(chart);
        helper.setDescriptionEnabled(false);
        // Of the three arguments, only the 8000 top and 0 bottom are checked below.
        helper.setYAxisRange(8000, 0, 3);
        helper.showBarData(hours, Arrays.asList(120f, 0f, 4500f, 980f), null, Color.CYAN);

        IBarDataSet bars = chart.getData().getDataSetByIndex(0);
        assertEquals(4, bars.getEntryCount());
        assertEquals(4500f, bars.getEntryForIndex(2).getY(), 0f);
        // A bar's x is its index in the list, so the 4500 bar sits at x 2, and the formatter maps
        // 2 back to the third label.
        assertEquals(2f, bars.getEntryForIndex(2).getX(), 0f);
        assertEquals(Color.CYAN, bars.getColor(2));
        assertEquals(8000f, chart.getAxisLeft().getAxisMaximum(), 0f);
        assertEquals(0f, chart.getAxisLeft().getAxisMinimum(), 0f);
        XAxis x = chart.getXAxis();
        assertEquals("02:00", x.getValueFormatter().getFormattedValue(2f, x));
        // The visible window runs from half a bar before the first bar (-0.5) to the last bar's x,
        // which is 3.
        assertEquals(-0.5f, chart.getLowestVisibleX(), 1e-4f);
        assertEquals(3f, chart.getHighestVisibleX(), 1e-4f);
    }

    @Test
    public void overTwentyBarsAreZoomedToAboutSixteenInView() {
        String[] days = new String[40];
        List<Float> steps = new ArrayList<>();
        for (int i = 0; i < days.length; i++) {
            days[i] = "d" + i;
            steps.add(100f * i);
        }
        helper.showBarData(days, steps, null, Color.CYAN);

        assertEquals(40, chart.getData().getDataSetByIndex(0).getEntryCount());
        assertEquals(-0.5f, chart.getLowestVisibleX(), 1e-4f);
        // With 40 bars the span from -0.5 to 39 is 39.5 wide. A zoom of 2.5 leaves 15.8 of it in
        // view, so the highest visible x is -0.5 + 15.8 = 15.3, about sixteen bars.
        assertEquals(-0.5f + 39.5f / 2.5f, chart.getHighestVisibleX(), 1e-3f);
    }
}
