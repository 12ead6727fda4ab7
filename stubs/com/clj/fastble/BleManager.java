/*
 * Stand-in for FastBle's BleManager (com.clj.fastble), written for this project: FastBle is not served
 * by a registry. It takes the calls the app makes (scan with a rule, connect, MTU, notify, read, write,
 * disconnect) and hands each one to Android's Bluetooth LE classes: BluetoothLeScanner for scans,
 * BluetoothDevice.connectGatt and BluetoothGatt for the link. On the Robolectric host those are
 * Robolectric's shadows, answered by whatever device a test or the start installs there; without one,
 * a scan finds nothing and a connect fails after its time-out. Every callback comes on the main thread.
 * It does not do FastBle's reconnect retries, RSSI reads, indications or its several-device limits, and
 * holds one pending read and MTU request per device at a time. A link takes one write at a time, as
 * Android's BluetoothGatt does: a write made while another is on its way waits, in order, until the
 * one before it is acknowledged (onCharacteristicWrite), so each keeps its own packets and callback.
 */
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleMtuChangedCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleReadCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * A single shared instance keeps the scan state and a map from MAC address to Link. Each Link is
 * the BluetoothGattCallback given to connectGatt, and every override posts its work to the
 * main-thread handler before it touches state or calls the app. A connect counts as done only once
 * service discovery succeeds, and the operations look up links that have connected set. Each
 * pending MTU, read, notify or write answer is paired with a named timeout through arm and disarm,
 * and the answer cancels it. Without init, scan reports a failed start and connect a failed
 * connect, since both need the Application that init stores.
 */
public class BleManager {

    /** The client characteristic configuration descriptor that switches notifications on and off. */
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final long CONNECT_TIMEOUT = 10000;
    private static final long OPERATE_TIMEOUT = 5000;
    private static final BleManager INSTANCE = new BleManager();

    private Application context;
    private Handler handler;
    private BleScanRuleConfig scanRule = new BleScanRuleConfig.Builder().build();
    private int mtu = 23;

    private ScanCallback scanCallback;
    private BleScanCallback scanListener;
    private final List<BleDevice> scanResults = new ArrayList<>();
    private final Runnable scanTimeout = this::cancelScan;

    /** Links by MAC address, connecting or connected. */
    private final Map<String, Link> links = new LinkedHashMap<>();

    public static BleManager getInstance() {
        return INSTANCE;
    }

    public void init(Application app) {
        context = app;
        handler = new Handler(Looper.getMainLooper());
    }

    public void initScanRule(BleScanRuleConfig config) {
        scanRule = config;
    }

    /** The MTU the link runs at; writers split their data into packets of getMtu() - 3 bytes. */
    public int getMtu() {
        return mtu;
    }

    /** Takes the MTU that a setMtu answer granted. */
    public void applyMtu(int mtu) {
        this.mtu = mtu;
    }

    private BluetoothAdapter adapter() {
        BluetoothManager manager = context == null ? null
                : (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        return manager == null ? null : manager.getAdapter();
    }

    private void post(Runnable r) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(r);
    }

    // ---- scan

    public void scan(BleScanCallback callback) {
        BluetoothAdapter adapter = adapter();
        BluetoothLeScanner scanner = adapter == null || !adapter.isEnabled() ? null : adapter.getBluetoothLeScanner();
        if (scanner == null || scanCallback != null) {
            callback.onScanStarted(false);
            return;
        }
        scanResults.clear();
        scanListener = callback;
        scanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                post(() -> onFound(this, result));
            }

