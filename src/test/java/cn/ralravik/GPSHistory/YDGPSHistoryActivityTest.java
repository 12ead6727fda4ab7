package cn.ralravik.GPSHistory;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import app.common.util.PreferenceStore;
import band.Band;
import cn.ralravik.OlderScreensHost;
import cn.ralravik.activity.new_main_activity.NewMainActivity;
import com.mirodex.qdfitpro.R;

/** J59: a run the K6 band reports is stored by the older sport list, and its GPS history screen shows it. */
@RunWith(RobolectricTestRunner.class)
public class YDGPSHistoryActivityTest {

    @Test
    public void theBandsRunIsShownOnItsHistoryScreen() throws Exception {
        Band band = OlderScreensHost.start();
        PreferenceStore.getInstance().setBindDeviceType(2);                      // a K6 band, as the scan screen binds it
        OlderScreensHost.link();
        shadowOf(OlderScreensHost.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().visible().get();
        main.findViewById(R.id.exercise_ll).performClick();
        OlderScreensHost.idle();

        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 1);
        int start = (int) (today.getTimeInMillis() / 1000);
        int end = start + 3725;
        // one record of type 2 (a run): type, start, end, distance 5200 m, heart 130/160, 250,000 cal, speeds
        band.k6().press(10, 0, 0, 1, 2,
                start & 0xFF, start >> 8 & 0xFF, start >> 16 & 0xFF, start >>> 24,
                end & 0xFF, end >> 8 & 0xFF, end >> 16 & 0xFF, end >>> 24,
                0x50, 0x14, 0, 0, 130, 160, 0x90, 0xD0, 0x03, 0, 0xF4, 0x01, 0x20, 0x03);
        OlderScreensHost.idle();

        RecyclerView list = main.findViewById(R.id.sport_record_recyView);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();       // the row under the day's title
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(YDGPSHistoryActivity.class.getName(), intent.getComponent().getClassName());

        YDGPSHistoryActivity screen = Robolectric.buildActivity(YDGPSHistoryActivity.class, intent).setup().visible().get();
        OlderScreensHost.idle();                                                 // the map is ready
        assertEquals("01:02:05", screen.mGpsSportTimeTv.getText().toString());
        assertEquals("250 ", screen.mGpsCalorieTv.getText().toString());
        assertEquals("130", screen.mGpsAveHeartTv.getText().toString());
        assertEquals("160", screen.mGpsMaxHeartTv.getText().toString());
    }
}
