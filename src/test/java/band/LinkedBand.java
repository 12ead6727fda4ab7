package band;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Looper;


import com.clj.fastble.data.BleDevice;
import com.jalrarel.main.MainService;

import ble.link.BleLinker;
import ble.link.SessionQueue;
import ble.link.TransferQueue;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import java.time.Duration;

/**
 * The band stand-in, linked to the app as the scan screen links a band (J3): MainService connects to
 * it through FastBle, sets the MTU and turns its notifications on.
 */
public final class LinkedBand {

    private LinkedBand() {
    }

    public static Band link() throws Exception {
        return link(Band.FIRMWARE);
    }

    /** Links a band that runs this firmware version. */
    public static Band link(String firmware) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        stopSendWorkers();
        Band band = BandInstaller.install(context, firmware);
        MainService service = Robolectric.setupService(MainService.class);
        BluetoothDevice device = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE))
                .getAdapter().getRemoteDevice(Band.ADDRESS);
        service.connectDevice(new BleDevice(device, band.scanResult(device).getScanRecord().getBytes()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return band;
    }

    /**
     * As in a new process of the app: no send worker of an earlier test is left spinning on a write
     * callback that test's looper never ran; it would hold this test's requests, or send each twice
     * beside the worker this test starts. The link sets the linker's mode again. Nor is the linker
     * connected before this test's link comes up, so sends made before it are dropped as in the app;
     * the field is set, not setConnected, which would call the earlier test's state listener.
     */
    public static void stopSendWorkers() throws Exception {
        BleLinker.getInstance().setMode(0);
        BleLinker.getInstance().setStatus(0);
        field(BleLinker.class, "connected").setBoolean(BleLinker.getInstance(), false);
        for (Thread worker : Thread.getAllStackTraces().keySet()) {
            // by name: an earlier test may have run in another sandbox, whose classes these are not
            Class<?> queue = worker.getClass().getEnclosingClass();
            if (queue != null && (queue.getName().equals(SessionQueue.class.getName())
                    || queue.getName().equals(TransferQueue.class.getName()))) {
                Object owner = field(worker.getClass(), "this$0").get(worker);
                field(queue, "workerThread").set(owner, null);
                field(queue, "running").set(owner, false);
                worker.join(2000);
            }
        }
        field(SessionQueue.class, "instance").set(null, null);
        field(TransferQueue.class, "instance").set(null, null);
    }

    private static Field field(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
