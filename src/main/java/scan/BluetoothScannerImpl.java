/*
 * Keeps the scanner it started in a field, which blocks a second start and lets stopScan stop the
 * same scan and clear the field so a later startScan can run again.
 */
package scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;

/**
 * Scans through the adapter's BluetoothLeScanner. Starting while a scan runs, or with Bluetooth off,
 * does nothing; the listener gets each result with its raw advertisement record (empty when absent).
 */
public class BluetoothScannerImpl implements BluetoothScanner {

    private final Context context;
    private final ScanListener listener;
    private BluetoothLeScanner scanner;

    /**
     * The same callback object goes to startScan and stopScan, since stopping finds the scan by
     * its callback.
     */
    private final ScanCallback callback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            // A missing scan record becomes an empty array, so the listener never receives null.
            byte[] record = result.getScanRecord() == null ? new byte[0] : result.getScanRecord().getBytes();
            listener.onDeviceFound(result.getDevice(), result.getRssi(), record);
        }
    };

    public BluetoothScannerImpl(Context context, ScanListener listener) {
        // Holding the application context keeps a scanner from holding an activity alive.
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    @Override
    public void startScan() {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        // A non-null scanner means a scan is already running.
        if (scanner != null || adapter == null || !adapter.isEnabled() || adapter.getBluetoothLeScanner() == null) {
            return;
        }
        scanner = adapter.getBluetoothLeScanner();
        scanner.startScan(callback);
    }

    @Override
    public void stopScan() {
        if (scanner != null) {
            scanner.stopScan(callback);
            // Cleared so the next startScan begins a new scan.
            scanner = null;
        }
    }
}
