/*
 * Two tests share openCards, which opens the device tab, grants camera and storage permissions and
 * opens the QR card list. Each test chooses a card row, taps the album choice and picks a picture
 * that qrPicture makes from a text. DeviceTabScreens.sendWhole is then given the band key and the
 * file path from WatchFaceImageWriter: 0x09 with qrCodePath for the plain card, and 0x0A with
 * moneyQrCodePath for the payment card. qrPicture draws a ZXing matrix pixel by pixel and writes
 * it as a PNG in the cache directory.
 */
package com.mirodex.qdfitpro.ui.device.settings;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.mirodex.qdfitpro.DeviceTabScreens;
import com.mirodex.qdfitpro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import app.ota.WatchFaceImageWriter;

/**
 * J39: from the device tab's QR cards, a picked 300x300 picture is sent as the card, and a payment
 * card is read with ZXing, drawn again with its logo and sent.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QRCodeSelectActivityTest {

    private QRCodeSelectActivity openCards() throws Exception {
        DeviceTabScreens.open();
        // The permissions are granted before the card screens open, so the album choice can go
        // ahead.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return DeviceTabScreens.row(R.id.miv_device_qrcode_settings, QRCodeSelectActivity.class);
    }

    @Test
    public void theCardPictureArrivesWholeOnTheBand() throws Exception {
        QRCodeSelectActivity cards = openCards();
        // rl_choice_rna leads to QRCodePushActivity, the plain card screen, whereas
        // rl_choice_alipay in the next test leads to MoneyQRCodePushActivity.
        QRCodePushActivity screen = DeviceTabScreens.click(cards, cards.findViewById(R.id.rl_choice_rna), QRCodePushActivity.class);
        DeviceTabScreens.tap(screen.findViewById(R.id.rl_choice_album));
        DeviceTabScreens.pickImage(screen, qrPicture("https://example.org/card"));

        // sendWhole checks the band against the file the app wrote, under key 0x09.
        DeviceTabScreens.sendWhole(screen, 0x09, new File(WatchFaceImageWriter.qrCodePath));
    }

    @Test
    public void thePaymentCardIsReadDrawnAgainAndArrivesWhole() throws Exception {
        QRCodeSelectActivity cards = openCards();
        MoneyQRCodePushActivity screen = DeviceTabScreens.click(cards, cards.findViewById(R.id.rl_choice_alipay), MoneyQRCodePushActivity.class);
        DeviceTabScreens.tap(screen.findViewById(R.id.rl_choice_album));
        DeviceTabScreens.pickImage(screen, qrPicture("https://example.org/pay"));

        DeviceTabScreens.sendWhole(screen, 0x0A, new File(WatchFaceImageWriter.moneyQrCodePath));
    }

    /** A 300x300 picture holding a QR code of the text. */
    static File qrPicture(String text) throws Exception {
        // QRCodeWriter scales the code, quiet zone included, to the requested 300x300. Each matrix
        // cell therefore maps to exactly one pixel of the bitmap below.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                // Set bits are drawn black and clear bits white, which gives ZXing full contrast
                // when the app reads the picture back.
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        // The file name is fixed, so each call overwrites the last picture; each test makes only
        // one.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "qr.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality of 100, so the saved pixels match the matrix
            // exactly.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
