/*
 * Stand-in for the MediaTek wearable SDK's WearableListener (com.mediatek.wearable), written for this
 * project: the SDK is a device library that no registry serves. WearableManager tells its registered
 * listeners of a new remote device and of each change of the connection state.
 */
package com.mediatek.wearable;

import android.bluetooth.BluetoothDevice;

public interface WearableListener {

    void onDeviceChange(BluetoothDevice device);

    void onConnectChange(int oldState, int newState);

    void onDeviceUpdated(BluetoothDevice device);

    void onStatusUpdate(int newState);
}
