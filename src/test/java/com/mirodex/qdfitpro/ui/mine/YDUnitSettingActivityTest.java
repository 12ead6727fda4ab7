package com.mirodex.qdfitpro.ui.mine;

import band.LinkedBand;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import band.Band;

import com.mirodex.qdfitpro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * J45 units: miles, pounds, Fahrenheit, 12-hour time and the Google map are saved and marked again
 * when the screen reopens; the band gets the length unit, the temperature unit and the time format.
 */
@RunWith(RobolectricTestRunner.class)
public class YDUnitSettingActivityTest {

    @Test
    public void theChosenUnitsAreShownAgainAndSentToTheBand() throws Exception {
        Band band = LinkedBand.link();
        YDUnitSettingActivity screen = Robolectric.setupActivity(YDUnitSettingActivity.class);
        settle(band);
        for (int id : new int[]{R.id.tv_miles, R.id.tv_pounds, R.id.tv_Fahrenheit, R.id.tv_time_12, R.id.tv_map_google}) {
            screen.findViewById(id).performClick();
            settle(band);                                   // a user's pace: each send is answered first
        }

        YDUnitSettingActivity reopened = Robolectric.setupActivity(YDUnitSettingActivity.class);
        settle(band);
        for (int id : new int[]{R.id.tv_miles, R.id.tv_pounds, R.id.tv_Fahrenheit, R.id.tv_time_12, R.id.tv_map_google}) {
            assertTrue(reopened.findViewById(id).isSelected());
        }
        assertFalse(reopened.findViewById(R.id.tv_km).isSelected());
        assertArrayEquals(new byte[]{1}, band.received(Band.SET_CONFIG, 0x11));   // KEY_SET_UINT
        assertArrayEquals(new byte[]{1}, band.received(Band.SET_CONFIG, 0x1D));   // KEY_SET_UINT_TEMP
        assertArrayEquals(new byte[]{1}, band.received(Band.SET_CONFIG, 0x0E));   // KEY_TIME_SYSTEM
    }

    /**
     * Runs the main looper until the band has had no request for half a second: the app's transfer
     * queue sends one request at a time, 100 ms apart, each after the band's answer.
     */
    static void settle(Band band) throws InterruptedException {
        int seen = band.frames().size();
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < 500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (band.frames().size() != seen) {
                seen = band.frames().size();
                quietSince = System.currentTimeMillis();
            }
            Thread.sleep(20);
        }
    }
}
