/*
 * Shares one GATT server among several providers and queues their services so the server registers
 * them one at a time. start collects every provider's services into pendingServices and adds the
 * first one; each onServiceAdded event then adds the next, so the queue drains in provider order.
 * setServices has to run before start, because services are read only there: providers set later
 * still get events but none of their services. Every method that touches the shared fields
 * synchronizes on the instance.
 */
package SelsaRen;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattServerCallback;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs one GATT server for a set of providers: start opens it through the BluetoothManager, adds
 * every provider's services and hands each provider the server; the server's events go to every
 * provider's callback. stop closes it.
 */
public class GattServerManager {
    private static final String TAG = "GattServerManager";

    private static GattServerManager instance;

    private final Context context;
    private final List<GattServerProvider> providers = new ArrayList<>();
    private BluetoothGattServer server;
    /**
     * Services still waiting to be added, in provider order; addNextService removes one per
     * attempt and stop clears the rest.
     */
    private final List<BluetoothGattService> pendingServices = new ArrayList<>();

    private GattServerManager(Context context) {
        // Keeps the application context where there is one, so the singleton holds no screen; a
        // context that gives none is kept as passed.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized GattServerManager getInstance(Context context) {
        if (instance == null) {
            instance = new GattServerManager(context);
        }
        return instance;
    }

    /**
     * Replaces the provider list, and null leaves it empty. While the server runs, new providers'
     * services are not added until a stop and a new start.
     */
    public synchronized void setServices(List<GattServerProvider> services) {
        providers.clear();
        if (services != null) {
            providers.addAll(services);
        }
    }

    /**
     * Opens the server unless it runs already; does nothing when Bluetooth gives none.
     */
    public synchronized void start() {
        // A second start while the server is open returns here, so no service is queued twice.
        if (server != null) {
            return;
        }
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        // The server reports to the callback field, which passes each event on to the providers.
        server = manager == null ? null : manager.openGattServer(context, callback);
        if (server == null) {
            Log.w(TAG, "no GATT server");
            return;
        }
        // Each provider gets the server before any of its services is added.
        for (GattServerProvider provider : providers) {
            provider.setServer(server);
            List<BluetoothGattService> services = provider.getServices();
            if (services != null) {
                for (BluetoothGattService service : services) {
                    pendingServices.add(service);
                }
            }
        }
        // Adds only the first queued service; onServiceAdded adds the rest.
        addNextService();
    }

    public synchronized void stop() {
        if (server == null) {
            return;
        }
        // Cleared so that a later start queues only the services the providers give then.
        pendingServices.clear();
        server.clearServices();
        server.close();
        server = null;
        for (GattServerProvider provider : providers) {
            // Providers drop their reference to the closed server.
            provider.setServer(null);
        }
    }

    /**
     * Tries queued services in order until one addService call returns true, then waits for
     * onServiceAdded. A service whose add returns false is dropped. Example: with A, B, C queued
     * and A refused, B is added and C stays queued.
     */
    private synchronized void addNextService() {
        while (server != null && !pendingServices.isEmpty()) {
            if (server.addService(pendingServices.remove(0))) {
                return;
            }
        }
    }

    /**
     * Builds a new list under the lock on each event, so the forwarding loops run on this copy.
     * Providers whose getCallback returns null are skipped.
     */
    private synchronized List<BluetoothGattServerCallback> callbacks() {
        List<BluetoothGattServerCallback> list = new ArrayList<>();
        for (GattServerProvider provider : providers) {
            if (provider.getCallback() != null) {
                list.add(provider.getCallback());
            }
        }
        return list;
    }

    /**
     * Passes every event to each provider's callback in provider order. This class sends no
     * responses itself; answering requests is left to those callbacks.
     */
    private final BluetoothGattServerCallback callback = new BluetoothGattServerCallback() {
        @Override
        public void onConnectionStateChange(BluetoothDevice device, int status, int newState) {
            for (BluetoothGattServerCallback c : callbacks()) {
                c.onConnectionStateChange(device, status, newState);
            }
        }

        @Override
        public void onServiceAdded(int status, BluetoothGattService service) {
            for (BluetoothGattServerCallback c : callbacks()) {
                c.onServiceAdded(status, service);
            }
            // Runs after the providers see the result, and adds the next service whatever status
            // was reported.
            addNextService();
        }

        @Override
        public void onCharacteristicReadRequest(BluetoothDevice device, int requestId, int offset, BluetoothGattCharacteristic characteristic) {
            for (BluetoothGattServerCallback c : callbacks()) {
                c.onCharacteristicReadRequest(device, requestId, offset, characteristic);
            }
        }

        @Override
        public void onCharacteristicWriteRequest(BluetoothDevice device, int requestId, BluetoothGattCharacteristic characteristic,
                                                 boolean preparedWrite, boolean responseNeeded, int offset, byte[] value) {
            for (BluetoothGattServerCallback c : callbacks()) {
                c.onCharacteristicWriteRequest(device, requestId, characteristic, preparedWrite, responseNeeded, offset, value);
            }
        }

        @Override
        public void onDescriptorReadRequest(BluetoothDevice device, int requestId, int offset, BluetoothGattDescriptor descriptor) {
            for (BluetoothGattServerCallback c : callbacks()) {
                c.onDescriptorReadRequest(device, requestId, offset, descriptor);
            }
        }

        @Override
        public void onDescriptorWriteRequest(BluetoothDevice device, int requestId, BluetoothGattDescriptor descriptor,
                                             boolean preparedWrite, boolean responseNeeded, int offset, byte[] value) {
            for (BluetoothGattServerCallback c : callbacks()) {
                c.onDescriptorWriteRequest(device, requestId, descriptor, preparedWrite, responseNeeded, offset, value);
            }
        }

        @Override
        public void onExecuteWrite(BluetoothDevice device, int requestId, boolean execute) {
            for (BluetoothGattServerCallback c : callbacks()) {
                c.onExecuteWrite(device, requestId, execute);
            }
        }

        @Override
        public void onNotificationSent(BluetoothDevice device, int status) {
            for (BluetoothGattServerCallback c : callbacks()) {
                c.onNotificationSent(device, status);
            }
        }

        @Override
        public void onMtuChanged(BluetoothDevice device, int mtu) {
            for (BluetoothGattServerCallback c : callbacks()) {
                c.onMtuChanged(device, mtu);
            }
        }
    };
}
