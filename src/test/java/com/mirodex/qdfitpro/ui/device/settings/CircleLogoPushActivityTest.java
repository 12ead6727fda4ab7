/*
 * Opens the device tab's logo row on a band marked round, which leads to CircleLogoPushActivity.
 * It picks a 480×560 album picture and sends the written logo file under code 0x08, checking that
 * it arrives whole. The file's length must equal one band screen of 16-bit pixels, with every line
 * padded to a multiple of four bytes.
 */
package com.mirodex.qdfitpro.ui.device.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;

import com.mirodex.qdfitpro.DeviceTabScreens;
import com.mirodex.qdfitpro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import app.cyvefen.DevicePrefs;
import app.ota.WatchFaceImageWriter;

/** J38 on a round band: the circle logo screen writes the logo at the band's screen size and it arrives whole. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CircleLogoPushActivityTest {

    @Test
    public void theLogoIsWrittenAtTheBandsScreenSize() throws Exception {
        DeviceTabScreens.open();
        Context context = RuntimeEnvironment.getApplication();
        // The camera and storage permissions are granted before the screen opens, so picking from
        // the album gets past its permission checks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DevicePrefs.setDeviceType2(context, 1);                  // a round band: the tab opens the circle logo screen
        CircleLogoPushActivity screen = DeviceTabScreens.row(R.id.miv_device_logo_settings, CircleLogoPushActivity.class);
        DeviceTabScreens.tap(screen.findViewById(R.id.rl_choice_album));
        // The picture's 480×560 size differs from the band's screen, so the length check below
        // only passes if the logo is written at the screen size.
        DeviceTabScreens.pickImage(screen, DeviceTabScreens.picture(480, 560));

        File logo = new File(WatchFaceImageWriter.logoPath);
        DeviceTabScreens.sendWhole(screen, 0x08, logo);
        // If the band's size was never stored, 240 by 284 is used.
        int width = Integer.parseInt(DevicePrefs.readStringPreference(context, "device_width", "240"));
        int height = Integer.parseInt(DevicePrefs.readStringPreference(context, "device_height", "284"));
        // Two bytes per pixel, rounded up to four bytes per line. With 240×284: (480+3)/4*4 = 480,
        // times 284 = 136320 bytes. A width of 241 gives (482+3)/4*4 = 484 bytes per line.
        assertEquals((width * 2 + 3) / 4 * 4 * height, logo.length());   // RGB565 lines padded to 4 bytes
    }
}
