/*
 * Keeps at most one GATT connection and sets it up through a chain of callbacks. connect reports
 * state 2 and opens the link. The connected event starts service discovery. Discovery finds the
 * write and notify characteristics and writes the notification descriptor. The result of that
 * write sets the state to 1 or 0. The connection and discovery handlers ignore any gatt object
 * other than the current one, so a closed or replaced connection cannot move the state. writer is
 * set only after discovery succeeds, and sendData fails at once while it is null.
 */
package ce.com.cenewbluesdk.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.UUID;

/**
 * The Bluetooth LE (GATT) link: connects to the device's service, turns on notifications of its
 * notify characteristic and writes packets to its write characteristic. The band's service and
 * characteristics are the ones BTNotificationApplication gives BleLinker. Callbacks are handed on
 * on the main thread.
 */
@SuppressLint("MissingPermission")
public class CEBlueTooth_4 extends CEBlueToothBase {
    public static final UUID SERVICE = UUID.fromString("72360001-B5A3-F3C9-60A9-345E2E4DA212");
    public static final UUID WRITE = UUID.fromString("72360002-B5A3-F3C9-60A9-345E2E4DA212");
    public static final UUID NOTIFY = UUID.fromString("72360003-B5A3-F3C9-60A9-345E2E4DA212");
    /**
     * The standard client characteristic configuration descriptor. Writing the enable value to it
     * makes the device start sending notifications.
     */
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final String tag;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The current connection, or null. It is the reference the handlers compare against, and close
     * resets it to null.
     */
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic writer;

    public CEBlueTooth_4(Context context, String tag) {
        super(context);
        this.tag = tag;
    }

    private final BluetoothGattCallback callback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            handler.post(() -> {
                // Drops events from a connection that was already closed or replaced, such as the
                // disconnect event that arrives after disconnect() has set gatt to null.
                if (g != gatt) {
                    return;
                }
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    g.discoverServices();
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    close();
                }
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            handler.post(() -> {
                if (g != gatt) {
                    return;
                }
                BluetoothGattService service = g.getService(SERVICE);
                BluetoothGattCharacteristic notifier = service == null ? null : service.getCharacteristic(NOTIFY);
                writer = service == null ? null : service.getCharacteristic(WRITE);
                // If either characteristic is missing, the device lacks the expected service, so
                // the link is torn down instead of being left half set up.
                if (notifier == null || writer == null) {
                    Log.e("CEBlueTooth_4", tag + " service not found on " + g.getDevice().getAddress());
                    disconnect();
                    return;
                }
                g.setCharacteristicNotification(notifier, true);
                BluetoothGattDescriptor descriptor = notifier.getDescriptor(CCCD);
                // Without the descriptor there is nothing to write, so the link counts as
                // connected right away. Otherwise the state waits for onDescriptorWrite.
                if (descriptor == null) {
                    setConnectState(1);
                    return;
                }
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                g.writeDescriptor(descriptor);
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            handler.post(() -> setConnectState(status == BluetoothGatt.GATT_SUCCESS ? 1 : 0));
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            // The value is read here, before posting, because a later sendData may call setValue
            // on the same characteristic before the posted runnable runs.
            byte[] value = c.getValue();
            handler.post(() -> {
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    notifySendSucceed(value);
                } else {
                    notifySendFailed(value);
                }
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value) {
            handler.post(() -> notifyReceive(value));
        }

        // Older platform versions call this overload without the value. It forwards the
        // characteristic's current value to the three-argument version.
        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
            onCharacteristicChanged(g, c, c.getValue());
        }
    };

    @Override
    public void connect(String address) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // With no adapter or a malformed address, this returns without changing the state.
        if (adapter == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
            return;
        }
        if (gatt != null) {
            // Closing first releases the old connection. Its state change to 0 is reported before
            // the new 2.
            close();
        }
        BluetoothDevice device = adapter.getRemoteDevice(address);
        setConnectState(2);
        // autoConnect false asks for a direct attempt. A null result means the attempt could not
        // start, so the state drops back to 0.
        gatt = device.connectGatt(context, false, callback);
        if (gatt == null) {
            setConnectState(0);
        }
    }

    @Override
    public void disconnect() {
        if (gatt != null) {
            gatt.disconnect();
            // Closing at once sets gatt to null, so the disconnect callback that follows is
            // ignored.
            close();
        }
    }

    private void close() {
        if (gatt != null) {
            gatt.close();
            gatt = null;
        }
        writer = null;
        setConnectState(0);
    }

    @Override
    public void sendData(byte[] data) {
        // Before discovery or after close, the packet fails synchronously on the caller's thread.
        if (gatt == null || writer == null) {
            notifySendFailed(data);
            return;
        }
        writer.setValue(data);
        // A false return means the stack could not start the write. A started write reports its
        // result later through onCharacteristicWrite.
        if (!gatt.writeCharacteristic(writer)) {
            notifySendFailed(data);
        }
    }
}
