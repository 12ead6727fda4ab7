/*
 * Holds one schedule entry and serializes it into a byte record. The constructor narrows the id,
 * date and time to single bytes, encodes the advance value with ByteConvert, and copies title and
 * message into fixed buffers of 32 and 250 bytes. toBytes writes an 8-byte header and, unless the
 * shared static protocolVersion is 4, appends title then message. getItemSize must agree with that
 * choice, so protocolVersion has to be set before either is called.
 */
package ce.com.cenewbluesdk.entity.k6;

import app.util.ByteConvert;

import debug.DebugLog;

import java.io.Serializable;
import java.util.Arrays;

public class K6_SendScheduleInfoStruct implements Serializable {
    byte scheduleId;
    byte year;
    byte month;
    byte day;
    byte hour;
    byte min;
    byte[] advance;
    int titleLength = 32;
    byte[] title = new byte[titleLength];
    int messageLength = 250;
    byte[] message = new byte[messageLength];

    // version 4 sends only the 8-byte header, without title and message
    public static int protocolVersion;

    public K6_SendScheduleInfoStruct(int scheduleId,int year, int month, int day, int hour, int min,  int advance,String title, String message) {
        // Each input keeps only its low 8 bits, so a year of 2024 (0x7E8) is stored as 0xE8, which
        // getYear returns as the signed byte -24.
        this.scheduleId = (byte) (scheduleId & 0xFF);
        this.year = (byte) (year & 0xFF);
        this.month = (byte) (month & 0xFF);
        this.day =  (byte) (day & 0xFF);
        this.hour = (byte) (hour & 0xFF);
        this.min =  (byte) (min & 0xFF);

        this.advance =  ByteConvert.shortToBytesBigEndian(advance);

        DebugLog.log("K6_SendAlarmInfoStruct id "+scheduleId);
        DebugLog.log("K6_SendAlarmInfoStruct year "+year+ " month "+month+" day "+day+" hour "+hour+" min "+min+" advance "+advance);
        DebugLog.log("K6_SendAlarmInfoStruct title "+title);
        DebugLog.log("K6_SendAlarmInfoStruct message "+message);
        // Both strings are encoded with the platform default charset and cut at their buffer
        // length; shorter text leaves zero padding.
        byte[] bs = title.getBytes();
        if (bs.length > titleLength) {
            System.arraycopy(bs, 0, this.title, 0, titleLength);
        } else {
            System.arraycopy(bs, 0, this.title, 0, bs.length);
        }
        byte[] b2 = message.getBytes();
        if (b2.length > messageLength) {
            System.arraycopy(b2, 0, this.message, 0, messageLength);
        } else {
            System.arraycopy(b2, 0, this.message, 0, b2.length);
        }

    }
    public byte[] toBytes() {
        byte[] resultData = new byte[getItemSize()];
        resultData[0] = this.scheduleId;
        resultData[1] = this.year;
        resultData[2] = this.month;
        resultData[3] = this.day;
        resultData[4] = this.hour;
        resultData[5] = this.min;
        // Only the first two elements of advance are sent, so an array set through setAdvance must
        // hold at least two.
        resultData[6] = this.advance[0];
        resultData[7] = this.advance[1];
        if (protocolVersion !=4) {
            // Title is copied with its own length at offset 8, while message always starts at
            // titleLength + 8 = 40, so a title replaced through setTitle needs exactly 32 bytes to
            // keep this layout.
            System.arraycopy(this.title, 0, resultData, 8, this.title.length);
        }
        if (protocolVersion !=4) {
            System.arraycopy(this.message, 0, resultData, this.titleLength +8, this.message.length);
        }
        return resultData;
    }

    /**
     * An instance method because the size follows message.length: 8 + 32 + 250 = 290 with the
     * default buffers, and a setMessage call changes it.
     */
    public int getItemSize() {
        if (protocolVersion ==4) {
            return 8;
        }else {
            return 8+titleLength+message.length;
        }
    }


    @Override
    public String toString() {
        return "K6_SendScheduleInfoStruct{scheduleId=" + this.scheduleId + ", year=" + this.year + ", month=" + this.month + ", day=" + this.day + ", hour=" + this.hour + ", min=" + this.min + ", advance=" + Arrays.toString(this.advance) + ", title_length=" + this.titleLength + ", title=" + Arrays.toString(this.title) + ", message_length=" + this.messageLength + ", message=" + Arrays.toString(this.message) + '}';
    }

    public void setYear(byte year) {
        this.year = year;
    }

    public byte getDay() {
        return day;
    }

    public byte[] getAdvance() {
        return advance;
    }

    public byte[] getTitle() {
        return title;
    }

    public void setAdvance(byte[] advance) {
        this.advance = advance;
    }

    public byte getHour() {
        return hour;
    }

    public byte getMin() {
        return min;
    }

    public void setDay(byte day) {
        this.day = day;
    }

    public void setHour(byte hour) {
        this.hour = hour;
    }

    public byte getMonth() {
        return month;
    }

    public void setMonth(byte month) {
        this.month = month;
    }

    public void setTitle(byte[] title) {
        this.title = title;
    }

    public byte[]  getMessage() {
        return message;
    }

    public byte getYear() {
        return year;
    }

    public void setMin(byte min) {
        this.min = min;
    }

    public void setMessage(byte[]  message) {
        this.message = message;
    }

    public byte getScheduleId() {
        return scheduleId;
    }
}
