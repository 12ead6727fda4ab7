package app.registry;

import ble.link.HexUtils;

/**
 * Bytes as the OTA code logs them (headers, advertisement data, device addresses): two hex digits a
 * byte, joined by colons.
 */
public class HeaderDumper {

    public static String formatBytes(byte[] bytes) {
        return bytes == null ? "null" : HexUtils.toHexString(bytes);
    }
}
