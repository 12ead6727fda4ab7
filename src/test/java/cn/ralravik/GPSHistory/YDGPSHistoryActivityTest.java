package cn.ralravik.GPSHistory;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.Signature;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import app.common.util.CoordinateConverter;
import app.common.util.PreferenceStore;
import band.Band;
import cn.ralravik.OlderScreensHost;
import cn.ralravik.activity.history_gps.IndicatorBackView;
import cn.ralravik.activity.history_gps.SportRecordDetailActivity;
import cn.ralravik.activity.new_main_activity.NewMainActivity;
import com.mirodex.qdfitpro.R;

/** J59: a run and its route that the K6 band reports, stored by the older sport list, shown on the older sport screens. */
@RunWith(RobolectricTestRunner.class)
public class YDGPSHistoryActivityTest {

    private static byte[] le4(int v) {
        return new byte[]{(byte) v, (byte) (v >> 8), (byte) (v >> 16), (byte) (v >>> 24)};
    }

    /** The band reports a run of today 00:01 (1 h 2 min 5 s) and three GPS fixes; returns the intent its list row opens. */
    private static Intent bandReportsARunAndItsRowIsTapped() throws Exception {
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
        byte[] s = le4(start), e = le4(start + 3725);
        // one record of type 2: type, start, end, distance 5200 m, heart 130/160, 250,000 cal, speeds 500/800
        band.k6().press(10, 0, 0, 1, 2, s[0], s[1], s[2], s[3], e[0], e[1], e[2], e[3],
                0x50, 0x14, 0, 0, 130, 160, 0x90, 0xD0, 0x03, 0, 0xF4, 0x01, 0x20, 0x03);
        int[] gps = new int[3 + 3 * 14];
        gps[2] = 3;
        for (int i = 0; i < 3; i++) {                                            // 31.2 N, 121.4 E, 8, 9, 10 km/h, a minute apart
            byte[] fix = new byte[14];
            System.arraycopy(le4(3_120_000 + 100 * i | 0x80000000), 0, fix, 0, 4);
            System.arraycopy(le4(12_140_000 | 0x80000000), 0, fix, 4, 4);
            fix[8] = (byte) (800 + 100 * i);
            fix[9] = (byte) ((800 + 100 * i) >> 8);
            System.arraycopy(le4(start + 60 * (i + 1)), 0, fix, 10, 4);
            for (int k = 0; k < 14; k++) {
                gps[3 + 14 * i + k] = fix[k] & 0xFF;
            }
        }
        band.k6().press(20, gps);
        OlderScreensHost.idle();

        RecyclerView list = main.findViewById(R.id.sport_record_recyView);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();       // the row under the day's title
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void theBandsRunIsShownOnItsHistoryScreen() throws Exception {
        Intent intent = bandReportsARunAndItsRowIsTapped();
        assertEquals(YDGPSHistoryActivity.class.getName(), intent.getComponent().getClassName());

        YDGPSHistoryActivity screen = Robolectric.buildActivity(YDGPSHistoryActivity.class, intent).setup().visible().get();
        OlderScreensHost.idle();                                                 // the map is ready
        assertEquals("01:02:05", screen.mGpsSportTimeTv.getText().toString());
        assertEquals("250 ", screen.mGpsCalorieTv.getText().toString());
        assertEquals("130", screen.mGpsAveHeartTv.getText().toString());
        assertEquals("160", screen.mGpsMaxHeartTv.getText().toString());
    }

    @Test
    public void theRouteIsFramedFromItsFirstToItsLastFix() throws Exception {
        YDGPSHistoryActivity screen = Robolectric.buildActivity(YDGPSHistoryActivity.class, bandReportsARunAndItsRowIsTapped()).setup().visible().get();
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) screen.getSupportFragmentManager().findFragmentById(R.id.map_gpshistory)).getMapAsync(m -> map[0] = m);
        OlderScreensHost.idle();                                                 // the map is ready and the route loaded
        screen.onGpsBackButtonClicked();                                         // fits the map to the route
        // the three fixes step 0.001 from 31.200 in the value that the app keeps as longitude: the middle one is the frame's centre
        assertEquals(CoordinateConverter.toGcj02(121.4, 31.201).longitude, map[0].getCameraPosition().target.longitude, 0.0002);
    }

    @Test
    public void theDetailScreenShowsTheRunAndItsSpeeds() throws Exception {
        Intent intent = bandReportsARunAndItsRowIsTapped().setClass(OlderScreensHost.app(), SportRecordDetailActivity.class);
        String app = OlderScreensHost.app().getPackageName();                    // an installed app is signed (the screen logs its SHA-1)
        shadowOf(OlderScreensHost.app().getPackageManager()).getInternalMutablePackageInfo(app).signatures = new Signature[]{new Signature("3082")};
        SportRecordDetailActivity detail = Robolectric.buildActivity(SportRecordDetailActivity.class, intent).setup().visible().get();
        assertEquals(detail.getString(R.string.CE_Ride), ((TextView) detail.findViewById(R.id.base_title_tv)).getText().toString());
        assertEquals("130", ((TextView) detail.findViewById(R.id.tv_gps_avg_heart)).getText().toString());
        assertEquals("250.0kcal", ((TextView) detail.findViewById(R.id.tv_gps_calorie)).getText().toString());

        ((IndicatorBackView) detail.findViewById(R.id.tv_tab_back)).selectPosition(-1);    // the speed tab
        OlderScreensHost.idle();
        ILineDataSet speeds = ((LineChart) detail.findViewById(R.id.history_lineChart)).getData().getDataSetByIndex(0);
        assertEquals(3, speeds.getEntryCount());
        assertEquals(10f, speeds.getEntryForIndex(2).getY(), 0.01f);
    }
}
