/*
 * Contract for a module that supplies the GATT services to open and a server callback, and that
 * receives the BluetoothGattServer reference through setServer.
 */
package SelsaRen;

import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattServerCallback;
import android.bluetooth.BluetoothGattService;

import java.util.List;

public interface GattServerProvider {

    /**
     * 设置GattServer的引用
     */
    void setServer(BluetoothGattServer server);

    /**
     * 获取callback
     *
     * @return 返回GattServerCallback
     */
    BluetoothGattServerCallback getCallback();

    /**
     * 需要开启的所有Service
     *
     * @return 返回一组Service
     */
    List<BluetoothGattService> getServices();
}
