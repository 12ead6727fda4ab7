package ce.com.cenewbluesdk.proxy;

/**
 * One sub-packet of a Frame as PacketProtocol wrote it, ready for the link.
 */
public class EncodedFrame {
    public final byte[] data;

    public EncodedFrame(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
