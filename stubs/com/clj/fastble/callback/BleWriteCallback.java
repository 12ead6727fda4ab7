/*
 * Stand-in for FastBle's BleWriteCallback (com.clj.fastble), written for this project: FastBle is not served by a
 * registry. The answer to a characteristic write, once per packet sent (current of total, and the bytes of that packet). BleManager calls it on the main thread.
 */
package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

public abstract class BleWriteCallback {

    public abstract void onWriteSuccess(int current, int total, byte[] justWrite);

    public abstract void onWriteFailure(BleException exception);
}
