package ce.com.cenewbluesdk.entity.k6;

import java.io.Serializable;

/**
 * An AGPS file for the device, handed out in chunks of 400 bytes (command 128, one chunk a
 * frame) from the given offset on.
 */
public class K6_GpsArgument implements Serializable {
    public static final int CHUNK = 400;

    private final byte[] data;
    private int position;
    /** When the file was fetched, in milliseconds. */
    public final long time;

    public K6_GpsArgument(byte[] data, int offset, long time) {
        this.data = data;
        this.position = offset;
        this.time = time;
    }

    /** The next chunk, or null once the file is out. */
    public byte[] nextChunk() {
        if (position >= data.length) {
            return null;
        }
        int size = Math.min(CHUNK, data.length - position);
        byte[] chunk = new byte[size];
        System.arraycopy(data, position, chunk, 0, size);
        position += size;
        return chunk;
    }

    public int getTotalLength() {
        return data.length;
    }
}
