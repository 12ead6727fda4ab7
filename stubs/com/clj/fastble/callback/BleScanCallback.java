/*
 * Stand-in for FastBle's BleScanCallback (com.clj.fastble), written for this project: FastBle is not served by a
 * registry. What a scan reports: its start, each new device once (onScanning), every advertisement (onLeScan) and the list at its end. BleManager calls it on the main thread.
 */
package com.clj.fastble.callback;

import com.clj.fastble.data.BleDevice;

import java.util.List;

public abstract class BleScanCallback {

    public abstract void onScanStarted(boolean success);

    public abstract void onScanning(BleDevice bleDevice);

    public abstract void onScanFinished(List<BleDevice> scanResultList);

    public void onLeScan(BleDevice bleDevice) {
    }
}
