/*
 * Starts an OTA run through OtaManager's builder with a firmware asset and a listener, then drives
 * the main looper until the listener reports the end. The listener records every progress value,
 * and the run counts as passed only when onFinish was called and the last recorded progress is
 * 100.
 */
package app.ota;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import app.data.IntPair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * J49 bulk OTA as AutoOtaActivity starts it: the firmware asset, read by the image task factory, is
 * flashed through the Realtek DFU stand-in to 100 % and reported finished.
 */
@RunWith(RobolectricTestRunner.class)
public class OtaManagerTest {

    @Test
    public void theFirmwareAssetIsFlashedToTheEnd() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        List<Float> progress = new ArrayList<>();
        boolean[] finished = {false};
        OtaManager.Builder builder = OtaManager.newBuilder(context);
        // Work mode 0 is set before build(), which starts the run with this configuration.
        builder.setWorkMode(0);
        builder.setInternalPath("C8:5A:58:00:00:01", "ota/ota_no_alipay.bin").setListener(new OtaManager.FileListListener() {
            @Override
            public void onFilesPrepared(List<IntPair> files) {
            }

            @Override
            public void onProgress(float percent, int file, int files) {
                // Progress arrives as a float percent; the file index and file count are ignored
                // here.
                progress.add(percent);
            }

            @Override
            public void onError(int state) {
            }

            @Override
            public void onFail(int state, String message) {
            }

            @Override
            public void onFinish() {
                finished[0] = true;
            }
        });
        builder.build();
        // The loop polls up to 200 times, draining the main looper and sleeping 10 ms each round,
        // so steps posted from other threads get to run; it stops as soon as onFinish has fired.
        for (int i = 0; i < 200 && !finished[0]; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertTrue(finished[0]);
        // The last recorded value must be exactly 100, not merely close to it.
        assertEquals(100f, progress.get(progress.size() - 1), 0f);
    }
}
