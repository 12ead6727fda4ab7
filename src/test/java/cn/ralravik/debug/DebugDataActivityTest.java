/*
 * Exercises the debug screens against a linked band and the server whose address SetUrlActivity
 * stores. The tests cover several screens: DebugDataActivity's buttons, an AGPS file sent to the
 * band, a sport record pushed by the band and saved, and the GPS switch on YDGPSTestActivity. They
 * also cover location fixes on TestGpsActivity, a notice sent from DebugNoticeMsgActivity, and a
 * relink triggered by a connectivity broadcast. Most tests start the band, link it, act on a
 * screen, and idle or wait before reading what the band received.
 */
package cn.ralravik.debug;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import app.common.util.PreferenceStore;
import app.sport.DataManagerRegistry;
import band.Band;
import bluetooth.BtConnectionManager;
import cn.ralravik.OlderScreensHost;
import cn.ralravik.activity.device.DebugNoticeMsgActivity;
import cn.ralravik.data.sql.entity.DevDaySport;
import cn.ralravik.debug.GPSTest.YDGPSTestActivity;
import com.mirodex.qdfitpro.R;

/** J61: the debug screens, the server address they set, and the network receiver's reconnect. */
@RunWith(RobolectricTestRunner.class)
public class DebugDataActivityTest {

    @Test
    public void theDebugScreenOpensItsScreensAndTheSetServerServesTheAgpsFileSentToTheBand() throws Exception {
        Band band = OlderScreensHost.start();
        // The stored port is kept so the address typed later reaches the same server port; the url
        // and port are then emptied before the link.
        String port = PreferenceStore.getInstance().getPort();
        PreferenceStore.getInstance().setUrl("");
        PreferenceStore.getInstance().setPort("");
        OlderScreensHost.link();
        DebugDataActivity debug = Robolectric.buildActivity(DebugDataActivity.class).setup().get();
        // Each buttons[i] must open screens[i]; after the last pair, opened holds SetUrlActivity's
        // intent.
        int[] buttons = {R.id.tv_update_test, R.id.tv_test_homechart, R.id.btn_rulerview, R.id.btn_notif3, R.id.btn_set_url};
        Class<?>[] screens = {TestUpdateAnim.class, TestHomeChartActivity.class, TestRulerViewActivity.class,
                DebugNoticeMsgActivity.class, SetUrlActivity.class};
        Intent opened = null;
        for (int i = 0; i < buttons.length; i++) {
            debug.findViewById(buttons[i]).performClick();
            opened = shadowOf(debug).getNextStartedActivity();
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
        }

        // SetUrlActivity is built from that intent; btn_comp stores the typed address and closes
        // the screen.
        SetUrlActivity setUrl = Robolectric.buildActivity(SetUrlActivity.class, opened).setup().get();
        ((EditText) setUrl.findViewById(R.id.et_url)).setText("127.0.0.1");
        ((EditText) setUrl.findViewById(R.id.et_port)).setText(port);
        setUrl.findViewById(R.id.btn_comp).performClick();
        assertTrue(setUrl.isFinishing());
        assertEquals("127.0.0.1", PreferenceStore.getInstance().getUrl());

        // The AGPS request fetches the file from the address just set and sends it to the band.
        debug.findViewById(R.id.agps_req_btn).performClick();
        byte[] file = Files.readAllBytes(new File("stubs/server-data/files/k6File/appFile/ublox/mgaonline.ubx").toPath());
        // Waits until the band holds as many bytes as the file, then compares every byte.
        OlderScreensHost.waitFor(() -> band.k6().agps().length == file.length);
        assertArrayEquals(file, band.k6().agps());                           // in 400-byte blocks
    }

    @Test
    public void aSportRecordFromTheBandIsSavedByTheChartTestScreen() throws Exception {
        Band band = OlderScreensHost.start();
        OlderScreensHost.link();
        // Only setup is needed: the screen stays open while the band presses its record.
        Robolectric.buildActivity(TestHomeChartActivity.class).setup();
        // command 4: 2 bytes total count, 1 byte count, one record (start, steps, distance, calories, duration)
        band.k6().press(4, 1, 0, 1, 0x00, 0x5E, 0x10, 0x65, 0xD2, 0x04, 0, 0, 0x20, 0x03, 0, 0, 0x2C, 0x01, 0, 0, 0x08, 0x07, 0, 0);
        OlderScreensHost.idle();
        // The record's four start bytes, read low byte first, make this number of seconds;
        // multiplying by 1000 gives the milliseconds used as both the lower and upper query bound.
        long start = 0x65105E00 * 1000L;
        List<DevDaySport> days = DataManagerRegistry.getInstance().getSportManager().queryDaySports(
                "" + PreferenceStore.getInstance().getUserId(), start, start, Band.ADDRESS);
        // Exactly one day row matches that start and the band's address.
        assertEquals(1, days.size());
        assertEquals(1234, days.get(0).getWalkSteps());
        assertEquals(800, days.get(0).getDistance());
        assertEquals(300, days.get(0).getCalories());
    }

