/*
 * Formats bytes as uppercase two-digit hex through a Formatter that writes into a StringBuilder.
 */
package ble.link;

import java.util.Formatter;

public class HexUtils {
    public HexUtils() {

    }

    /**
     * Gives two digits for one byte, and a negative byte prints as its unsigned value, so (byte)-1
     * gives "FF".
     */
    public static String toHex(byte data) {
        StringBuilder sb = new StringBuilder(3);
        Formatter formatter = new Formatter(sb);
        for (int i = 0; i < 1; i++) {
            if (i < 0)
                formatter.format("%02X:", data);
            else
                formatter.format("%02X", data);
        }
        formatter.close();
        return sb.toString();
    }

    /**
     * Joins bytes with colons and no trailing colon: {0x01, 0xAB} gives "01:AB", and an empty
     * array gives an empty string.
     */
    public static String toHexString(byte[] b) {
        StringBuilder sb = new StringBuilder(b.length * 3);
        Formatter formatter = new Formatter(sb);
        for (int i = 0; i < b.length; i++) {
            if (i < (b.length -1))
                formatter.format("%02X:", b[i]);
            else
                formatter.format("%02X", b[i]);
        }
        formatter.close();
        return sb.toString();
    }
}
