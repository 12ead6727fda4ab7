/*
 * Carries the state of one image packet in plain mutable fields: naming and sequence values,
 * paging counters, raw byte sections, status flags and timing values. Every accessor reads or
 * writes a single field directly, with no validation. Nothing keeps the page counters consistent
 * with each other or with the byte arrays, so code that fills an instance has to do that itself.
 * The checksum getter is the only accessor that changes a value on the way out.
 */
package app.packet;

import java.util.ArrayList;

public class ImagePacket {
    /**
     * Exposed through getListener and replaced through setOwner; the two accessors use different
     * names for this one field.
     */
    private Counters owner;
    /**
     * Raw ArrayList, so the element type is not fixed here and readers must cast what they take
     * out; it stays null until setEntries is called.
     */
    private ArrayList entries;
    private Settings2 handler;
    private boolean dirty;
    private boolean ready;
    private boolean valid;
    private boolean enabled;
    private String label;
    private int chunkSize;
    private String name;
    /**
     * The byte-array setters store the caller's array reference without copying, so later writes
     * to that array are visible through the getters and through this object.
     */
    private byte[] pageHeader;
    private byte[] indexBytes;
    private byte[] tableBytes;
    private byte[] dataBytes;
    private long offset;
    private int pageCount;
    private int pageSize;
    private int pageLimit;
    private int pageIndex;
    private int retryCount;
    private int totalPages;
    /**
     * Starts at -1 rather than the int default of 0, so getStatus returns -1 until setStatus has
     * been called.
     */
    private int status = -1;
    private long checksum = 0;
    private long timestamp;
    private long lastModified = 0;
    private int sequence;
    /**
     * Held by reference like the byte arrays; setCharBuffer neither copies nor clears a buffer
     * passed in.
     */
    private char[] charBuffer;

    public void setChecksum(long checksum) {
        this.checksum = checksum;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public Settings2 getHandler() {
        return handler;
    }

    public String getName() {
        return name;
    }

    public long getOffset() {
        return offset;
    }

    public char[] getCharBuffer() {
        return charBuffer;
    }

    public void setDataBytes(byte[] dataBytes) {
        this.dataBytes = dataBytes;
    }

    public byte[] getDataBytes() {
        return dataBytes;
    }

    /**
     * Only the low 32 bits survive: a stored value of -1 reads back as 4294967295, and 0x100000005
     * reads back as 5.
     */
    public long getChecksum() {
        return checksum & 0xFFFFFFFFL; // make sure the checksum is unsigned
    }

    public byte[] getIndexBytes() {
        return indexBytes;
    }

    public void setCharBuffer(char[] charBuffer) {
        this.charBuffer = charBuffer;
    }

    public void setIndexBytes(byte[] indexBytes) {
        this.indexBytes = indexBytes;
    }

    public void setPageHeader(byte[] pageHeader) {
        this.pageHeader = pageHeader;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public long getLastModified() {
        return lastModified;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public Counters getListener() {
        return owner;
    }

    public int getSequence() {
        return sequence;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public ArrayList getEntries() {
        return entries;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setOwner(Counters listener) {
        this.owner = listener;
    }

    public boolean isReady() {
        return ready;
    }

    public void setHandler(Settings2 handler) {
        this.handler = handler;
    }

    public int getStatus() {
        return status;
    }

    public void setSequence(int index) {
        this.sequence = index;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public boolean isDirty() {
        return dirty;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setTableBytes(byte[] tableBytes) {
        this.tableBytes = tableBytes;
    }

    public boolean isValid() {
        return valid;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setPageLimit(int limit) {
        this.pageLimit = limit;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public int getChunkSize() {
        return chunkSize;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setChunkSize(int chunkSize) {
        this.chunkSize = chunkSize;
    }

    public void setEntries(ArrayList entries) {
        this.entries = entries;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
