/*
 * Holds a do-not-disturb window as four bytes: start hour and minute, then end hour and minute. It
 * is built from ints or from a received buffer, and sent to the device as a single-item frame with
 * command 0x74.
 */
package ce.com.cenewbluesdk.entity.k6;

import ce.com.cenewbluesdk.entity.DevDataStruct;
import ce.com.cenewbluesdk.proxy.Frame;

import java.io.Serializable;

public class K6_NoDisturb extends DevDataStruct implements Serializable {

    byte start_hour;
    byte start_minute;
    byte end_hour;
    byte end_minute;



    public K6_NoDisturb(int start_hour, int start_minute, int end_hour, int end_minute) {
        // Only the low 8 bits are kept, so 300 becomes 44. The getters read the values back
        // unsigned, from 0 to 255.
        this.start_hour = (byte) (start_hour&0xFF);
        this.start_minute = (byte) (start_minute&0xFF);
        this.end_hour = (byte) (end_hour&0xFF);
        this.end_minute = (byte) (end_minute&0xFF);
    }

    public byte[] getBytes() {
        return new byte[]{start_hour, start_minute, end_hour, end_minute};
    }

    @Override
    public Frame toCEDevData() {
        Frame data = new Frame();
        data.setProtocol(1);
        data.setCommand(0x74);
        data.setData(getBytes());
        data.setItemLength(getItemSize());
        data.setItemCount(1);
        return data;
    }



    public K6_NoDisturb(byte[] data) {
        // Needs at least four bytes, in the same order getBytes writes them. Any extra bytes are
        // ignored.
        this.start_hour = data[0];
        this.start_minute = data[1];
        this.end_hour = data[2];
        this.end_minute = data[3];
    }

    public static int getItemSize() {
        return 4;
    }

    public int getStartHour() {
        return start_hour & 0xFF;
    }

    public int getEndHour() {
        return end_hour & 0xFF;
    }


    public int getEndMinute() {
        return end_minute & 0xFF;
    }


    public int getStartMinute() {
        return start_minute & 0xFF;
    }
}
