/*
 * Base for the Bluetooth roles, holding the listener, context, adapter and device. initialize
 * records in available whether a default adapter exists and is switched on. BluetoothClient calls
 * it at the end of its constructor.
 */
package bluetooth;

import util.log.Logger;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;

public abstract class BluetoothBase {

    /* ========================================
     * Attributes
     * ======================================== */

    public int state = 0;

    public BluetoothAdapter adapter;
    public BluetoothDevice device = null;
    public BluetoothListener listener;
    public Context context;

    public boolean available;

    /* ========================================
     * Constructor
     * ======================================== */

    public BluetoothBase(BluetoothListener listener) {
        this.listener = listener;
    }

    public void initialize() {

        Logger.verbose("initialize...");

        if (context != null) {
            final BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        }

        // available ends true only when an adapter exists and is enabled; on a device without
        // Bluetooth, adapter stays null.
        this.adapter = BluetoothAdapter.getDefaultAdapter();

        if (this.adapter == null) {

            Logger.error("BluetoothAdapter not initialized ");
            this.available = false;

        } else if (!this.adapter.isEnabled()) {

            Logger.error("Bluetooth is disabled ");
            this.available = false;

        } else {

            this.available = true;
        }
    }

}
