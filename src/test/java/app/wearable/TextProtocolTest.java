/*
 * Installs a fake transport in WearableManager that turns outgoing frames into strings and reports
 * connection changes back at once, then sets the protocol mode to 2. It checks the frames the app
 * sends on connect and on sendDeviceInfo, then feeds an incoming step record and waits until it is
 * stored and the next request goes out. The second test calls BleCommandReceiver directly and
 * reads the heart-rate store. The static protocol mode and the transport are restored in finally,
 * because the singletons outlive the test.
 */
package app.wearable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Looper;
import android.os.SystemClock;

import com.mediatek.wearable.WearableManager;
import com.mirodex.qdfitpro.bean.greendao.HeartRateBean;
import com.mirodex.qdfitpro.bean.greendao.StepBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.ble.command.BleCommandManager;
import app.ble.command.BleCommandReceiver;
import app.dao.BeanStoreRegistry;

/**
 * J63: a MediaTek watch (protocol mode 2) played through the wearable SDK's transport. The app's text
 * commands go out through MT2511Controller, and a step record that the watch sends back is parsed by
 * BleCommandReceiver into a StepBean, after which the next block is asked for.
 */
@RunWith(RobolectricTestRunner.class)
public class TextProtocolTest {

    @Test
    public void textCommandsReachTheWatchAndItsStepRecordIsStored() throws Exception {
        WearableManager manager = WearableManager.getInstance();
        List<String> sent = new CopyOnWriteArrayList<>();
        // connect reports STATE_CONNECTED back at once, so whatever listens for the connection
        // runs during the connect call.
        manager.setTransport(new WearableManager.Transport() {
            @Override public void connect(BluetoothDevice device) { manager.onConnectionStateChange(WearableManager.STATE_CONNECTED); }
            @Override public void disconnect() { manager.onConnectionStateChange(WearableManager.STATE_NONE); }
            // Frames are decoded as UTF-8 because this protocol sends plain text.
            @Override public void send(byte[] frame) { sent.add(new String(frame, StandardCharsets.UTF_8)); }
        });
        // The current mode is saved so that finally can put back the static field, which every
        // later test sees.
        int mode = BleCommandManager.getInstance().getProtocolMode();
        BleCommandManager.protocolMode = 2;                       // the bound device is a MediaTek watch
        try {
            // Called only to create the controller before the connection comes up, so the connect
            // handshake is sent.
            MT2511Controller.getInstance();
            manager.丨丨LLlI1(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:66"));
            manager.丨丨();
            assertEquals("ZXHD zxhd 0 0 4 17,1", sent.get(0));      // the controller's handshake on connect

            BleCommandManager.getInstance().sendDeviceInfo();        // call and SMS switches, both on by default
            assertEquals("ACME acme 0 0 8 31,2,1|1", sent.get(1));

            String record = "03,1,2023-11-14 09:30|1980|139|75";
            // The frame is a header carrying the record's length, 33 characters here, followed by
            // the record itself.
            manager.onDataReceived(("zxhd zxhd 0 " + record.length() + " " + record).getBytes(StandardCharsets.UTF_8));
            List<StepBean> steps = new ArrayList<>();
            // Each round drains the main looper, reloads the whole store and keeps only rows with
            // this time. The list is cleared first so rows are not counted twice, and the loop
            // ends once a row exists and a third frame has gone out, or after 10 seconds.
            for (long end = SystemClock.uptimeMillis() + 10_000; SystemClock.uptimeMillis() < end && (steps.isEmpty() || sent.size() < 3); Thread.sleep(20)) {
                shadowOf(Looper.getMainLooper()).idle();
                steps.clear();
                for (StepBean step : BeanStoreRegistry.getInstance().getStepStore().loadAll()) {
                    if ("2023-11-14 09:30".equals(step.getTime())) {
                        steps.add(step);
                    }
                }
            }
            assertEquals(1, steps.size());
            assertEquals(1980, steps.get(0).getDayStep());
            // The record's distance field of 139 is stored as 13.9.
            assertEquals(13.9f, steps.get(0).getDayDistance(), 0.01f);
            assertEquals(30, steps.get(0).getMinute());
            assertTrue(sent.contains("ACME acme 0 0 4 03,3"));      // the next block of steps is asked for
        } finally {
            manager.iIlLiL();
            // The transport is cleared so that later tests do not send into this test's list.
            manager.setTransport(null);
            BleCommandManager.protocolMode = mode;
        }
    }

    @Test
    public void heartRateRecordsAreStoredWhetherSentOrAskedFor() {
        // One pushed command carries two readings, 72 at 10:00 and 0 at 10:05; the GET command is
        // the answer to a request and carries 80 at 11:00.
        BleCommandReceiver.getInstance().receiveCommand("05,1,2023-11-14 10:00|72|2023-11-14 10:05|0");
        BleCommandReceiver.getInstance().receiveCommand("GET,4,2023-11-14 11:00|80");
        List<String> stored = new ArrayList<>();
        for (HeartRateBean heart : BeanStoreRegistry.getInstance().getHeartRateStore().loadAll()) {
            // The store is shared with other tests, so only this day's rows are compared.
            if (heart.getTime().startsWith("2023-11-14")) {
                stored.add(heart.getTime() + "|" + heart.getHeartbeat());
            }
        }
        // a count of 0 is no reading
        assertEquals(List.of("2023-11-14 10:00|72", "2023-11-14 11:00|80"), stored);
    }
}
