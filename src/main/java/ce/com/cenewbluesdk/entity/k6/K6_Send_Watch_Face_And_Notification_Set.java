/*
 * Holds a 32-bit flag mask and sends it as one 4-byte item in a set frame (protocol 1); the mask
 * comes either from an int or from bytes read back.
 */
package ce.com.cenewbluesdk.entity.k6;

import app.util.ByteConvert;
import ce.com.cenewbluesdk.entity.DevDataStruct;
import ce.com.cenewbluesdk.proxy.Frame;

import java.io.Serializable;

/**
 * Which notifications the device shows (command 124): one bit a kind, 4 bytes little-endian.
 */
public class K6_Send_Watch_Face_And_Notification_Set extends DevDataStruct implements Serializable {
    private final int flags;

    public K6_Send_Watch_Face_And_Notification_Set(int flags) {
        this.flags = flags;
    }

    /** Reads getItemSize() bytes. */
    public K6_Send_Watch_Face_And_Notification_Set(byte[] data) {
        this.flags = ByteConvert.bytesToInt(data);
    }

    public static int getItemSize() {
        return 4;
    }

    @Override
    public Frame toCEDevData() {
        Frame frame = new Frame(1, 124);
        frame.setData(ByteConvert.intToBytesLittleEndian(flags));
        // An item length of 4 and an item count of 1 describe the data as a single 4-byte record.
        frame.setItemLength(getItemSize());
        frame.setItemCount(1);
        return frame;
    }

    @Override
    public String toString() {
        // Printing in hex makes the set bits readable: flags 19 prints as 13, and -1 prints as
        // ffffffff.
        return "K6_Send_Watch_Face_And_Notification_Set{flags=" + Integer.toHexString(flags) + '}';
    }
}
