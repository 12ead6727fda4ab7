/*
 * Stand-in for FastBle's BleReadCallback (com.clj.fastble), written for this project: FastBle is not served by a
 * registry. The answer to a characteristic read. BleManager calls it on the main thread.
 */
package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

public abstract class BleReadCallback {

    public abstract void onReadSuccess(byte[] data);

    public abstract void onReadFailure(BleException exception);
}
