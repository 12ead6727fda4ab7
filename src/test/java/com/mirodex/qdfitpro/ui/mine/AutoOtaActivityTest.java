package com.mirodex.qdfitpro.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.widget.TextView;

import app.cyvefen.DevicePrefs;

import band.Band;
import band.BandInstaller;

import server.AppServer;

import com.jalrarel.main.MainService;
import com.mirodex.qdfitpro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * J49 bulk OTA: a band advertising as "K19" is found by the scan, flashed with the firmware asset
 * through the Realtek DFU stand-in to the end, and its MAC is kept so that it is not flashed again.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoOtaActivityTest {

    @Test
    public void flashesTheK19ItFindsAndKeepsItsMac() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        BandInstaller.install(context);
        shadowOf(((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()
                .getRemoteDevice(Band.ADDRESS)).setName("K19");
        Robolectric.setupService(MainService.class);

        AutoOtaActivity screen = Robolectric.setupActivity(AutoOtaActivity.class);
        // the title says "done" only until the screen scans again: the kept MAC and the log stay
        AppServer.await(() -> DevicePrefs.readStringPreference(context, "test_auto_ota", "").contains(Band.ADDRESS));

        assertEquals("升级成功Mac:" + Band.ADDRESS + ",--> ", ((TextView) screen.findViewById(R.id.tv_auto_ota)).getText().toString());
        assertEquals(0, screen.pendingDevices.size());                  // the next scan skips the done band
    }
}
