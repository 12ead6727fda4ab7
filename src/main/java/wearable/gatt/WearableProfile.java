/*
 * Relays GATT events to overridable callbacks on a chosen thread. initHandler creates a Handler on
 * the given Looper; its messages carry an event type in what and a GattConnectionState in obj, and
 * dispatchEvent unpacks that payload and calls the matching callback. isAccepted is a separate
 * check that dispatchEvent does not call. It passes connection and service events, gates the RSSI
 * and MTU types on flags, and passes characteristic or descriptor events only when their UUID was
 * added through addSubscriptions. The callbacks here are empty, so subclasses override the ones
 * they need.
 */
package wearable.gatt;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.TreeSet;
import java.util.UUID;

/**
 * Gatt回调中转类
 */
public class WearableProfile {
    /**
     * A TreeSet keeps the UUIDs ordered and free of duplicates, so adding the same UUID twice has
     * no effect.
     */
    private TreeSet<UUID> subscribedUuids = new TreeSet<UUID>();
    private boolean ready = false;
    private boolean paired = false;
    private Handler handler = null;
    private BluetoothGatt gatt = null;
    private boolean running = false;

    /**
     * 设置远端Gatt连接
     * @param gatt
     */
    public final void setGatt(BluetoothGatt gatt) {
        this.gatt = gatt;
    }

    /**
     * 在指定Looper上创建消息处理Handler
     * @param looper
     */
    public final void initHandler(Looper looper) {
        // handleMessage casts obj to GattConnectionState without a check, so each message sent to
        // this handler must carry one; getHandler returns null until this method has run.
        this.handler = new Handler(looper) {
            @Override
            public void handleMessage(Message message) {
                Log.d("[W-Client]WearableClientProfile",
                        "type=" + message.what);

                GattConnectionState evt = (GattConnectionState) message.obj;
                dispatchEvent(message.what, evt);
            }
        };
    }
    
    /**
     * 添加订阅事务UUID集合
     * @param set
     */
    public final void addSubscriptions(TreeSet<UUID> set) {
        this.subscribedUuids.addAll(set);
    }
    
    /**
     * 判断该类型的事务是否被接受（特征/描述符事务需其UUID在订阅集合中）
     * @param type Gatt消息类型
     * @param state 载荷
     * @return 是否接受
     */
    public final boolean isAccepted(int type, GattConnectionState state) {
        // Type codes follow the dispatchEvent cases: 1001 and 1002 always pass, 3001, routed to
        // onRssiRead, depends on ready, and 4001, routed to onMtuChanged, depends on paired.
        switch (type) {
        case 3001:
            return ready;
        case 1001:
        case 1002:
            return true;
        case 4001:
            return paired;
        case 2011:
        case 2012: {
            // A descriptor event with no descriptor or a null descriptor UUID is rejected;
            // otherwise the subscribed set is scanned for an equal UUID.
            BluetoothGattDescriptor desc = state.getDescriptor();
            if (desc != null) {
                UUID descUuid = desc.getUuid();
                if (descUuid == null) {
                    return false;
                }
                for (UUID identity : subscribedUuids) {
                    if (descUuid.equals(identity)) {
                        return true;
                    }
                }
            }
            return false;
        }
        case 2002:
        case 2003:
        case 2001: {
            // Characteristic events, types 2001 to 2003, follow the same rule using the
            // characteristic's UUID.
            BluetoothGattCharacteristic ch = state.getCharacteristic();
            if (ch != null) {
                UUID charUuid = ch.getUuid();
                if (charUuid == null) {
                    return false;
                }
                for (UUID identity : subscribedUuids) {
                    if (charUuid.equals(identity)) {
                        return true;
                    }
                }
            }
            return false;
        }
        // Any other type is rejected.
        default:
            return false;
        }
    }
    

    /**
     * 载荷分发接收器
     * @param type Gatt消息类型
     * @param evt 载荷（数据结构）
     */
    public final void dispatchEvent(int type, GattConnectionState evt) {
        // All fields are read before the switch, so evt must be non-null for every type, even when
        // a case uses only some of them.
        BluetoothGatt gatt = evt.getGatt();
        BluetoothGattCharacteristic chax = evt.getCharacteristic();
        BluetoothGattDescriptor descx = evt.getDescriptor();
        int status = evt.getStatus();
        int newState = evt.getNewState();
        int rssi = evt.getRssi();

        // A type with no matching case invokes no callback.
        switch (type) {
        case 1001: {
            onConnectionStateChange(gatt, status, newState);
            break;
        }
        case 1002: {
            onServicesDiscovered(gatt, status);
            break;
        }
        case 3001: {
            onRssiRead(gatt, rssi, status);
            break;
        }
        case 4001: {
            onMtuChanged(gatt, status);
            break;
        }

        case 2001: {
            onCharacteristicNotify(gatt, chax);
            break;
        }
        case 2002: {
            onCharacteristicRead(gatt, chax, status);
            break;
        }
        case 2003: {
            onCharacteristicWrite(gatt, chax, status);
            break;
        }
        case 2011: {
            onDescriptorRead(gatt, descx, status);
            break;
        }
        case 2012: {
            onDescriptorWrite(gatt, descx, status);
            break;
        }
        }
    }


    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState){

    }
    public void onCharacteristicNotify(BluetoothGatt gatt, BluetoothGattCharacteristic charx){

    }
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic charx, int status){

    }
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic charx, int status){

    }
    public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descx, int status){

    }
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descx, int status){

    }
    public void onServicesDiscovered(BluetoothGatt gatt, int status){

    }
    public void onRssiRead(BluetoothGatt gatt, int rssi, int status){

    }
    public void onMtuChanged(BluetoothGatt gatt, int status){

    }


    public final boolean isReady() {
        return running;
    }

    public final Handler getHandler() {
        return handler;
    }
}
