/*
 * Stand-in for the MediaTek wearable SDK's WearableManager (com.mediatek.wearable), written for this
 * project: the SDK is a device library that no registry serves and that is not rebuilt here. It keeps
 * what the app sets (context, remote device, listeners, the controllers, the connection state) and
 * hands connects and the controllers' sends on plainly to a Transport, which a test or the start may
 * install to play the watch; the transport reports back through onConnectionStateChange and
 * onDataReceived, which reach the listeners and every controller. Without a transport nothing
 * connects and sends are dropped. Member names with the SDK's obfuscated letters are the SDK's own,
 * kept as the app calls them. There is no SPP or GATT protocol of the SDK in here.
 */
package com.mediatek.wearable;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class WearableManager {

    /** Connection states as the app reads them: 3 is connected, 4 and 5 are a link going or gone. */
    public static final int STATE_NONE = 0;
    public static final int STATE_CONNECTING = 2;
    public static final int STATE_CONNECTED = 3;
    public static final int STATE_DISCONNECTED = 5;

    /** What carries the link to a watch: written by whoever plays one. */
    public interface Transport {
        void connect(BluetoothDevice device);

        void disconnect();

        void send(byte[] frame);
    }

    private static final WearableManager INSTANCE = new WearableManager();

    private Context context;
    private int configResId;
    private BluetoothDevice remoteDevice;
    private int state = STATE_NONE;
    private boolean scanning;
    private Transport transport;
    private final List<WearableListener> listeners = new ArrayList<>();
    private final List<IL1Iii_2> controllers = new ArrayList<>();

    public static WearableManager getInstance() {
        return INSTANCE;
    }

    /** Keeps the context and the id of the SDK's configuration resource. */
    public boolean init(boolean autoConnect, Context context, String address, int configResId) {
        this.context = context;
        this.configResId = configResId;
        return context != null;
    }

    public void setTransport(Transport transport) {
        this.transport = transport;
    }

    public void registerWearableListener(WearableListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterWearableListener(WearableListener listener) {
        listeners.remove(listener);
    }

    void addController(IL1Iii_2 controller) {
        controllers.add(controller);
    }

    /** Scanning for watches is left to the transport's side; the flag is kept. */
    public void scanDevice(boolean start) {
        scanning = start;
    }

    /** The connection state. */
    public int 丨l丨() {
        return state;
    }

    /** Whether the link is up. */
    public boolean L丨lLLL() {
        return state == STATE_CONNECTED;
    }

    /** Sets the remote device (null clears it). */
    public void 丨丨LLlI1(BluetoothDevice device) {
        remoteDevice = device;
        for (WearableListener l : new ArrayList<>(listeners)) {
            l.onDeviceChange(device);
        }
    }

    /** Connects to the remote device. */
    public void lI丨lii() {
        connect();
    }

    /** Connects to the remote device, the one kept from before if none was set since. */
    public void 丨丨() {
        connect();
    }

    /** Drops the link. */
    public void iIlLiL() {
        if (transport != null && state != STATE_NONE) {
            transport.disconnect();
        }
    }

    /** The SDK's hook for an SPP acknowledgement time-out; there is no SPP session here to reset. */
    public void ll丨L1ii(String address) {
    }

    private void connect() {
        if (transport != null && remoteDevice != null && state != STATE_CONNECTED) {
            onConnectionStateChange(STATE_CONNECTING);
            transport.connect(remoteDevice);
        }
    }

    void send(byte[] frame) {
        if (transport != null && state == STATE_CONNECTED) {
            transport.send(frame);
        }
    }

    /** Called by the transport: tells the listeners and every controller. */
    public void onConnectionStateChange(int newState) {
        int old = state;
        state = newState;
        for (WearableListener l : new ArrayList<>(listeners)) {
            l.onConnectChange(old, newState);
        }
        for (IL1Iii_2 c : new ArrayList<>(controllers)) {
            c.Ilil(newState);
        }
    }

    /** Called by the transport with one frame from the watch: each controller picks its own. */
    public void onDataReceived(byte[] frame) {
        for (IL1Iii_2 c : new ArrayList<>(controllers)) {
            c.iI丨LLL1(frame);
        }
    }
}
