package uuid;

import android.os.ParcelUuid;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.UUID;

/** UUIDs of advertising data: 16-, 32- and 128-bit forms as the Bluetooth base UUID defines them. */
public class UuidUtils {
    /** The band's GATT service, which a scan result is checked for. */
    public static final ParcelUuid TARGET_SERVICE_UUID = ParcelUuid.fromString("72360001-B5A3-F3C9-60A9-345E2E4DA212");

    private static final long BASE_UUID_LSB = 0x800000805F9B34FBL;
    private static final long BASE_UUID_MSB_LOW = 0x1000L;

    /**
     * Reads a little-endian UUID of 2, 4 or 16 bytes; the short forms are placed into the base UUID
     * 0000xxxx-0000-1000-8000-00805F9B34FB.
     */
    public static ParcelUuid fromBytes(byte[] bytes) {
        if (bytes.length == 16) {
            ByteBuffer buffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
            long lsb = buffer.getLong(0);
            long msb = buffer.getLong(8);
            return new ParcelUuid(new UUID(msb, lsb));
        }
        long shortUuid;
        if (bytes.length == 2) {
            shortUuid = (bytes[0] & 0xFF) | ((bytes[1] & 0xFF) << 8);
        } else if (bytes.length == 4) {
            shortUuid = (bytes[0] & 0xFFL) | ((bytes[1] & 0xFFL) << 8) | ((bytes[2] & 0xFFL) << 16) | ((bytes[3] & 0xFFL) << 24);
        } else {
            throw new IllegalArgumentException("uuid length " + bytes.length);
        }
        return new ParcelUuid(new UUID((shortUuid << 32) | BASE_UUID_MSB_LOW, BASE_UUID_LSB));
    }
}
