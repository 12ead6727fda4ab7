/*
 * Keeps an 8-byte unit record copied from received bytes, reads its first three bytes as unsigned
 * values, and sends the whole record back unchanged in a set frame (protocol 1).
 */
package ce.com.cenewbluesdk.entity.k6;

import ce.com.cenewbluesdk.entity.DevDataStruct;
import ce.com.cenewbluesdk.proxy.Frame;

import java.io.Serializable;

/**
 * The units (command 127), 8 bytes: length, weight and temperature unit, the rest reserved.
 */
public class K6_UnitSettingStruct extends DevDataStruct implements Serializable {
    private final byte[] data = new byte[8];

    /** Takes the first 8 bytes. */
    public K6_UnitSettingStruct(byte[] bytes) {
        // Shorter input leaves the remaining bytes zero, longer input is cut at 8 bytes, and a
        // null array throws.
        System.arraycopy(bytes, 0, data, 0, Math.min(bytes.length, data.length));
    }

    public int getLengthUnit() {
        // The & 0xFF reads the byte as unsigned, so 0xFF gives 255 rather than -1.
        return data[0] & 0xFF;
    }

    public int getWeightUnit() {
        return data[1] & 0xFF;
    }

    public int getTemperatureUnit() {
        return data[2] & 0xFF;
    }

    @Override
    public Frame toCEDevData() {
        Frame frame = new Frame(1, 127);
        // A copy is sent, so later changes to the frame's data never reach this record.
        frame.setData(data.clone());
        return frame;
    }

    @Override
    public String toString() {
        return "K6_UnitSettingStruct{length=" + getLengthUnit() + ", weight=" + getWeightUnit() + ", temperature=" + getTemperatureUnit() + '}';
    }
}
