/*
 * Composes a custom watch face through its dialogs and checks that the file the app writes reaches
 * the band unchanged as file 0x01. Native graphics mode makes the bitmaps drawn while cropping and
 * composing hold real pixels. Camera and storage permissions are granted up front so the picture
 * chooser runs without a prompt.
 */
package com.mirodex.qdfitpro.ui.device.settings;

import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;

import com.mirodex.qdfitpro.DeviceTabScreens;
import com.mirodex.qdfitpro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import app.ota.WatchFaceImageWriter;
import band.Band;

/**
 * J36: from the device tab's watch faces, the square custom dial takes a picked and cropped
 * background, a digital style and the step component; the watchface.bin that the app writes
 * arrives whole on the band.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CustomDialActivityTest {

    @Test
    public void theComposedFaceArrivesWholeOnTheBand() throws Exception {
        Band band = DeviceTabScreens.open();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DialPushGridActivity grid = DeviceTabScreens.row(R.id.miv_device_watch_face_settings, DialPushGridActivity.class);
        CustomDialActivity screen = DeviceTabScreens.click(grid, grid.findViewById(R.id.base_right_btn), CustomDialActivity.class);

        DeviceTabScreens.tap(screen.findViewById(R.id.rl_choice_image_item));
        DeviceTabScreens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_dial_pop_select_bg));
        DeviceTabScreens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_album));
        // The picked picture is 480 by 600, not square, so it has to be cropped before it becomes
        // the background.
        DeviceTabScreens.pickImage(screen, DeviceTabScreens.picture(480, 600));

        DeviceTabScreens.tap(screen.findViewById(R.id.rl_choice_clock_digital));
        // The second entry in the style dialog's list is taken as the digital style.
        DeviceTabScreens.tap(((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rv_dial_custom_pop_bg)).getChildAt(1));
        DeviceTabScreens.tap(screen.findViewById(R.id.rl_choice_clock_components));
        Dialog components = ShadowDialog.getLatestDialog();
        DeviceTabScreens.tap(components.findViewById(R.id.ll_dial_control_dialSelect0));
        // The components dialog is dismissed by hand once the first component is selected, before
        // the send button is pressed on the screen.
        components.dismiss();

        File face = new File(WatchFaceImageWriter.watchFacePath);
        screen.findViewById(R.id.btn_custom_dial_send).performClick();
        DeviceTabScreens.waitFor(() -> band.file(0x01) != null);
        // The band's file 0x01 must equal, byte for byte, the watch face file the app wrote at
        // that path.
        assertArrayEquals(Files.readAllBytes(face.toPath()), band.file(0x01));
    }
}
