/*
 * Holds one alarm entry and packs it into a fixed byte record for the device. The constructor
 * narrows the int inputs to bytes and stores the name in a fixed-size byte buffer, and toBytes
 * lays out a header followed by the name. The static protocolVersion is shared by every instance
 * and decides both the size from getItemSize and whether the name is appended, so it must be set
 * before toBytes is called.
 */
package ce.com.cenewbluesdk.entity.k6;

import debug.DebugLog;

import java.io.Serializable;
import java.util.Arrays;

public class K6_SendAlarmInfoStruct implements Serializable {
   int alarmId;
   byte week_repeat;
    byte hour;
   byte min;
   byte switchState;
    byte ring;
   byte bellType;
   /**
    * The name buffer is allocated from this length, so it is always 21 bytes whatever the input,
    * and unused trailing bytes stay zero.
    */
   int nameLength = 21;
    byte[] name = new byte[nameLength];

    // version 4 sends only the 5-byte header, without the name
    public static int protocolVersion;

    public K6_SendAlarmInfoStruct(int alarmId,int week_repeat, int hour, int min, int switchState, String name) {
        this.alarmId = alarmId;
        this.week_repeat = (byte) (week_repeat & 0xFF);
        this.hour = (byte) (hour & 0xFF);
        this.min = (byte) (min & 0xFF);
        this.switchState = (byte) (switchState & 0xFF);

        DebugLog.log("K6_SendAlarmInfoStruct hour "+hour+" min "+min);
        DebugLog.log("K6_SendAlarmInfoStruct id "+alarmId+" switchState "+switchState);
        DebugLog.log("K6_SendAlarmInfoStruct name "+name);
        // Encodes with the platform default charset; a name longer than 21 bytes keeps only its
        // first 21 bytes, and a shorter one is zero padded.
        byte[] bs = name.getBytes();
        if (bs.length > nameLength) {
            System.arraycopy(bs, 0, this.name, 0, nameLength);
        } else {
            System.arraycopy(bs, 0, this.name, 0, bs.length);
        }

    }

    public byte[] toBytes() {
        byte[] resultData = new byte[getItemSize()];
        // Byte 0 is written as zero, so alarmId stays in the object and is not serialized.
        resultData[0] = (byte) 0;
        resultData[1] = week_repeat;
        resultData[2] = hour;
        resultData[3] = min;
        resultData[4] = switchState;
        if (protocolVersion != 4) {
            // With a 25-byte record only 25 - 5 = 20 bytes follow the header, so Math.min(21, 20)
            // copies at most the first 20 name bytes.
            System.arraycopy(this.name, 0, resultData, 5, Math.min(this.name.length, resultData.length - 5));
        }
        return resultData;
    }


    @Override
    public String toString() {
        return "K6_SendAlarmInfoStruct{alarmId=" + this.alarmId + ", week_repeat=" + this.week_repeat + ", hour=" + this.hour + ", min=" + this.min + ", switchState=" + this.switchState + ", ring=" + this.ring + ", bellType=" + this.bellType + ", name_length=" + this.nameLength + ", name=" + Arrays.toString(this.name) + '}';
    }

    public static int getItemSize() {
        if (protocolVersion ==4) {
            return 5;
        }else {
            return 25;
        }

    }

    public byte getHour() {
        return hour;
    }

    public int getAlarmId() {
        return alarmId;
    }

    public void setMin(byte min) {
        this.min = min;
    }

    public void setSwitchState(byte switchState) {
        this.switchState = switchState;
    }

    public byte getMin() {
        return min;
    }

    public byte getSwitchState() {
        return switchState;
    }

    public void setWeek_repeat(byte week_repeat) {
        this.week_repeat = week_repeat;
    }

    public byte getWeek_repeat() {
        return week_repeat;
    }

    public byte[] getName() {
        return name;
    }

    public void setName(byte[] name) {
        this.name = name;
    }

    public void setHour(byte hour) {
        this.hour = hour;
    }
}
