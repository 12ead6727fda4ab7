/*
 * Builds the settings record of clock display type, hand rise and language, and wraps it in a
 * single-item Frame for sending; the byte[] constructor reads the same fields back from a received
 * buffer.
 */
package ce.com.cenewbluesdk.entity.k6;

import ce.com.cenewbluesdk.entity.DevDataStruct;
import ce.com.cenewbluesdk.proxy.Frame;

import java.io.Serializable;

/**
 * dev setting
 */
public class K6_SendDevSettingStruct extends DevDataStruct implements Serializable {
    byte clockDispType;         //1
    byte handRise;              //1
    byte language;              //1
    byte reserved;              //1


    public K6_SendDevSettingStruct( byte clockDispType, byte handRise, byte language) {

        this.clockDispType = clockDispType;
        this.handRise = handRise;
        this.language = language;
        this.reserved = 0;
    }

    public byte[] getBytes() {
        // The record is 8 bytes but only the first three are filled; reserved is not written, so
        // bytes 3 to 7 stay zero.
        byte[] resultData = new byte[getItemSize()];
        resultData[0] = this.clockDispType;
        resultData[1] = this.handRise;
        resultData[2] = this.language;
        return resultData;
    }

    @Override
    public Frame toCEDevData() {
        Frame data_result = new Frame(1, 103);
        data_result.setData(getBytes());
        data_result.setItemLength(getItemSize());
        data_result.setItemCount(1);
        return data_result;
    }

    /**
     * Reads four bytes in the order getBytes writes them, so data must hold at least 4 bytes or
     * indexing throws ArrayIndexOutOfBoundsException.
     */
    public K6_SendDevSettingStruct(byte[] data) {
        this.clockDispType = data[0];
        this.handRise = data[1];
        this.language = data[2];
        this.reserved = data[3];
    }

    /**
     * Sets clock display type and hand rise to 1, so only the language varies.
     */
    public static K6_SendDevSettingStruct ofLanguage(int language) {
        return new K6_SendDevSettingStruct((byte) 1, (byte) 1, (byte) language);
    }

    public static int getItemSize() {
        return 8;
    }




    public int getClockDispType() {
        // Masking returns the byte as unsigned 0..255, e.g. a stored -1 reads as 255; the setters
        // keep only the low 8 bits, so 300 is stored as 44.
        return clockDispType & 0xFF;
    }

    public int getHandRise() {
        return handRise & 0xFF;
    }

    public void setHandRise(int handRise) {
        this.handRise = (byte) handRise;
    }

    public void setClockDispType(int clockDispType) {
        this.clockDispType = (byte) clockDispType;
    }



    public void setLanguage(int language) {
        this.language = (byte) language;
    }

    @Override
    public String toString() {
        return "K6_SendDevSettingStruct{clock_disp_type=" + this.clockDispType + ", hand_rise=" + this.handRise + ", language=" + this.language  + '}';
    }
}
