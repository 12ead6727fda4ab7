/*
 * Runs YDOtaActivity's firmware check against the server with a linked band. With a YD818 type
 * bound and a stored band version of 1.0.5.0.0, the screen shows the update button and the
 * newer-version tip. Tapping the button then sends YD618_1.0.6.bin until the progress reads 100%.
 * Without a stored version, the tip stays empty.
 */
package cn.ralravik.ota;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import app.common.util.PreferenceStore;
import band.Band;
import cn.ralravik.OlderScreensHost;
import com.mirodex.qdfitpro.R;

/** J58: the older firmware check against the server and the update sent to the band. */
@RunWith(RobolectricTestRunner.class)
public class YDOtaActivityTest {

    @Test
    public void aNewerFirmwareIsShownAndSentToTheBandInBlocks() throws Exception {
        Band band = OlderScreensHost.start();
        OlderScreensHost.link();
        PreferenceStore.getInstance().setBindDeviceType(2);                   // a YD818
        // The screen reads the band's version from this saved object to compare it with the
        // server's.
        PreferenceStore.saveObject(OlderScreensHost.app(), "SOFT_WARE_VERSION", "1.0.5.0.0");  // as the device tab stored it

        YDOtaActivity activity = Robolectric.buildActivity(YDOtaActivity.class).setup().get();
        TextView update = activity.findViewById(R.id.ota_update_bt);
        // The server check finishes after setup, so the button's visibility is awaited rather than
        // read once.
        OlderScreensHost.waitFor(() -> update.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, update.getVisibility());
        assertEquals(activity.getString(R.string.ota_tip_newVersion),
                ((TextView) activity.findViewById(R.id.ota_update_tip)).getText().toString());

        // Tapping update sends the firmware; the progress text reaching 100% marks the end of the
        // transfer.
        update.performClick();
        TextView progress = activity.findViewById(R.id.ota_progress_tv);
        OlderScreensHost.waitFor(() -> "100%".equals(progress.getText().toString()));
        assertEquals("100%", progress.getText().toString());
        // The firmware the band received must equal the server's file byte for byte.
        assertArrayEquals(Files.readAllBytes(new File("stubs/server-data/files/k6File/firmware/YD618_1.0.6.bin").toPath()),
                band.k6().firmware());
    }

    @Test
    public void withoutAStoredBandVersionTheCheckEnds() throws Exception {
        OlderScreensHost.start();
        OlderScreensHost.link();
        // With no bound type or stored version set in this test, the tip text stays empty.
        YDOtaActivity activity = Robolectric.buildActivity(YDOtaActivity.class).setup().get();
        assertEquals("", ((TextView) activity.findViewById(R.id.ota_update_tip)).getText().toString());
    }
}
