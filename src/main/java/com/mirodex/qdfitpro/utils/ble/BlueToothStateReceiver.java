/*
 * Turns Bluetooth adapter state-change broadcasts into calls on one listener, with one method for
 * each of four adapter states. The receiver does nothing until setListener stores a listener, and
 * a later call replaces it.
 */
package com.mirodex.qdfitpro.utils.ble;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives BluetoothAdapter.ACTION_STATE_CHANGED and tells its listener which state the adapter
 * went to.
 */
public class BlueToothStateReceiver extends BroadcastReceiver {
    private BluetoothStateListener listener;

    public void setListener(BluetoothStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Drops the broadcast when no listener is set or when the action is another one, so other
        // actions never reach the switch.
        if (listener == null || !BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
            return;
        }
        // A missing EXTRA_STATE reads as BluetoothAdapter.ERROR, which matches no case, so no
        // listener method is called.
        switch (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)) {
            case BluetoothAdapter.STATE_ON:
                listener.onBluetoothOn();
                break;
            case BluetoothAdapter.STATE_OFF:
                listener.onBluetoothOff();
                break;
            case BluetoothAdapter.STATE_TURNING_ON:
                listener.onTurningOn();
                break;
            case BluetoothAdapter.STATE_TURNING_OFF:
                listener.onTurningOff();
                break;
        }
    }

    public interface BluetoothStateListener {
        void onBluetoothOn();

        void onBluetoothOff();

        void onTurningOn();

        void onTurningOff();
    }
}
