package app.ble.scan;

/**
 * Bluetooth LE scan callbacks. Scan results are reported using these callbacks.
 */
public abstract class ScanCallback {

    // Callback when a BLE advertisement has been found.
    public void onScanResult(ScanResult scanResult) {
    }

    // Callback when scan failed.
    public void onScanFailed(int errorCode) {
    }

    // Callback when scanning has stopped.
    public void onScanStopped() {
    }
}
