/*
 * Carries an app sport update (type, status, time and distance) as a ten-byte record. The byte
 * constructor decodes a received buffer, and toBytes writes the same layout for a single-item
 * frame with command 0x84.
 */
package ce.com.cenewbluesdk.entity.k6;

import ce.com.cenewbluesdk.entity.DevDataStruct;
import ce.com.cenewbluesdk.proxy.Frame;
import app.util.ByteConvert;

import java.io.Serializable;

public class K6_SEND_APP_SPORT_STRUCT extends DevDataStruct implements Serializable {
    private int type;
    private int status;
    private int time;
    private int distance;

    public K6_SEND_APP_SPORT_STRUCT(byte[] data) {
        // Type and status are copied as signed bytes without masking, so a 0xFF byte gives -1.
        this.type = data[0];
        this.status = data[1];
        this.time = ByteConvert.bytesToInt(new byte[]{data[2], data[3], data[4], data[5]});
        this.distance = ByteConvert.bytesToInt(new byte[]{data[6], data[7], data[8], data[9]});
    }

    public byte[] toBytes() {
        byte[] times= ByteConvert.intToBytesLittleEndian(time);
        byte[] distances=ByteConvert.intToBytesLittleEndian(distance);
        // The byte casts keep only the low 8 bits of type and status. Time and distance each take
        // four bytes, as produced by intToBytesLittleEndian.
        return new byte[]{(byte) type, (byte) status, times[0],times[1],times[2],times[3], distances[0],distances[1],distances[2],distances[3]};
    }

    @Override
    public Frame toCEDevData() {
        Frame callback = new Frame();
        callback.setProtocol(1);
        callback.setCommand(0x84);
        callback.setData(toBytes());
        callback.setItemLength(getItemSize());
        callback.setItemCount(1);
        return callback;
    }


    public static int getItemSize() {
        return 10;
    }


    public int getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return "K6_SEND_APP_SPORT_STRUCT{" +
                "type=" + type +
                ", status=" + status +
                ", time=" + time +
                ", distance=" + distance +
                '}';
    }
}