            @Override
            public void onScanFailed(int errorCode) {
                post(BleManager.this::cancelScan);
            }
        };
        callback.onScanStarted(true);
        scanner.startScan(null, new ScanSettings.Builder().build(), scanCallback);
        if (scanRule.getScanTimeOut() > 0) {
            handler.postDelayed(scanTimeout, scanRule.getScanTimeOut());
        }
    }

    private void onFound(ScanCallback from, ScanResult result) {
        if (from != scanCallback || !matches(result)) {
            return;
        }
        BleDevice device = new BleDevice(result.getDevice(),
                result.getScanRecord() == null ? null : result.getScanRecord().getBytes());
        scanListener.onLeScan(device);
        if (!scanResults.contains(device)) {
            scanResults.add(device);
            scanListener.onScanning(device);
        }
    }

    private boolean matches(ScanResult result) {
        BluetoothDevice device = result.getDevice();
        String mac = scanRule.getDeviceMac();
        if (mac != null && !mac.isEmpty() && !mac.equalsIgnoreCase(device.getAddress())) {
            return false;
        }
        String[] names = scanRule.getDeviceNames();
        boolean anyName = false;
        boolean nameMatches = false;
        if (names != null) {
            for (String name : names) {
                if (name != null && !name.isEmpty()) {
                    anyName = true;
                    String found = device.getName();
                    nameMatches |= found != null && (scanRule.isFuzzy() ? found.contains(name) : found.equals(name));
                }
            }
        }
        if (anyName && !nameMatches) {
            return false;
        }
        UUID[] uuids = scanRule.getServiceUuids();
        if (uuids != null && uuids.length > 0) {
            List<ParcelUuid> advertised = result.getScanRecord() == null ? null : result.getScanRecord().getServiceUuids();
            for (UUID uuid : uuids) {
                if (advertised != null && advertised.contains(new ParcelUuid(uuid))) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /** Stops a running scan; its callback then gets the devices found. */
    public void cancelScan() {
        if (scanCallback == null) {
            return;
        }
        BluetoothAdapter adapter = adapter();
        if (adapter != null && adapter.getBluetoothLeScanner() != null) {
            adapter.getBluetoothLeScanner().stopScan(scanCallback);
        }
        handler.removeCallbacks(scanTimeout);
        scanCallback = null;
        BleScanCallback listener = scanListener;
        List<BleDevice> found = new ArrayList<>(scanResults);
        post(() -> listener.onScanFinished(found));
    }

    // ---- connection

    public BluetoothGatt connect(BleDevice device, BleGattCallback callback) {
        if (context == null || device == null || device.getDevice() == null) {
            callback.onConnectFail(device, new BleException(BleException.OTHER, "not initialised or no device"));
            return null;
        }
        Link old = links.remove(device.getMac());
        if (old != null) {
            old.close();
        }
        Link link = new Link(device, callback);
        links.put(device.getMac(), link);
        callback.onStartConnect();
        handler.postDelayed(link.connectTimeout, CONNECT_TIMEOUT);
        link.gatt = device.getDevice().connectGatt(context, scanRule.isAutoConnect(), link, BluetoothDevice.TRANSPORT_LE);
        return link.gatt;
    }

    public void disconnect(BleDevice device) {
        Link link = device == null ? null : links.get(device.getMac());
        if (link != null) {
            link.disconnect();
        }
    }

    public void disconnectAllDevice() {
        for (Link link : new ArrayList<>(links.values())) {
            link.disconnect();
        }
    }

    /** Drops every link without callbacks and stops the scan. */
    public void destroy() {
        cancelScan();
        for (Link link : new ArrayList<>(links.values())) {
            link.close();
        }
        links.clear();
    }

    public boolean requestConnectionPriority(BleDevice device, int connectionPriority) {
        Link link = connected(device);
        return link != null && link.gatt.requestConnectionPriority(connectionPriority);
    }

    private Link connected(BleDevice device) {
        Link link = device == null ? null : links.get(device.getMac());
        return link != null && link.connected ? link : null;
    }

    // ---- operations

    public void setMtu(BleDevice device, int requiredMtu, BleMtuChangedCallback callback) {
        Link link = connected(device);
        if (link == null || requiredMtu < 23 || requiredMtu > 512) {
            post(() -> callback.onSetMTUFailure(refusal(link, "requiredMtu should be 23 to 512")));
            return;
        }
        link.mtuCallback = callback;
        link.arm("mtu", () -> callback.onSetMTUFailure(timeout()));
        if (!link.gatt.requestMtu(requiredMtu) && link.mtuCallback == callback) {
            link.mtuCallback = null;
            link.disarm("mtu");
            post(() -> callback.onSetMTUFailure(new BleException(BleException.OTHER, "requestMtu refused")));
        }
    }

    public void notify(BleDevice device, String serviceUuid, String notifyUuid, BleNotifyCallback callback) {
        Link link = connected(device);
        BluetoothGattCharacteristic characteristic = link == null ? null : link.characteristic(serviceUuid, notifyUuid);
        if (characteristic == null || !link.gatt.setCharacteristicNotification(characteristic, true)) {
            post(() -> callback.onNotifyFailure(refusal(link, "characteristic not found or notify refused")));
            return;
        }
        link.notifyCallbacks.put(characteristic.getUuid(), callback);
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CCCD);
        if (descriptor == null) {
            post(callback::onNotifySuccess);
            return;
        }
        link.notifyPending = callback;
        link.arm("notify", () -> callback.onNotifyFailure(timeout()));
        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        if (!link.gatt.writeDescriptor(descriptor) && link.notifyPending == callback) {
            link.notifyPending = null;
            link.disarm("notify");
            post(() -> callback.onNotifyFailure(new BleException(BleException.OTHER, "descriptor write refused")));
        }
    }

    public boolean stopNotify(BleDevice device, String serviceUuid, String notifyUuid) {
        Link link = connected(device);
        BluetoothGattCharacteristic characteristic = link == null ? null : link.characteristic(serviceUuid, notifyUuid);
        if (characteristic == null) {
            return false;
        }
        link.notifyCallbacks.remove(characteristic.getUuid());
        boolean done = link.gatt.setCharacteristicNotification(characteristic, false);
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CCCD);
        if (descriptor != null) {
            descriptor.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
            done &= link.gatt.writeDescriptor(descriptor);
        }
        return done;
    }

    public void read(BleDevice device, String serviceUuid, String readUuid, BleReadCallback callback) {
        Link link = connected(device);
        BluetoothGattCharacteristic characteristic = link == null ? null : link.characteristic(serviceUuid, readUuid);
        if (characteristic == null) {
            post(() -> callback.onReadFailure(refusal(link, "characteristic not found")));
            return;
        }
        link.readCallback = callback;
        link.arm("read", () -> callback.onReadFailure(timeout()));
        if (!link.gatt.readCharacteristic(characteristic) && link.readCallback == callback) {
            link.readCallback = null;
            link.disarm("read");
            post(() -> callback.onReadFailure(new BleException(BleException.OTHER, "read refused")));
        }
    }

    /**
     * Writes data to the characteristic. With split set, data longer than getMtu() - 3 bytes goes as
     * packets of that size, each sent once the one before it is acknowledged.
     */
    public void write(BleDevice device, String serviceUuid, String writeUuid, byte[] data, boolean split,
                      BleWriteCallback callback) {
        Link link = connected(device);
        BluetoothGattCharacteristic characteristic = link == null ? null : link.characteristic(serviceUuid, writeUuid);
        if (characteristic == null || data == null) {
            post(() -> callback.onWriteFailure(refusal(link, "characteristic not found or no data")));
            return;
        }
        // With split set, packets here are mtu - 3 bytes, so 50 bytes at the default MTU of 23 go
        // as 20, 20 and 10. FastBle instead cuts them at its split-write count, which is 20 unless
        // changed, whatever MTU the link runs at.
        int size = split ? Math.max(1, mtu - 3) : Math.max(1, data.length);
        List<byte[]> packets = new ArrayList<>();
        for (int i = 0; i < data.length; i += size) {
            packets.add(Arrays.copyOfRange(data, i, Math.min(data.length, i + size)));
        }
        Runnable start = () -> {
            link.writeCallback = callback;
            link.packets = packets;
            link.sent = 0;
            link.writeNext(characteristic);
        };
        synchronized (link) {
            if (link.writeCallback != null || !link.waiting.isEmpty()) {
                link.waiting.add(start);
            } else {
                start.run();
            }
        }
    }

    private static BleException timeout() {
        return new BleException(BleException.TIMEOUT, "timeout");
    }

    private static BleException refusal(Link link, String what) {
        return link == null ? new BleException(BleException.NOT_CONNECTED, "device not connected")
                : new BleException(BleException.OTHER, what);
    }

    /** One device's GATT link; Android calls it back from its own threads. */
    private class Link extends BluetoothGattCallback {
        final BleDevice device;
        final BleGattCallback callback;
        BluetoothGatt gatt;
        boolean connected;
        boolean closed;
        boolean activeDisconnect;
        final Runnable connectTimeout = this::onConnectTimeout;
        final Map<UUID, BleNotifyCallback> notifyCallbacks = new HashMap<>();
        final Map<String, Runnable> timeouts = new HashMap<>();
        BleNotifyCallback notifyPending;
        BleReadCallback readCallback;
        BleMtuChangedCallback mtuCallback;
        BleWriteCallback writeCallback;
        List<byte[]> packets;
        int sent;
        /** The writes that wait for the one on its way. */
        final ArrayDeque<Runnable> waiting = new ArrayDeque<>();

        Link(BleDevice device, BleGattCallback callback) {
            this.device = device;
            this.callback = callback;
        }

        BluetoothGattCharacteristic characteristic(String serviceUuid, String uuid) {
            BluetoothGattService service = gatt.getService(UUID.fromString(serviceUuid));
            return service == null ? null : service.getCharacteristic(UUID.fromString(uuid));
        }

        /** Fails an operation on the main thread when no answer comes within OPERATE_TIMEOUT. */
        void arm(String kind, Runnable onTimeout) {
            disarm(kind);
            Runnable r = () -> {
                timeouts.remove(kind);
                onTimeout.run();
            };
            timeouts.put(kind, r);
            handler.postDelayed(r, OPERATE_TIMEOUT);
        }

        void disarm(String kind) {
            Runnable r = timeouts.remove(kind);
            if (r != null) {
                handler.removeCallbacks(r);
            }
        }

        void disconnect() {
            activeDisconnect = true;
            if (gatt != null) {
                gatt.disconnect();
            }
        }

        void close() {
            closed = true;
            synchronized (this) {
                waiting.clear();
            }
            handler.removeCallbacks(connectTimeout);
            for (Runnable r : timeouts.values()) {
                handler.removeCallbacks(r);
            }
            timeouts.clear();
            if (gatt != null) {
                gatt.disconnect();
                gatt.close();
            }
        }

        private void end() {
            close();
            if (links.get(device.getMac()) == this) {
                links.remove(device.getMac());
            }
        }

        void onConnectTimeout() {
            if (!closed && !connected) {
                end();
                callback.onConnectFail(device, timeout());
            }
        }

        /** Sends the next packet of the write on its way; called with this link held. */
        void writeNext(BluetoothGattCharacteristic characteristic) {
            BleWriteCallback callback = writeCallback;
            arm("write", () -> endWrite(callback, timeout()));
            characteristic.setValue(packets.get(sent));
            if (!gatt.writeCharacteristic(characteristic) && writeCallback == callback) {
                disarm("write");
                post(() -> endWrite(callback, new BleException(BleException.OTHER, "write refused")));
            }
        }

        /** Fails the write on its way, if it is still this one, and starts the next that waits. */
        void endWrite(BleWriteCallback callback, BleException exception) {
            synchronized (this) {
                if (writeCallback != callback) {
                    return;
                }
                writeCallback = null;
            }
            callback.onWriteFailure(exception);
            startWaiting();
        }

        void startWaiting() {
            synchronized (this) {
                Runnable next = writeCallback == null ? waiting.poll() : null;
                if (next != null) {
                    next.run();
                }
            }
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            post(() -> {
                if (closed) {
                    return;
                }
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    this.gatt = gatt;
                    if (!gatt.discoverServices()) {
                        end();
                        callback.onConnectFail(device, new BleException(BleException.OTHER, "discoverServices refused"));
                    }
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    boolean wasConnected = connected;
                    connected = false;
                    end();
                    if (wasConnected) {
                        callback.onDisConnected(activeDisconnect, device, gatt, status);
                    } else {
                        callback.onConnectFail(device, new BleException(status, "connect failed"));
                    }
                }
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            post(() -> {
                if (closed || connected) {
                    return;
                }
                handler.removeCallbacks(connectTimeout);
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    connected = true;
                    callback.onConnectSuccess(device, gatt, status);
                } else {
                    end();
                    callback.onConnectFail(device, new BleException(status, "service discovery failed"));
                }
            });
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            post(() -> {
                BleMtuChangedCallback cb = mtuCallback;
                mtuCallback = null;
                disarm("mtu");
                if (cb == null) {
                    return;
                }
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    cb.onMtuChanged(mtu);
                } else {
                    cb.onSetMTUFailure(new BleException(status, "mtu request failed"));
                }
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            post(() -> {
                BleNotifyCallback cb = notifyPending;
                if (cb == null || !CCCD.equals(descriptor.getUuid())
                        || !Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) {
                    return;
                }
                notifyPending = null;
                disarm("notify");
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    cb.onNotifySuccess();
                } else {
                    cb.onNotifyFailure(new BleException(status, "descriptor write failed"));
                }
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
            byte[] data = value == null ? null : value.clone();
            post(() -> {
                BleNotifyCallback cb = notifyCallbacks.get(characteristic.getUuid());
                if (cb != null) {
                    cb.onCharacteristicChanged(data);
                }
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            onCharacteristicChanged(gatt, characteristic, characteristic.getValue());
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value, int status) {
            byte[] data = value == null ? null : value.clone();
            post(() -> {
                BleReadCallback cb = readCallback;
                readCallback = null;
                disarm("read");
                if (cb == null) {
                    return;
                }
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    cb.onReadSuccess(data);
                } else {
                    cb.onReadFailure(new BleException(status, "read failed"));
                }
            });
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            onCharacteristicRead(gatt, characteristic, characteristic.getValue(), status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            post(() -> {
                BleWriteCallback cb;
                synchronized (this) {
                    cb = writeCallback;
                    disarm("write");
                }
                if (cb == null) {
                    return;
                }
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    endWrite(cb, new BleException(status, "write failed"));
                    return;
                }
                byte[] packet;
                int current;
                int total;
                synchronized (this) {
                    packet = packets.get(sent++);
                    current = sent;
                    total = packets.size();
                    if (current < total) {
                        writeNext(characteristic);
                    } else {
                        writeCallback = null;
                    }
                }
                cb.onWriteSuccess(current, total, packet);
                startWaiting();
            });
        }
    }
}
