/*
 * Reads little-endian integers and byte runs in sequence from an array, using a cursor that each
 * read moves forward by the bytes it consumes.
 */
package app.util;

public class ByteReader {
    private byte[] data;
    private int offset;

    public ByteReader(byte[] data) {
        this(data, 0);
    }
    public ByteReader(byte[] data, int offset) {
        this.data = data;
        this.offset = offset;
    }

    /**
     * 读取一个小端数据
     * @param length 数据位数。只能取值1，2，3，4
     */
    public int readInt(int length) {
        if (length < 1 && length > 4)
            throw new RuntimeException(String.format("length取值只可为1, 2, 3, 4, length=%s", length));
        int result = 0;
        for (int i = 0; i < length; ++i) {
            // Byte i is shifted by 8*i: 01 02 at the cursor with length 2 gives 0x0201 = 513.
            // Reading past the array throws before the cursor moves.
            result += ((int) data[offset + i] & 0xff)<< (i*8);
        }
        advance(length);
        return result;
    }

    /**
     * 读取固定位数的字节数组
     * @param length 字节位数
     * @return 返回读取的数据
     */
    public byte[] readBytes(int length) {
        byte[] bytes = new byte[length];
        // Returns a copy, so later changes to the source array don't reach it.
        System.arraycopy(data, offset, bytes, 0, length);
        advance(length);
        return bytes;
    }

    public void advance(int length) {
        // There is no bounds check; skipping past the end shows up only on the next read.
        offset += length;
    }
}
