package band;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The band stand-in at the Android BLE level, until the app's own link classes are in the build: a
 * scan finds it as the app's filter wants it, a GATT link connects, and a battery query frame as
 * BleDataSync builds it (L1 header + SET_CONFIG / KEY_REQUEST_BAT / KEY_READ) gets the answer frame.
 */
@RunWith(RobolectricTestRunner.class)
public class BandLinkTest {

    @Test
    public void scanConnectAndAnswerABatteryQuery() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        BandInstaller.install(context);
        BluetoothAdapter adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();

        List<ScanResult> found = new ArrayList<>();
        adapter.getBluetoothLeScanner().startScan(new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                found.add(result);
            }
        });
        assertEquals(1, found.size());
        assertEquals(Band.NAME, found.get(0).getDevice().getName());
        byte[] maker = found.get(0).getScanRecord().getManufacturerSpecificData().valueAt(0);
        assertEquals("5a58", String.format("%02x%02x", maker[0], maker[1]));   // BitUtil.getCompanyCode("ZX")

        ByteArrayOutputStream notified = new ByteArrayOutputStream();
        int[] state = {0};
        BluetoothGatt gatt = found.get(0).getDevice().connectGatt(context, false, new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                state[0] = newState;
            }

            @Override
            public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value) {
                notified.write(value, 0, value.length);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(BluetoothProfile.STATE_CONNECTED, state[0]);
        gatt.discoverServices();
        BluetoothGattCharacteristic notify = gatt.getService(Band.SERVICE).getCharacteristic(Band.NOTIFY);
        gatt.setCharacteristicNotification(notify, true);
        BluetoothGattDescriptor cccd = notify.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
        cccd.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        gatt.writeDescriptor(cccd);

        BluetoothGattCharacteristic write = gatt.getService(Band.SERVICE).getCharacteristic(Band.WRITE);
        write.setValue(new byte[]{(byte) 0xDF, 0x01, 0x00, 0x03, (byte) 0xE5, (byte) 0x9E, 0x02, 0x03, 0x10});
        gatt.writeCharacteristic(write);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));

        assertArrayEquals(new byte[]{(byte) 0xDF, 0x11, 0x00, 0x04, 0x69, 0x7E, 0x02, 0x03, 0x10, 80}, notified.toByteArray());
    }
}
