/*
 * Holds a mutable record of one Bluetooth GATT event: the connection handle, the characteristic or
 * descriptor it concerns, and its status, new-state and signal-strength integers. Each value is
 * set and read through plain accessors, with no checks and no links between fields.
 */
package wearable.gatt;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

class GattConnectionState {
    /**
     * References start null, so a getter returns null until its setter has run.
     */
    private BluetoothGatt gatt = null;
    private BluetoothGattCharacteristic characteristic = null;
    private BluetoothGattDescriptor descriptor = null;

    /**
     * Integers start at 0, so a getter returns 0 before its setter runs, and a caller cannot tell
     * that from a real 0.
     */
    private int status = 0;
    private int newState = 0;
    private int rssi = 0;

    public void setGatt(BluetoothGatt gatt) {
        this.gatt = gatt;
    }

    public BluetoothGatt getGatt() {
        return gatt;
    }

    public int getNewState() {
        return newState;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setDescriptor(BluetoothGattDescriptor descriptor) {
        this.descriptor = descriptor;
    }

    public void setCharacteristic(BluetoothGattCharacteristic characteristic) {
        this.characteristic = characteristic;
    }

    public BluetoothGattDescriptor getDescriptor() {
        return descriptor;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public void setNewState(int newState) {
        this.newState = newState;
    }

    public BluetoothGattCharacteristic getCharacteristic() {
        return characteristic;
    }

    @Override
    public String toString() {
        // Prints only the UUID of the characteristic and descriptor, or null for whichever one is
        // unset.
        return "BluetoothGatt=" + gatt
                + "\nCharacteristic=" + (characteristic == null ? null : characteristic.getUuid())
                + "\nDescriptor=" + (descriptor == null ? null : descriptor.getUuid())
                + "\nStatus=" + status + ", "
                + "NewState=" + newState + ", "
                + "Rssi=" + rssi;
    }

    public int getStatus() {
        return status;
    }
}
