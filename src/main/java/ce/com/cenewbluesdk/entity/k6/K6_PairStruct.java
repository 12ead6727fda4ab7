/*
 * Packs two ints into one-byte fields and sends them as the two data bytes of a set frame
 * (protocol 1).
 */
package ce.com.cenewbluesdk.entity.k6;

import ce.com.cenewbluesdk.entity.DevDataStruct;
import ce.com.cenewbluesdk.proxy.Frame;

import java.io.Serializable;

/**
 * Starts pairing on the device (command 83): two bytes, in the constructor's order.
 */
public class K6_PairStruct extends DevDataStruct implements Serializable {
    private final byte mode;
    private final byte state;

    public K6_PairStruct(int mode, int state) {
        // The casts keep only the low 8 bits: 256 becomes 0, and 255 becomes -1, which is 0xFF on
        // the wire.
        this.mode = (byte) mode;
        this.state = (byte) state;
    }

    @Override
    public Frame toCEDevData() {
        Frame frame = new Frame(1, 83);
        frame.setData(new byte[]{mode, state});
        return frame;
    }
}
