/*
 * Stand-in for FastBle's BleDevice (com.clj.fastble), written for this project: FastBle is not served
 * by a registry. One scanned or connected LE device: the Android BluetoothDevice and the raw
 * advertisement record it was found with. Two BleDevices are equal when their MAC addresses are.
 * The public field custom is one that this app's copy of the library carried (the scan code sets it).
 */
package com.clj.fastble.data;

import android.bluetooth.BluetoothDevice;

public class BleDevice {

    public String custom;
    private final BluetoothDevice device;
    private final byte[] scanRecord;

    public BleDevice(BluetoothDevice device, byte[] scanRecord) {
        this.device = device;
        this.scanRecord = scanRecord;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public byte[] getScanRecord() {
        return scanRecord;
    }

    public String getName() {
        return device == null ? null : device.getName();
    }

    public String getMac() {
        return device == null ? null : device.getAddress();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BleDevice && getMac() != null && getMac().equals(((BleDevice) o).getMac());
    }

    @Override
    public int hashCode() {
        return getMac() == null ? 0 : getMac().hashCode();
    }
}
