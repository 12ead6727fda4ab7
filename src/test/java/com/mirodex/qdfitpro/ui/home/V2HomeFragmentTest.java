package com.mirodex.qdfitpro.ui.home;

import static com.mirodex.qdfitpro.ui.home.HomeHost.await;
import static com.mirodex.qdfitpro.ui.home.HomeHost.awaitShown;
import static com.mirodex.qdfitpro.ui.home.HomeHost.latest;
import static com.mirodex.qdfitpro.ui.home.HomeHost.text;
import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import com.mirodex.qdfitpro.R;
import com.mirodex.qdfitpro.ui.mine.YDUnitSettingActivity;
import com.mirodex.qdfitpro.utils.ble.BleConstants.HEALTH_DATA_COMMAND_ID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.cyvefen.DevicePrefs;
import band.Band;

/**
 * J12: the home tab shows today's records that the band sent; a pull asks the band for its records again;
 * the day's distance follows the length unit.
 */
@RunWith(RobolectricTestRunner.class)
public class V2HomeFragmentTest {

    @Test
    public void homeShowsTodaysBandRecordsAndAPullSyncsAgain() throws Exception {
        HomeHost host = HomeHost.start();
        View home = host.home;
        // the band's own temperature scan: the app then reads the band's temperature records
        host.band.press(Band.HEALTH, 0x08, 1, 110);
        await(() -> !"--".equals(text(home, R.id.tv_temperature_item)) && !"0".equals(text(home, R.id.tv_lastworkout_distanse)));
        // the link's requests go out in order: the app stores the band's sleep records (which stay on the band),
        // and deletes each other kind of record on the band once it has read it
        host.awaitSleepStored();
        await(() -> deleted(host.band, HEALTH_DATA_COMMAND_ID.KEY_HR_DATA) && deleted(host.band, HEALTH_DATA_COMMAND_ID.KEY_BP_DATA)
                && deleted(host.band, HEALTH_DATA_COMMAND_ID.KEY_BLOODOXYGEN_DATA) && deleted(host.band, HEALTH_DATA_COMMAND_ID.KEY_TEMPERATURE_DATA));

        // each step record stored starts a load of the day's steps, and these run at once: one that read
        // fewer records may finish last. Shown again, the tab loads the day once more.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(host.main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(host.main);
        awaitShown(home.findViewById(R.id.tv_dev_steps), latest("00:10", "12", "09:00", "1980", "13:00", "4620"));
        // and that record's 3230 m and 176 kcal (the band runs in the afternoon)
        assertEquals("3.23", text(home, R.id.tv_distance));
        assertEquals("176", text(home, R.id.tv_burned).trim());
        // the other panels each load beside the steps, and the records' own loads may end after the tab's
        awaitShown(home.findViewById(R.id.tv_rate_item), latest("00:20", "58", "08:00", "71"));
        awaitShown(home.findViewById(R.id.tv_blood_item), latest("00:25", "121/79", "08:05", "117/75"));
        awaitShown(home.findViewById(R.id.tv_oxygen_item), "98");
        awaitShown(home.findViewById(R.id.tv_temperature_item), latest("00:35", "36.4", "08:15", "36.6"));
        awaitShown(home.findViewById(R.id.tv_sleep_hour), latest("00:45", "1", "02:20", "2", "04:00", "4", "05:30", "6", "06:50", "7"));
        // today's workout (walking 00:05-00:30, 1900 m, 95 kcal)
        assertEquals("1.90", text(home, R.id.tv_lastworkout_distanse));
        assertEquals("95.00 kcal", text(home, R.id.tv_lastworkout_burned));
        assertEquals("25:00", text(home, R.id.tv_lastworkout_time));
        // the band's support bytes: a square band with heart rate, blood pressure, SpO2 and temperature
        assertEquals(0, DevicePrefs.getDeviceType2(host.main));
        for (int row : new int[]{R.id.rl_rate_item, R.id.rl_blood_item, R.id.rl_oxygen_item, R.id.rl_temperature_item}) {
            assertEquals(View.VISIBLE, home.findViewById(row).getVisibility());
        }

        long reads = stepReads(host.band);
        host.pull();
        await(() -> stepReads(host.band) > reads);

        // miles chosen on the units screen: the day's 3230 m in miles once the tab is shown again
        Robolectric.setupActivity(YDUnitSettingActivity.class).findViewById(R.id.tv_miles).performClick();
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(host.main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(host.main);
        awaitShown(home.findViewById(R.id.tv_distance), "2.01");
        assertEquals(" (mi)", text(home, R.id.tv_distance_unit));
    }

    private static boolean deleted(Band band, HEALTH_DATA_COMMAND_ID key) {
        return band.frames().stream().anyMatch(f -> f[0] == Band.HEALTH && f[1] == key.getCode() && f[2] == 0x30);
    }

    private static long stepReads(Band band) {
        return band.frames().stream().filter(f -> f[0] == Band.HEALTH && f[1] == 0x02 && f[2] == 0x10).count();
    }
}
