package ce.com.cenewbluesdk.entity.k6;

import app.util.ByteConvert;
import ce.com.cenewbluesdk.entity.DevDataStruct;
import ce.com.cenewbluesdk.proxy.Frame;

import java.io.Serializable;

/**
 * The user for the device (command 102): the user id (4 bytes, little-endian), then one byte each
 * for birth, stride, height (cm), weight (kg) and the last value, in the constructor's order.
 */
public class K6_SendUserInfo extends DevDataStruct implements Serializable {
    private final int userId;
    private final byte birth;
    private final byte stride;
    private final byte height;
    private final byte weight;
    private final byte extra;

    public K6_SendUserInfo(int userId, int birth, int stride, int height, int weight, int extra) {
        this.userId = userId;
        this.birth = (byte) birth;
        this.stride = (byte) stride;
        this.height = (byte) height;
        this.weight = (byte) weight;
        this.extra = (byte) extra;
    }

    public byte[] getBytes() {
        byte[] resultData = new byte[getItemSize()];
        System.arraycopy(ByteConvert.intToBytesLittleEndian(userId), 0, resultData, 0, 4);
        resultData[4] = birth;
        resultData[5] = stride;
        resultData[6] = height;
        resultData[7] = weight;
        resultData[8] = extra;
        return resultData;
    }

    public static int getItemSize() {
        return 9;
    }

    @Override
    public Frame toCEDevData() {
        Frame frame = new Frame(1, 102);
        frame.setData(getBytes());
        frame.setItemLength(getItemSize());
        frame.setItemCount(1);
        return frame;
    }
}
