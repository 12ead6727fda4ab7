/*
 * Pairs with one remote Bluetooth address on its own thread: run() resolves the device from the
 * default adapter, stops discovery, then requests bonding. The address is fixed at construction,
 * and the adapter is fetched lazily on the first run.
 */
package app.ble.command;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import java.lang.reflect.Method;
import java.util.UUID;

import util.log.Logger;

public class BondThread extends Thread {

    String address;
    public BondThread(String address) {
        this.address = address;

    }

    private boolean isRunning = false;
    private boolean isConnected = false;
    private UUID uuid = null;
    private int retries = 0;
    private BluetoothAdapter adapter;
    private BluetoothDevice device;

    /**
     * createBond is reached by reflection, and any failure, including a missing method, is only
     * printed, so callers never learn the outcome; device must already be set by run().
     */
    protected void bondDevice() {
        try {
            // 10 = not bonded: start pairing through the hidden createBond method
            if (device.getBondState() == 10) {
                Method method = BluetoothDevice.class.getMethod("createBond");
                Logger.d("Bluetooth30", "蓝牙3.0开始配对");
                method.invoke(device);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        isRunning = true;
        isConnected = false;
        if (adapter == null) {
            adapter = BluetoothAdapter.getDefaultAdapter();
        }

        device = adapter.getRemoteDevice(address);
        adapter.cancelDiscovery();
        bondDevice();
    }
}
