/*
 * Holds a byte buffer with its width, height, depth, pitch, line size, format, label, timestamp
 * and offset as independent fields. Only width, height and timestamp can be read back. No setter
 * derives one field from another, so pitch and lineSize are never computed from width.
 */
package app.packet;

public class Header {
    private byte[] buffer;
    private int height;
    private int depth;
    private String label;
    private int format;
    private int width;
    private int pitch;
    private long timestamp;
    private long offset;
    private int lineSize;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setLineSize(int lineSize) {
        this.lineSize = lineSize;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * The array is kept by reference, so later writes by the caller show through.
     */
    public void setBuffer(byte[] buffer) {
        this.buffer = buffer;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setFormat(int format) {
        this.format = format;
    }

    public void setPitch(int pitch) {
        this.pitch = pitch;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }
}