    @Test
    public void theGpsTestScreenShowsTheBandsReportAndTurnsItsGpsDataOnAndOff() throws Exception {
        Band band = OlderScreensHost.start();
        OlderScreensHost.link();
        YDGPSTestActivity screen = Robolectric.buildActivity(YDGPSTestActivity.class).setup().get();
        band.k6().press(82, 0x01, 0x2A, 0xFF);                                 // the data the band needs
        OlderScreensHost.idle();
        // The screen shows the report's bytes as upper-case hex separated by spaces.
        assertEquals("01 2A FF", ((TextView) screen.findViewById(R.id.tv_gps_detail)).getText().toString());
        Switch gps = screen.findViewById(R.id.sw_gps);
        assertTrue(gps.isChecked());
        gps.setPressed(true);                                                   // the user's touch
        gps.performClick();
        OlderScreensHost.idle();
        // Each click writes setting 129 on the band: 0 after the first click and 1 after the
        // second.
        assertArrayEquals(new byte[]{0}, band.k6().setting(129));
        gps.performClick();
        OlderScreensHost.idle();
        assertArrayEquals(new byte[]{1}, band.k6().setting(129));
    }

    @Test
    public void theGpsTestScreenReportsFixesUntilStopped() {
        shadowOf(OlderScreensHost.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Fine location is granted before the screen is built.
        TestGpsActivity screen = Robolectric.buildActivity(TestGpsActivity.class).setup().get();
        LocationManager locations = (LocationManager) screen.getSystemService(Context.LOCATION_SERVICE);
        // location_btn starts the updates, and the simulated fix below reaches the screen's
        // listener, which shows it in a toast.
        screen.findViewById(R.id.location_btn).performClick();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.5);
        fix.setLongitude(113.9);
        shadowOf(locations).simulateLocation(fix);
        OlderScreensHost.idle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("onLocationChanged"));
        screen.findViewById(R.id.stop_btn).performClick();
        // After stop_btn, no GPS request is left registered.
        assertTrue(shadowOf(locations).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
    }

    @Test
    public void theNoticeTestScreenSendsItsNoticeToTheBand() throws Exception {
        Band band = OlderScreensHost.start();
        OlderScreensHost.link();
        DebugNoticeMsgActivity screen = Robolectric.buildActivity(DebugNoticeMsgActivity.class).setup().get();
        ((RadioButton) screen.findViewById(R.id.rb_wechat)).setChecked(true);
        ((EditText) screen.findViewById(R.id.sender)).setText("Ann");
        ((EditText) screen.findViewById(com.king.zxing.R.id.content)).setText("Hello");
        screen.findViewById(R.id.send).performClick();
        OlderScreensHost.idle();
        // Takes the payload of the last command 107 the band received.
        byte[] notice = band.k6().received(107);
        assertEquals(4, notice[0]);                                            // a WeChat message
        // Byte 6 is the sender's length, and the sender starts at byte 7. For a 3-character
        // sender, the content length sits at byte 10 and the content starts at byte 12.
        assertEquals("Ann", new String(notice, 7, notice[6]));
        assertEquals("Hello", new String(notice, 9 + notice[6], notice[7 + notice[6]]));
    }

    @Test
    public void aNetworkChangeLinksTheBoundBandAgain() throws Exception {
        OlderScreensHost.start();
        // Setting the address alone leaves the band unlinked, as the check after idle shows.
        BtConnectionManager.setDeviceAddress(Band.ADDRESS);
        OlderScreensHost.idle();
        assertEquals(false, BtConnectionManager.isConnected());
        // The connectivity broadcast makes the network receiver link the bound band again.
        OlderScreensHost.app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        OlderScreensHost.idle();
        assertTrue(BtConnectionManager.isConnected());
    }
}
