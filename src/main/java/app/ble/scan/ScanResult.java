/*
 * Holds one BLE scan hit: the device, its name, signal strength and flags, plus the advertisement
 * bytes parsed into a ScanRecord. Setting the bytes reparses them and sets hasTargetService when
 * the parsed UUID list contains UuidUtils.TARGET_SERVICE_UUID. Equality and hashing use only the
 * device address, so results from the same device match in sets and maps.
 */
package app.ble.scan;

import android.bluetooth.BluetoothDevice;

import uuid.UuidUtils;

public class ScanResult {

    public BluetoothDevice device;
    public String deviceName;
    public int rssi;
    public boolean connectable;
    public boolean hasTargetService;
    public boolean legacy;
    public ScanRecord scanRecord;
    public byte[] scanRecordBytes;

    public ScanResult(BluetoothDevice device,
                      String deviceName,
                      int rssi,
                      boolean connectable,
                      boolean legacy,
                      byte[] scanRecordBytes) {
        this.device = device;
        this.deviceName = deviceName;
        this.rssi = rssi;
        this.connectable = connectable;
        this.legacy = legacy;
        this.setScanRecordBytes(scanRecordBytes);
    }

    public void setScanRecordBytes(byte[] scanRecordBytes) {
        this.scanRecordBytes = scanRecordBytes;
        this.scanRecord = ScanRecord.parse(scanRecordBytes);
        // When the bytes are null or parse to no UUID list, hasTargetService keeps its previous
        // value.
        if (this.scanRecord != null && this.scanRecord.getServiceUuids() != null) {
            this.hasTargetService = this.scanRecord.getServiceUuids().contains(UuidUtils.TARGET_SERVICE_UUID);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if(obj instanceof ScanResult) {
            ScanResult result = (ScanResult) obj;
            // Only the addresses are compared; a null device on either side throws.
            return this.device.getAddress().equals(result.device.getAddress());
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        return this.device.getAddress().hashCode();
    }

    /**
     * Returns the raw advertisement data for the device.
     */
    public byte[] getScanRecordBytes() {
        return scanRecordBytes;
    }

    /**
     * Returns the remote Bluetooth device object.
     */
    public BluetoothDevice getDevice() {
        return device;
    }

    // 获取 deviceName
    public String getDeviceName() {
        return deviceName;
    }
}
