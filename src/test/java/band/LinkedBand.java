package band;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Looper;


import com.clj.fastble.data.BleDevice;
import com.jalrarel.main.MainService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The band stand-in, linked to the app as the scan screen links a band (J3): MainService connects to
 * it through FastBle, sets the MTU and turns its notifications on.
 */
public final class LinkedBand {

    private LinkedBand() {
    }

    public static Band link() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Band band = BandInstaller.install(context);
        MainService service = Robolectric.setupService(MainService.class);
        BluetoothDevice device = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE))
                .getAdapter().getRemoteDevice(Band.ADDRESS);
        service.connectDevice(new BleDevice(device, band.scanResult(device).getScanRecord().getBytes()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return band;
    }
}
