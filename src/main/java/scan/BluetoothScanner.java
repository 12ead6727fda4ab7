package scan;

import android.bluetooth.BluetoothDevice;

/**
 * A Bluetooth LE scan that reports every advertisement it sees to its listener.
 */
public interface BluetoothScanner {

    void startScan();

    void stopScan();

    interface ScanListener {
        void onDeviceFound(BluetoothDevice device, int rssi, byte[] scanRecord);
    }
}
