/*
 * Static Bluetooth bonding helpers. Pairing confirmation is called directly and bond cancellation
 * through reflection; both print the stack trace and report false on the exceptions they catch.
 */
package app.util;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothDevice;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

@TargetApi(19)
public class BluetoothPairing {
    public static boolean setPairingConfirmation(BluetoothDevice device, boolean isConfirm) {
        try {
            return device.setPairingConfirmation(isConfirm);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return false;
    }

    /**
     * Looks up a public no-argument method by name. Lookup or invocation failures give false;
     * exceptions of other kinds are not caught here.
     */
    private static boolean invokeBooleanMethod(BluetoothDevice device, String methodName) {
        boolean result = false;
        try {
            Method method = BluetoothDevice.class.getMethod(methodName);
            result =  (boolean) method.invoke(device);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static boolean cancelBond(BluetoothDevice device) {
        // Calls the method named cancelBondProcess reflectively, and gives false when it can't be
        // found or invoked.
        return invokeBooleanMethod(device, "cancelBondProcess");
    }
}
