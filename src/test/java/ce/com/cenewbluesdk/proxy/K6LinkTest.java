package ce.com.cenewbluesdk.proxy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import ce.com.cenewbluesdk.bluetooth.CEBlueTooth_4;
import ce.com.cenewbluesdk.entity.k6.K6_SendDevSettingStruct;
import ce.com.cenewbluesdk.entity.k6.K6_Sport;

/**
 * The K6 link at the transport, as long as the band stand-in speaks only the V2 protocol: the GATT
 * writes CEBlueTooth_4 makes, and the band's notifications fed to its GATT callback through
 * Robolectric's shadows. K6Proxy's messages go to a handler, as BlueToothService's forwarder gets them.
 */
@RunWith(RobolectricTestRunner.class)
public class K6LinkTest {
    private static final String ADDRESS = "C8:5A:58:00:00:02";

    private final List<byte[]> written = new ArrayList<>();
    private final List<Message> messages = new ArrayList<>();
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private BluetoothGattCharacteristic notifier;
    private K6Proxy proxy;

    @Before
    public void connect() {
        Context context = RuntimeEnvironment.getApplication();
        BluetoothAdapter adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothGattService service = new BluetoothGattService(CEBlueTooth_4.SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic writer = new BluetoothGattCharacteristic(CEBlueTooth_4.WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        notifier = new BluetoothGattCharacteristic(CEBlueTooth_4.NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        notifier.addDescriptor(new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"),
                BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(writer);
        service.addCharacteristic(notifier);
        BluetoothDevice device = adapter.getRemoteDevice(ADDRESS);
        shadowOf(device).setGattConnectionInterceptor(g -> {
            ShadowBluetoothGatt shadow = shadowOf(g);
            shadow.addDiscoverableService(service);
            shadow.allowCharacteristicNotification(notifier);
            gatt = g;
            app = shadow.getGattCallback();
            new Handler(Looper.getMainLooper()).post(g::connect);      // the band is in range
            shadow.setGattCallback(new BluetoothGattCallback() {
                @Override public void onConnectionStateChange(BluetoothGatt g1, int status, int state) { app.onConnectionStateChange(g1, status, state); }
                @Override public void onServicesDiscovered(BluetoothGatt g1, int status) { app.onServicesDiscovered(g1, status); }
                @Override public void onDescriptorWrite(BluetoothGatt g1, BluetoothGattDescriptor d, int status) { app.onDescriptorWrite(g1, d, status); }
                @Override public void onCharacteristicWrite(BluetoothGatt g1, BluetoothGattCharacteristic c, int status) {
                    written.add(c.getValue().clone());
                    app.onCharacteristicWrite(g1, c, status);
                }
            });
        });

        CEProxyManager.init(context);
        proxy = CEProxyManager.getInstance().getK6Proxy();
        proxy.setHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                Message copy = Message.obtain();
                copy.copyFrom(msg);
                messages.add(copy);
            }
        });
        proxy.saveAddress(ADDRESS);
        proxy.connect(ADDRESS);
        idle();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void notifyFromBand(int... bytes) {
        byte[] value = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            value[i] = (byte) bytes[i];
        }
        app.onCharacteristicChanged(gatt, notifier, value);
        idle();
    }

    private Message last(int what) {
        for (int i = messages.size() - 1; i >= 0; i--) {
            if (messages.get(i).what == what) {
                return messages.get(i);
            }
        }
        throw new AssertionError("no message " + what);
    }

    @Test
    public void connectSendsThePairReplyAndMixInfoThenADeviceSettingGoesOutAsItsK6Packet() {
        assertTrue(proxy.isConnected());
        assertEquals(1, last(6).arg1);
        assertEquals(1, last(-2051982863).arg1);              // RCVD_dealPairFinish_k6
        // the mix info (user, time, notice set, app front, device setting, units: 42 bytes) in 3 sub-packets
        assertEquals(3, written.size());
        assertArrayEquals(new byte[]{1, 110, 1, 3, 42, 0}, Arrays.copyOf(written.get(0), 6));
        assertArrayEquals(new byte[]{1, 110, 3, 3, 42, 0}, Arrays.copyOf(written.get(2), 6));
        notifyFromBand(0x9D, 110, 1, 1, 1, 0, 0x9B);            // the band's ACK
        assertEquals(1, last(-162685662).arg1);               // SEND_MIX_INFO_k6 accepted

        proxy.getSender().sendDevSetting(new K6_SendDevSettingStruct((byte) 1, (byte) 0, (byte) 2));
        idle();
        assertArrayEquals(new byte[]{1, 103, 1, 1, 8, 0, 1, 0, 2, 0, 0, 0, 0, 0}, written.get(3));
        notifyFromBand(0x9D, 103, 1, 1, 1, 0, 0x9B);
        assertEquals(1, last(-310099223).arg1);               // SEND_DEV_SET_k6 accepted
    }

    @SuppressWarnings("unchecked")
    @Test
    public void aSportRecordFromTheBandReachesTheHandlerAsK6SportAndIsAcknowledged() {
        notifyFromBand(0x9D, 110, 1, 1, 1, 0, 0x9B);
        // command 4: 2 bytes total count, 1 byte count, one 20-byte record (start, steps, distance,
        // calories, duration), 23 bytes in two sub-packets
        notifyFromBand(2, 4, 1, 2, 23, 0, 1, 0, 1, 0x00, 0x5E, 0x10, 0x65, 0xD2, 0x04, 0, 0, 0x20, 0x03);
        notifyFromBand(2, 4, 2, 2, 23, 0, 0, 0, 0x2C, 0x01, 0, 0, 0x08, 0x07, 0, 0);
        ArrayList<K6_Sport> sports = (ArrayList<K6_Sport>) last(733204565).getData().getSerializable("data");
        assertEquals(1, sports.size());
        assertEquals(1234, sports.get(0).getWalkSteps());
        assertEquals(800, sports.get(0).getDistance());
        assertEquals(1800, sports.get(0).getDuration());
        assertArrayEquals(new byte[]{(byte) 0x9D, 4, 1, 1, 1, 0, (byte) 0x9B}, written.get(written.size() - 1));
    }
}
