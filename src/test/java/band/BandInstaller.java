package band;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;

import com.xuexiang.xui.XUI;

import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.io.File;
import java.io.IOException;
import java.util.TimeZone;

import butterknife.internal.DebouncingOnClickListener;
import app.ble.command.HealthDataParser;

/**
 * The host's part for the band stand-in (stubs/band/Band.java), used by the start and the tests: turns
 * Bluetooth on, puts the band's advertisement into Robolectric's LE scanner (also for a scan already
 * running), names its device, and hands every GATT link the app opens to it (its service, its notify
 * characteristic, its callback in front of the app's).
 */
public final class BandInstaller {

    private BandInstaller() {
    }

    public static Band install(Context context) throws IOException {
        return install(context, Band.FIRMWARE);
    }

    /** Installs a band that runs this firmware version. */
    public static Band install(Context context, String firmware) throws IOException {
        BluetoothAdapter adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        // the band's records are of today and the days before by the local clock: the tests run where it is
        // afternoon (15:00-15:59), so that a run just after midnight finds today's records too
        long utcHour = System.currentTimeMillis() / 3_600_000L % 24;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", 15 - utcHour)));
        // as in a new process of the app: the band's parser and XUI keep the first Application they were
        // made with, and a bound view's click debounce stays shut when a test ended right after a click
        ReflectionHelpers.setStaticField(HealthDataParser.class, "instance", null);
        XUI.init((Application) context.getApplicationContext());
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        Band band = new Band(new File(Band.DATA), firmware);
        BluetoothDevice device = adapter.getRemoteDevice(Band.ADDRESS);
        shadowOf(device).setName(Band.NAME);
        shadowOf(device).setGattConnectionInterceptor(gatt -> {
            ShadowBluetoothGatt shadow = shadowOf(gatt);
            shadow.addDiscoverableService(band.service());
            shadow.allowCharacteristicNotification(band.notifyCharacteristic());
            shadow.setGattCallback(band.link(gatt, shadow.getGattCallback()));
        });
        ScanResult result = band.scanResult(device);
        ShadowBluetoothLeScanner scanner = shadowOf(adapter.getBluetoothLeScanner());
        scanner.addScanResult(result);
        for (ScanCallback callback : scanner.getScanCallbacks()) {
            callback.onScanResult(android.bluetooth.le.ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
        return band;
    }
}
