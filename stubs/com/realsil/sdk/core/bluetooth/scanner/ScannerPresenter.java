/*
 * Stand-in for the Realtek SDK's ScannerPresenter (com.realsil.sdk.core), written for this project: the
 * SDK is a device library that no registry serves. It hands the scan on to the app's own LE scanner
 * (scan.BluetoothScannerImpl, Android's BluetoothLeScanner) and gives each advertisement to the caller's
 * callback as an app.ble.scan.ScanResult. Its members keep the stripped names the caller
 * (app.ota.scan.BleOtaScanner) uses.
 */
package com.realsil.sdk.core.bluetooth.scanner;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import app.ble.scan.ScanCallback;
import app.ble.scan.ScanResult;
import scan.BluetoothScannerImpl;

public class ScannerPresenter {

    private final Context context;
    private final ScanCallback callback;
    private ScannerParams params;
    private BluetoothScannerImpl scanner;

    public ScannerPresenter(Context context, ScannerParams params, ScanCallback callback) {
        this.context = context;
        this.params = params;
        this.callback = callback;
    }

    /** Prepares the scanner; scanning starts with lI丨lii(true). */
    public void lIi丨I() {
        if (scanner == null) {
            scanner = new BluetoothScannerImpl(context, (device, rssi, record) ->
                    callback.onScanResult(new ScanResult(device, device.getName(), rssi, true, true, record)));
        }
    }

    /** The settings of the next scan. */
    public void 丨lL(ScannerParams params) {
        this.params = params;
    }

    /** Starts (true) or stops (false) the scan; false when Bluetooth is off and a start was asked. */
    public boolean lI丨lii(boolean start) {
        lIi丨I();
        if (!start) {
            scanner.stopScan();
            callback.onScanStopped();
            return true;
        }
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            return false;
        }
        scanner.startScan();
        return true;
    }

    /** Stops the scan and lets the scanner go. */
    public void LlLI1() {
        if (scanner != null) {
            scanner.stopScan();
            scanner = null;
        }
    }
}
