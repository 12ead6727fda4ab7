/*
 * Carries a byte array, a length and a time as three independent fields; setLength does not look
 * at data, so length and data.length can differ.
 */
package app.packet;

public class Packet {
    private byte[] data;
    private int length;
    private long time;

    public int getLength() {
        return this.length;
    }

    public byte[] getData() {
        return this.data;
    }

    public long getTime() {
        return this.time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setLength(int length) {
        this.length = length;
    }
}
