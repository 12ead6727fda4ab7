package app.ota.scan;

import ble.link.HexUtils;

import java.util.Arrays;

/**
 * The device address that an OTA device puts in its advertisement's manufacturer data (its first six
 * bytes) in Android's form "AA:BB:CC:DD:EE:FF"; null when the data is shorter.
 */
public class AddressFormatter {

    public static String toAddress(byte[] data) {
        if (data == null || data.length < 6) {
            return null;
        }
        return HexUtils.toHexString(Arrays.copyOf(data, 6));
    }
}
