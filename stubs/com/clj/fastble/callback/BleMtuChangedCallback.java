/*
 * Stand-in for FastBle's BleMtuChangedCallback (com.clj.fastble), written for this project: FastBle is not served by a
 * registry. The answer to an MTU request. BleManager calls it on the main thread.
 */
package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

public abstract class BleMtuChangedCallback {

    public abstract void onSetMTUFailure(BleException exception);

    public abstract void onMtuChanged(int mtu);
}
