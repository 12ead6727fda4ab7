package ce.com.cenewbluesdk.proxy;

import app.codec.PacketCodec;

import java.util.HashMap;

/**
 * The K6 packet layout. A frame travels as sub-packets of at most defaultSize bytes, each a 6-byte
 * header and a slice of the data:
 * <pre>
 * 0    protocol (1 the app sets, 3 the app asks, the device's own kind for what it sends),
 *      or 0x9D (-99) for an ACK
 * 1    command
 * 2    sub-packet index, from 1
 * 3    sub-packet count
 * 4-5  length of the whole data, little-endian
 * 6-   the slice
 * </pre>
 * An ACK is one sub-packet whose data is one status byte, 0x9B (-101) for accepted. The app
 * answers each sub-packet the device sends with such an ACK (BlueDataSender queues what it
 * received, and encoding a received frame gives its ACK); the device answers a whole frame of the
 * app with one.
 */
public class PacketProtocol extends PacketCodec {
    public static final int HEADER = 6;
    public static final byte ACK = -99;
    public static final byte ACCEPTED = -101;

    /** The protocol version this codec speaks. */
    private final int version;
    /** How much of each cached frame's data has come in. */
    private final HashMap<Integer, Integer> filled = new HashMap<>();

    public PacketProtocol(int version) {
        this.version = version;
    }

    private int sliceSize() {
        return defaultSize - HEADER;
    }

    @Override
    public EncodedFrame encode(Frame frame) {
        if (frame.getCode() == Frame.CODE_DATA) {
            return new EncodedFrame(packet(ACK, frame.getCommand(), 1, 1, new byte[]{ACCEPTED}, 0, 1, 1));
        }
        byte[] data = frame.getData();
        int count = Math.max(1, (data.length + sliceSize() - 1) / sliceSize());
        frame.setMaxRetryCount(count - 1);
        int index = frame.getRetryCount();
        int from = index * sliceSize();
        int size = Math.max(0, Math.min(sliceSize(), data.length - from));
        return new EncodedFrame(packet((byte) frame.getProtocol(), frame.getCommand(), index + 1, count, data, from, size, data.length));
    }

    private static byte[] packet(byte protocol, int command, int index, int count, byte[] data, int from, int size, int total) {
        byte[] pkt = new byte[HEADER + size];
        pkt[0] = protocol;
        pkt[1] = (byte) command;
        pkt[2] = (byte) index;
        pkt[3] = (byte) count;
        pkt[4] = (byte) total;
        pkt[5] = (byte) (total >> 8);
        System.arraycopy(data, from, pkt, HEADER, size);
        return pkt;
    }

    /**
     * Returns the frame a sub-packet belongs to, its data filled in so far (the slices in the
     * order they came), or null for a packet too short to hold a header.
     */
    @Override
    public Frame decode(byte[] pkt) {
        if (pkt == null || pkt.length < HEADER) {
            return null;
        }
        int command = pkt[1] & 0xFF;
        int index = pkt[2] & 0xFF;
        int count = pkt[3] & 0xFF;
        int total = (pkt[4] & 0xFF) | (pkt[5] & 0xFF) << 8;
        Frame frame = cache.get(command);
        if (pkt[0] == ACK || frame == null || index <= 1) {
            frame = new Frame(pkt[0], command);
            frame.setCode(pkt[0] == ACK ? Frame.CODE_ACK : Frame.CODE_DATA);
            frame.setData(new byte[pkt[0] == ACK ? pkt.length - HEADER : total]);
            filled.put(command, 0);
        }
        byte[] data = frame.getData();
        int from = filled.get(command);
        int size = Math.max(0, Math.min(pkt.length - HEADER, data.length - from));
        System.arraycopy(pkt, HEADER, data, from, size);
        filled.put(command, from + size);
        frame.setIndex(index);
        frame.setCount(count);
        if (frame.getCode() == Frame.CODE_DATA && index < count) {
            cache.put(command, frame);
        } else {
            cache.remove(command);
        }
        return frame;
    }
}
