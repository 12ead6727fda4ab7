package app.cyvefen;

import app.util.ByteConvert;

import java.util.Arrays;

import ble.link.HexUtils;

/**
 * Byte conversions of the 0xDF (L1/L2) protocol. Numbers inside a frame are read high byte first
 * (as the L1 length and the record timestamps are); the "Low" variant reads low byte first.
 * Values written into files and settings (intToBytes, shortToBytes, floatToBytes) are low byte
 * first, as app.util.ByteConvert writes them.
 */
public class ByteConverter {

    /** One byte as an unsigned value, 0..255. */
    public static int byteToInt(byte b) {
        return b & 0xFF;
    }

    /** The mask of the bit that a language (or other) code stands for: code 3 gives 0b1000. */
    public static int toBitMask(byte code) {
        return 1 << byteToInt(code);
    }

    /** Up to 4 bytes, high byte first, unsigned per byte: {0x01, 0x02} gives 258. */
    public static int arrayToInt(byte[] bytes) {
        return (int) arrayToLong(bytes);
    }

    /** Up to 4 bytes, low byte first: {0x01, 0x02} gives 513. */
    public static int arrayToIntLow(byte[] bytes) {
        return ByteConvert.bytesToIntLE(bytes);
    }

    /** Up to 8 bytes, high byte first. */
    public static long arrayToLong(byte[] bytes) {
        long result = 0;
        for (byte b : bytes) {
            result = (result << 8) | (b & 0xFF);
        }
        return result;
    }

    public static int twoBytesToInt(byte high, byte low) {
        return (byteToInt(high) << 8) | byteToInt(low);
    }

    public static int combineBytes(byte low, byte high) {
        return twoBytesToInt(high, low);
    }

    public static byte[] combine(byte first, byte second) {
        return new byte[]{first, second};
    }

    public static byte[] concat(byte[] first, byte[] second) {
        byte[] result = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }

    public static byte[] byteToBytes(int value) {
        return new byte[]{(byte) value};
    }

    /** The low 16 bits, low byte first. */
    public static byte[] shortToBytes(int value) {
        return ByteConvert.shortToBytesLittleEndian(value);
    }

    /** The low 32 bits, 4 bytes, low byte first. */
    public static byte[] intToBytes(long value) {
        return ByteConvert.intToBytesLittleEndian((int) value);
    }

    /** The IEEE 754 bits of the float, low byte first. */
    public static byte[] floatToBytes(float value) {
        return intToBytes(Float.floatToIntBits(value));
    }

    public static float bytesToFloat(byte[] bytes) {
        return Float.intBitsToFloat(ByteConvert.bytesToInt(bytes));
    }

    /** Text of a fixed-size field: the zero bytes that pad its end are dropped. */
    public static String bytesToString(byte[] bytes) {
        int length = bytes.length;
        while (length > 0 && bytes[length - 1] == 0) {
            length--;
        }
        return new String(bytes, 0, length);
    }

    /** Hex dump for the logs, e.g. "DF:01:00:05". */
    public static String formatBytes(byte[] bytes) {
        return HexUtils.toHexString(bytes);
    }

    public static String toArrayString(byte[] bytes) {
        return Arrays.toString(bytes);
    }
}
