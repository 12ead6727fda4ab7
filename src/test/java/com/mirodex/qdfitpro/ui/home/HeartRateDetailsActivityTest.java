/*
 * Starts the app with the band linked and tests four health pages. For each of the heart rate,
 * blood pressure, temperature and SpO2 rows, a tap on start must send the band a measure command
 * and end with one more saved record. The start button must be refused with a toast while the band
 * charges or after it disconnects, and nothing may reach the band then. The month calendar must
 * label the selected day of the next month with its week row. Three single-measure pages must open
 * without finishing themselves.
 */
package com.mirodex.qdfitpro.ui.home;

import static com.mirodex.qdfitpro.ui.home.HomeHost.await;
import static com.mirodex.qdfitpro.ui.home.HomeHost.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.mirodex.qdfitpro.R;
import com.mirodex.qdfitpro.widget.MonthDateView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;

import band.Band;

/** J15: the health pages of heart rate, blood pressure, temperature and SpO2, and their measuring. */
@RunWith(RobolectricTestRunner.class)
public class HeartRateDetailsActivityTest {

    @Test
    public void startTestMeasuresOnTheBandAndTheResultIsSavedAndShown() throws Exception {
        HomeHost host = HomeHost.start();
        // the band's own temperature scan: the app then reads the band's temperature records
        host.band.press(Band.HEALTH, 0x08, 1, 110);
        // Waits until the home temperature row shows something other than "--", so the temperature
        // page has records to list.
        await(() -> !"--".equals(HomeHost.text(host.home, R.id.tv_temperature_item)));
        // the home rows of types 2, 3, 5 and 7, and the band's measure for each
        int[] rows = {R.id.rl_rate_item, R.id.rl_blood_item, R.id.rl_temperature_item, R.id.rl_oxygen_item};
        // The measures pair with the rows by index. For example, the temperature row at index 2
        // expects the band to receive the bytes {3, 1}.
        int[] measures = {0, 1, 3, 2};
        for (int i = 0; i < rows.length; i++) {
            Activity page = host.open(rows[i]);
            RecyclerView list = page.findViewById(R.id.rv_heart_rate);
            await(() -> list.getAdapter().getItemCount() > 0);
            // The count is taken only after the list has filled, so the awaited before + 1 is the
            // new measurement alone.
            int before = list.getAdapter().getItemCount();

            click(page, R.id.btn_start_test);
            byte[] start = {(byte) measures[i], 1};
            // The command reaches the band through the link's worker threads, so it is awaited
            // rather than checked at once.
            await(() -> Arrays.equals(start, host.band.received(Band.SYSTEM_CONTROL, 0x06)));
            assertEquals(page.getString(R.string.btn_test_detecting), HomeHost.text(page.getWindow().getDecorView(), R.id.btn_start_test));
            // the band answers after a second; the page saves what came when its 28.8 s are over
            await(() -> true);
            // The clock runs 2 s first, so the answer due after one second is handled, and then 28
            // s more. The 30 s in all carry the page past its 28.8 s window.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(28));
            await(() -> list.getAdapter().getItemCount() == before + 1);
            page.finish();
        }
    }

    @Test
    public void startTestRefusesWhileTheBandChargesOrIsAway() throws Exception {
        HomeHost host = HomeHost.start();
        Activity page = host.open(R.id.rl_rate_item);
        host.band.press(Band.SET_CONFIG, 0x26, 1);
        // The tap waits until the app has stored BATTERY_CHARGE_STATUS as true, so the charging
        // check has the state to read.
        await(() -> Boolean.TRUE.equals(app.common.util.PreferenceStore.loadObject(page, "BATTERY_CHARGE_STATUS")));
        click(page, R.id.btn_start_test);
        assertEquals(page.getString(R.string.text_is_charging), ShadowToast.getTextOfLatestToast());

        host.band.disconnect();
        // The tap waits until the application itself reports no connection, so the second refusal
        // comes from the connection check.
        await(() -> !com.jalrarel.main.BTNotificationApplication.getInstance().isConnected());
        click(page, R.id.btn_start_test);
        assertEquals(page.getString(R.string.device_not_connected), ShadowToast.getTextOfLatestToast());
        // Neither refused tap may have sent the measure command.
        assertNull(host.band.received(Band.SYSTEM_CONTROL, 0x06));
    }

    @Test
    public void theDatePickerMarksTheChosenDayInAnotherMonth() {
        // MonthDateView is built outside any screen, with a plain Activity as its context.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MonthDateView month = new MonthDateView(activity, null);
        TextView week = new TextView(activity);
        month.setLabelViews(new TextView(activity), week);
        month.nextMonth();
        month.layout(0, 0, 700, 600);
        // The week label is read only after the view has been laid out at 700x600 and drawn.
        month.draw(new Canvas(Bitmap.createBitmap(700, 600, Bitmap.Config.ARGB_8888)));
        Calendar shown = new GregorianCalendar(month.getmSelYear(), month.getmSelMonth(), 1);
        // DAY_OF_WEEK is 1 for Sunday, so firstColumn is the first day's column counted from 0 for
        // Sunday. If the month starts on a Wednesday, firstColumn is 3, and day 15 gives (14 + 3)
        // / 7 + 1 = 3, which reads "Week 3".
        int firstColumn = shown.get(Calendar.DAY_OF_WEEK) - 1;
        assertEquals("Week " + ((month.getmSelDay() - 1 + firstColumn) / 7 + 1), week.getText().toString());
    }

    @Test
    public void theSingleMeasurePagesOpen() {
        for (Class<? extends Activity> page : new Class[]{BloodPressDetailsActivity.class, OxygenDetailsActivity.class, TemperatureDetailsActivity.class}) {
            // Each page is built without extras and passes as long as it has not finished itself
            // during setup.
            assertFalse(Robolectric.buildActivity(page).setup().get().isFinishing());
        }
    }
}
