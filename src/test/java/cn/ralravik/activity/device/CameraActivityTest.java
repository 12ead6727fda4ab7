/*
 * Checks that a shutter press from the linked band makes the camera screen save a picture.
 * OlderScreensHost starts the server and band and links the band, then the camera activity is
 * built and shown. The test counts the files in the public Pictures directory before and after the
 * press and checks the stored last-file type.
 */
package cn.ralravik.activity.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.hardware.Camera;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;

import app.common.util.PreferenceStore;
import band.Band;
import cn.ralravik.OlderScreensHost;

/** J60: the band's shutter takes a picture in the older camera screen. */
@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {

    @Test
    public void theBandsShutterTakesAPicture() throws Exception {
        Band band = OlderScreensHost.start();
        OlderScreensHost.link();
        // Registers a camera with Robolectric so the screen has one to open.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());                // the phone's back camera
        // visible() also makes the activity's window visible, beyond what setup() does.
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).setup().visible().get();
        OlderScreensHost.idle();
        // Read after idling, so the mode setting has already been delivered to the band.
        assertEquals(1, band.k6().setting(117)[0]);                             // the band is in camera mode
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The directory may not exist before the first picture. It then counts as empty.
        int before = pictures.exists() ? pictures.list().length : 0;

        band.k6().press(15);                                                  // the shutter
        // Runs the main-thread work the press caused, including saving the picture.
        OlderScreensHost.idle();
        assertEquals(before + 1, pictures.list().length);
        assertEquals(1, PreferenceStore.getInstance().getLastImgFileType());  // a picture, shown as the thumbnail
        assertTrue(pictures.list()[0].startsWith("IMG_"));
    }
}
