/*
 * Callback contract for GATT events on a wearable connection: characteristic writes, notifications
 * and notification reads, descriptor writes and notifications, RSSI, MTU, service discovery, bond
 * state and received data. Each callback gets the BluetoothGatt it came from, and all but
 * onCharacteristicNotify also get a status code.
 */
package wearable.gatt;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

public interface WearableListener {

    public abstract void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic charx, int status);

    public abstract void onCharacteristicNotify(BluetoothGatt gatt, BluetoothGattCharacteristic charx);

    public abstract void onCharacteristicNotifyRead(BluetoothGatt gatt, BluetoothGattCharacteristic charx, int status);

    public abstract void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor desc, int status);

    public abstract void onDescriptorNotify(BluetoothGatt gatt, BluetoothGattDescriptor desc, int status);

    public abstract void onRssiRead(BluetoothGatt gatt, int status);

    public abstract void onMtuChanged(BluetoothGatt gatt, int status);

    /**
     * Takes a serviceState as well as status, unlike the two-argument onServicesDiscovered in
     * WearableProfile.
     */
    public abstract void onServicesDiscovered(BluetoothGatt gatt, int serviceState, int status);

    public abstract void onBondStateChange(BluetoothGatt gatt, int status, int bondState);

    public abstract void onDataReceived(BluetoothGatt gatt, int flag, int status);
}
