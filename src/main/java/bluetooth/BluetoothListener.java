/*
 * Empty base type that the Bluetooth classes keep as their listener.
 */
package bluetooth;

public abstract class BluetoothListener {

}
