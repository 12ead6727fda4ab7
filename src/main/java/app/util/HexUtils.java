/*
 * Formats bytes as uppercase two-digit hex joined by colons: 0A FF gives "0A:FF".
 */
package app.util;

import java.util.Formatter;

public class HexUtils {
    public static String toHexString(byte[] bytes) {
        int len = bytes.length;
        StringBuilder sb = new StringBuilder(len * 3);
        Formatter formatter = new Formatter(sb);

        for (int i=0; i<len; ++i) {
            // A colon follows every byte but the last; an empty array gives an empty string.
            if (i < len - 1) {
                formatter.format("%02X:", bytes[i]);
            } else {
                formatter.format("%02X", bytes[i]);
            }

        }
        formatter.close();

        return sb.toString();
    }
}
