package ce.com.cenewbluesdk.entity.k6;

import app.util.ByteConvert;
import ce.com.cenewbluesdk.entity.DevDataStruct;
import ce.com.cenewbluesdk.proxy.Frame;

import java.io.Serializable;
import java.util.TimeZone;

/**
 * The phone's time for the device (command 104): the UTC time in seconds (4 bytes,
 * little-endian), then the time zone's offset in quarter hours (signed).
 */
public class K6_CESyncTime extends DevDataStruct implements Serializable {
    private final int seconds;
    private final int zoneQuarters;

    public K6_CESyncTime(long millis, TimeZone zone) {
        this.seconds = (int) (millis / 1000);
        this.zoneQuarters = zone.getOffset(millis) / (15 * 60 * 1000);
    }

    public static K6_CESyncTime getCurrentTime() {
        return new K6_CESyncTime(System.currentTimeMillis(), TimeZone.getDefault());
    }

    public byte[] getBytes() {
        byte[] resultData = new byte[5];
        System.arraycopy(ByteConvert.intToBytesLittleEndian(seconds), 0, resultData, 0, 4);
        resultData[4] = (byte) zoneQuarters;
        return resultData;
    }

    @Override
    public Frame toCEDevData() {
        Frame frame = new Frame(1, 104);
        frame.setData(getBytes());
        return frame;
    }
}
