package com.mirodex.qdfitpro.ui.device.settings;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.mirodex.qdfitpro.DeviceTabScreens;
import com.mirodex.qdfitpro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import app.ota.WatchFaceImageWriter;

/**
 * J38: from the device tab, the boot logo takes a picked picture cropped to the band's screen; once
 * the band has deleted its old logo, the logo.bin the app writes arrives whole under the logo key.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LogoPushActivityTest {

    @Test
    public void thePickedLogoArrivesWholeOnTheBand() throws Exception {
        DeviceTabScreens.open();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LogoPushActivity screen = DeviceTabScreens.row(R.id.miv_device_logo_settings, LogoPushActivity.class);
        DeviceTabScreens.tap(screen.findViewById(R.id.rl_choice_album));
        DeviceTabScreens.pickImage(screen, DeviceTabScreens.picture(480, 560));

        DeviceTabScreens.sendWhole(screen, 0x08, new File(WatchFaceImageWriter.logoPath));
    }
}
