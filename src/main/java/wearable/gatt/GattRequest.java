/*
 * Holds one GATT read or write aimed at either a characteristic or a descriptor, and issues it on
 * the stored connection when execute is called.
 */
package wearable.gatt;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.util.Log;

class GattRequest {
    private int action;
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic characteristic;
    private BluetoothGattDescriptor descriptor;

    /**
     * Each constructor sets one target and leaves the other null, and execute uses that to choose
     * a branch.
     */
    public GattRequest(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int action) {
        this.action = action;
        this.gatt = gatt;
        this.characteristic = characteristic;
    }

    public GattRequest(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int action) {
        this.action = action;
        this.gatt = gatt;
        this.descriptor = descriptor;
    }

    /**
     * Checks the characteristic before the descriptor. Action 1 reads and action 2 writes, so
     * action 2 with a descriptor calls writeDescriptor, while any other action does nothing.
     */
    public void execute() {
        Log.d("[wearable]GattRequest", "excuteRequest, action=" + action);
        // action 1 reads, action 2 writes
        if (characteristic != null) {
            if (action == 1) {
                gatt.readCharacteristic(characteristic);
            } else if (action == 2) {
                gatt.writeCharacteristic(characteristic);
            }
        } else if (descriptor != null) {
            if (action == 1) {
                gatt.readDescriptor(descriptor);
            } else if (action == 2) {
                gatt.writeDescriptor(descriptor);
            }
        }
    }

}
