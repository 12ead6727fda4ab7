/*
 * Converts between ints and little- or big-endian byte arrays. The read methods take the low-order
 * byte first and mask each byte with 0xFF, so signed bytes don't sign-extend into higher bits. The
 * write methods shift and truncate to bytes.
 */
package app.util;

import java.util.Arrays;

public class ByteConvert {
    public final static byte[] EMPTY_BYTES = new byte[0];

    /**
     * 将4个字节转化为32为的整型数据。
     * @param bytes 小端模式的字节数据。
     * @return 返回转化后的整型数据。
     */
    public static int bytesToInt(byte[] bytes) {
        // bytes[0] is least significant: 78 56 34 12 gives 0x12345678. Bytes past index 3 are
        // ignored, and an array shorter than four throws ArrayIndexOutOfBoundsException.
        return (0x000000FF & (int)bytes[0])
                | (0x000000FF & (int)bytes[1]) << 8
                | (0x000000FF & (int)bytes[2]) << 16
                | (0x000000FF & (int)bytes[3]) << 24;
    }

    public static int bytesToInt16(byte[] bytes) {
        // Unsigned result in 0..65535: FF FF gives 65535.
        return (0x000000FF & (int)bytes[0])
                | (0x000000FF & (int)bytes[1]) << 8;
    }

    public static int bytesToInt24(byte[] bytes) {
        return (0x000000FF & (int)bytes[0])
                | (0x000000FF & (int)bytes[1]) << 8
                | (0x000000FF & (int)bytes[2]) << 16;
    }

    public static short bytesToShort(byte[] bytes) {
        // Reads the same two bytes as bytesToInt16 but casts to short, so FF FF gives -1.
        return (short) ((0x000000FF & (int)bytes[0])
                | (0x000000FF & (int)bytes[1]) << 8);
    }

    /**
     * 将小端模式的字节数据转换为整型。
     */
    public static int bytesToIntLE(byte ... bytes) {
        // Takes 0 to 4 bytes, and an empty call returns 0. The shifted bytes never overlap, so
        // adding equals OR-ing; four bytes whose last byte has its top bit set give a negative
        // int.
        if (bytes.length > 4) {
            throw new IllegalArgumentException("bytes的长度不能大于4: " + Arrays.toString(bytes));
        }
        int result = 0;
        for (int i = 0; i < bytes.length; ++i) {
            result += ((int) bytes[i] & 0x000000FF) << (i * 8);
        }
        return result;
    }

    @Deprecated
    public static byte[] intToBytes(int x) {
        // For non-negative x this yields little-endian bytes: 258 gives 02 01 00 00.
        byte[] data = new byte[4];
        for (int i = 0; i < 4; ++i) {
            data[i] = (byte) (x%256 & 0xFF);
            x /= 256;
        }
        return data;
    }


    /**
     *
     * @param x 需要转换的数据
     * @param size 数据占的字节数，范围1~4
     * @return 返回转化后的数据
     */
    public static byte[] intToBytesSized(int x, int size) {
        // Keeps the lowest size bytes, least significant first: 0x123456 with size 2 gives 56 34
        // and drops 12. Size 0 returns an empty array.
        if (size > 4) {
            throw new IllegalArgumentException(String.format("size(%s)不能大于4", size));
        }
        byte[] data = new byte[size];
        for (int i = 0; i < data.length; ++i) {
            data[i] = (byte) (x >>> i * 8);
        }
        return data;
    }

    /**
     * 把一个short类型的数值转化成大端模式的字节表示(假设只使用了其中的最低两个字节)。
     */
    public static byte[] shortToBytesBigEndian(int x) {
        // Only bits 0–15 count: 0x1234 gives 12 34.
        return new byte[]{
                (byte) (x >> 8 & 0xff),
                (byte) (x & 0xff)
        };
    }

    /**
     * 把一个短整型的数值大小端反转后以字节数组表示(只使用了低两个字节)。
     */
    public static byte[] shortToBytesLittleEndian(int x) {
        // 0x1234 gives 34 12.
        return new byte[]{
                (byte) (x & 0xff),
                (byte) (x >>> 8 & 0xff)
        };
    }

    public static byte[] intToBytesLittleEndian(int x) {
        // Two's complement is kept: -2 gives FE FF FF FF.
        return new byte[] {
                (byte) x,
                (byte) (x >>> 8),
                (byte) (x >>> 16),
                (byte) (x >>> 24)
        };
    }
}
