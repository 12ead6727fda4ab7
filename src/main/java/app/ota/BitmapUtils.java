package app.ota;

/**
 * Reads the fields of a BMP file held in memory.
 */
public class BitmapUtils {

    /**
     * The 4-byte little-endian number at offset, as BMP headers store their fields (pixel data
     * offset at 10, width at 18, height at 22).
     */
    public static int readIntAt(byte[] data, int offset) {
        return (data[offset] & 0xFF) | (data[offset + 1] & 0xFF) << 8
                | (data[offset + 2] & 0xFF) << 16 | (data[offset + 3] & 0xFF) << 24;
    }
}
