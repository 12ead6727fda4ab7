package ce.com.cenewbluesdk.proxy;

/**
 * One K6 data unit of the link: the protocol (1 the app sets, 3 the app asks, anything else the
 * device reports), the command, and its data. PacketProtocol cuts it into sub-packets and puts
 * them back together; BlueDataSender queues it. In the queue a higher priority goes first, and
 * frames of equal priority keep the order in which they were made.
 */
public class Frame implements Comparable<Frame> {
    /** Code of a device ACK. */
    public static final int CODE_ACK = -99;
    /** Code of data that the device sends (forwarded to the proxy). */
    public static final int CODE_DATA = -10001;

    private static int counter = 0;

    private final int seq;
    private int protocol;
    private int command;
    private byte[] data = new byte[0];
    private int length;
    private int needAck;
    private int timeout;
    private int priority;
    private int retryCount;
    private int maxRetryCount;
    private int encrypted;
    private int itemLength;
    private int itemCount;
    private int code;
    private int index;
    private int count;

    public Frame() {
        synchronized (Frame.class) {
            seq = counter++;
        }
    }

    public Frame(int protocol, int command) {
        this();
        this.protocol = protocol;
        this.command = command;
    }

    public int getProtocol() {
        return protocol;
    }

    public void setProtocol(int protocol) {
        this.protocol = protocol;
    }

    /**
     * The device's frames name their kind in the protocol byte (e.g. 3 for the newer sleep
     * record).
     */
    public byte getTarget() {
        return (byte) protocol;
    }

    public int getCommand() {
        return command;
    }

    public void setCommand(int command) {
        this.command = command;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data == null ? new byte[0] : data;
        this.length = this.data.length;
    }

    public void setDataLength(int length) {
        this.length = length;
    }

    public void setNeedAck(int needAck) {
        this.needAck = needAck;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setEncrypted(int encrypted) {
        this.encrypted = encrypted;
    }

    public void setItemLength(int itemLength) {
        this.itemLength = itemLength;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    /** The sub-packet being sent, from 0. */
    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    /** The last sub-packet, from 0; set when the frame is encoded. */
    public int getMaxRetryCount() {
        return maxRetryCount;
    }

    public void setMaxRetryCount(int maxRetryCount) {
        this.maxRetryCount = maxRetryCount;
    }

    /** CODE_ACK, CODE_DATA for what the device sent, 0 for the app's own frames. */
    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /** The sub-packet received last, from 1; equals getCount() once the frame is whole. */
    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public int compareTo(Frame other) {
        if (priority != other.priority) {
            return other.priority - priority;
        }
        return seq - other.seq;
    }

    @Override
    public String toString() {
        return "Frame{protocol=" + protocol + ", command=" + command + ", code=" + code + ", length=" + length
                + ", index=" + index + "/" + count + "}";
    }
}
