/*
 * Runs the device tab's firmware check against server data, once with a band on an older version
 * and once with a band already on 1.0.4. The first case waits in turn for the confirm dialog, then
 * the download and flashing, and finally checks the progress dialog, the shown version and the
 * saved file. The second case only waits for the newest-version message.
 */
package com.mirodex.qdfitpro.ui.device.settings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.TextView;

import com.mirodex.qdfitpro.DeviceTabScreens;
import com.mirodex.qdfitpro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import app.cyvefen.FileUtil;

/**
 * J34: from the device tab, the firmware check finds the server's newer firmware for the band; once
 * confirmed, the file is downloaded with progress and flashed through the Realtek DFU stand-in to the end.
 * A band that already runs the server's firmware is told it has the newest.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceFirmwareSettingsTest {

    @Test
    public void theNewerFirmwareIsDownloadedAndFlashedToTheEnd() throws Exception {
        DeviceTabScreens.open();
        DeviceFirmwareSettings screen = DeviceTabScreens.row(R.id.device_update, DeviceFirmwareSettings.class);
        screen.findViewById(R.id.ble_update_button).performClick();
        // The server check finishes in the background, so the test waits until a showing dialog
        // with a right button exists before confirming it.
        DeviceTabScreens.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_right_btn) != null);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_right_btn).performClick();

        TextView status = screen.findViewById(R.id.version_update_status);
        DeviceTabScreens.waitFor(() -> status.getText().toString().equals(screen.getString(R.string.ble_update_successful)));
        // Once the status reads successful, the latest dialog is the progress dialog. It must end
        // at 100% with all 512 bytes counted.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertEquals("100%", ((TextView) progress.findViewById(R.id.tv_dialog_percent)).getText().toString());
        assertEquals("512B/512B", ((TextView) progress.findViewById(R.id.tv_dialog_size)).getText().toString());
        // The version shown moves to the server's 1.0.4 once flashing ends.
        assertEquals("1.0.4", ((TextView) screen.findViewById(R.id.ble_version)).getText().toString());
        // The copy the app saved, under the name BAND11.0.4.bin, must match the server's file byte
        // for byte.
        assertArrayEquals(Files.readAllBytes(new File("stubs/server-data/files/fota/BAND1_1.0.4.bin").toPath()),
                Files.readAllBytes(new File(FileUtil.getFwOtaPath(screen, "BAND11.0.4.bin")).toPath()));
    }

    @Test
    public void aBandThatRunsTheServersFirmwareHasTheNewest() throws Exception {
        // The band reports 1.0.4, the same version the server offers, so the check ends in the
        // newest-version text and the shown version stays 1.0.4.
        DeviceTabScreens.open("1.0.4");
        DeviceFirmwareSettings screen = DeviceTabScreens.row(R.id.device_update, DeviceFirmwareSettings.class);
        screen.findViewById(R.id.ble_update_button).performClick();
        TextView progress = screen.findViewById(R.id.tv_progress);
        DeviceTabScreens.waitFor(() -> progress.getText().toString().equals(screen.getString(R.string.newest_version)));
        assertEquals("1.0.4", ((TextView) screen.findViewById(R.id.ble_version)).getText().toString());
    }
}
