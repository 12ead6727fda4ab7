/*
 * Walks from the device tab's QR card list to the payment card screen and picks a 300x300 picture
 * through the album choice. It expects the qrcode_recognition_fail toast. Pressing send afterwards
 * must only show first_select_qrcode_tips, and the band must hold nothing under 0x0A, the key that
 * QRCodeSelectActivityTest expects the payment card file under.
 */
package com.mirodex.qdfitpro.ui.device.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.mirodex.qdfitpro.DeviceTabScreens;
import com.mirodex.qdfitpro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * J39: a payment card picture in which ZXing finds no QR code is refused, and nothing is sent.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MoneyQRCodePushActivityTest {

    @Test
    public void aPictureWithoutAQrCodeIsRefused() throws Exception {
        DeviceTabScreens.open();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // DeviceTabScreens.row and DeviceTabScreens.click each return the activity that the tap
        // started, so the chain reaches the payment screen.
        QRCodeSelectActivity cards = DeviceTabScreens.row(R.id.miv_device_qrcode_settings, QRCodeSelectActivity.class);
        MoneyQRCodePushActivity screen = DeviceTabScreens.click(cards, cards.findViewById(R.id.rl_choice_alipay), MoneyQRCodePushActivity.class);
        DeviceTabScreens.tap(screen.findViewById(R.id.rl_choice_album));
        DeviceTabScreens.pickImage(screen, DeviceTabScreens.picture(300, 300));
        assertEquals(screen.getString(R.string.qrcode_recognition_fail), ShadowToast.getTextOfLatestToast());

        DeviceTabScreens.tap(screen.findViewById(R.id.btn_custom_dial_send));
        // Three seconds of idling give any send that had started the time to reach the band before
        // the absence of a file is checked.
        DeviceTabScreens.idle(3000);
        assertEquals(screen.getString(R.string.first_select_qrcode_tips), ShadowToast.getTextOfLatestToast());
        assertNull(DeviceTabScreens.band.file(0x0A));
    }
}
