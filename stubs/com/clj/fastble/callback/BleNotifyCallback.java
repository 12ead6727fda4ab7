/*
 * Stand-in for FastBle's BleNotifyCallback (com.clj.fastble), written for this project: FastBle is not served by a
 * registry. The answer to enabling notifications on a characteristic, then each value the device notifies. BleManager calls it on the main thread.
 */
package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

public abstract class BleNotifyCallback {

    public abstract void onNotifySuccess();

    public abstract void onNotifyFailure(BleException exception);

    public abstract void onCharacteristicChanged(byte[] data);
}
