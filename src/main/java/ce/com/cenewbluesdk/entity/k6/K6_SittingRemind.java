/*
 * Holds a sitting reminder setting (a switch, a repeat byte, and a start and end time) and
 * converts it to or from a 6-byte record; toCEDevData wraps that record in a single-item Frame
 * with protocol 1 and command 115. switch2Flag and extra can be set, but getBytes never writes
 * them and the byte[] constructor never reads them, so neither survives a round trip through
 * bytes.
 */
package ce.com.cenewbluesdk.entity.k6;

import ce.com.cenewbluesdk.entity.DevDataStruct;
import ce.com.cenewbluesdk.proxy.Frame;

import java.io.Serializable;

public class K6_SittingRemind extends DevDataStruct implements Serializable {
    byte switch2Flag;
   byte switchFlag;
   byte repeat;
    byte startHour;
   byte startMin;
    byte endHour;
   byte endMin;
   byte extra;

    /**
     * Leaves every field zero.
     */
    public K6_SittingRemind() {
    }

    public byte[] getBytes() {
        byte[] resultData = new byte[getItemSize()];
        // The order here must match the byte[] constructor, which reads indexes 0 to 5 back into
        // the same fields.
        resultData[0] = this.switchFlag;
        resultData[1] = this.repeat;
        resultData[2] = this.startHour;
        resultData[3] = this.startMin;
        resultData[4] = this.endHour;
        resultData[5] = this.endMin;
        return resultData;
    }

    @Override
    public Frame toCEDevData() {
        Frame data_result = new Frame();
        data_result.setProtocol(1);
        data_result.setCommand(115);
        data_result.setData(getBytes());
        data_result.setItemLength(getItemSize());
        data_result.setItemCount(1);
        return data_result;
    }

    public K6_SittingRemind(int switchFlag, int repeat, int start_hour, int start_min, int end_hour, int end_min) {
        this.switchFlag = (byte) (switchFlag & 0xFF);
        this.repeat = (byte) (repeat & 0xFF);
        this.startHour = (byte) (start_hour & 0xFF);
        this.startMin = (byte) (start_min & 0xFF);
        this.endHour = (byte) (end_hour & 0xFF);
        this.endMin = (byte) (end_min & 0xFF);
    }


    public K6_SittingRemind(int switchFlag, int repeat, int start_hour, int start_min, int end_hour, int end_min,int extra) {
        this.switchFlag = (byte) (switchFlag & 0xFF);
        this.repeat = (byte) (repeat & 0xFF);
        this.startHour = (byte) (start_hour & 0xFF);
        this.startMin = (byte) (start_min & 0xFF);
        this.endHour = (byte) (end_hour & 0xFF);
        this.endMin = (byte) (end_min & 0xFF);
        this.extra = (byte) (extra & 0xFF);
    }

    /**
     * data must hold at least 6 bytes, or indexing throws ArrayIndexOutOfBoundsException.
     */
    public K6_SittingRemind(byte[] data) {
        this.switchFlag = data[0];
        this.repeat = data[1];
        this.startHour = data[2];
        this.startMin = data[3];
        this.endHour = data[4];
        this.endMin = data[5];
    }

    public static int getItemSize() {
        return 6;
    }




    /**
     * Unlike the other getters this returns the signed byte, so a stored 0x80 reads as -128 rather
     * than 128.
     */
    public byte getRepeat() {
        return repeat;
    }

    public int getEndHour() {
        // Masking gives 0..255, e.g. a stored byte of -1 reads as 255.
        return endHour & 0xFF;
    }

    public void setEndMin(int endMin) {
        this.endMin = (byte) (endMin & 0xFF);
    }

    public int getEndMin() {
        return endMin & 0xFF;
    }

    public void setStartHour(int startHour) {
        this.startHour = (byte) (startHour & 0xFF);
    }

    public int getStartHour() {
        return startHour & 0xFF;
    }

    public int getSwitchFlag() {
        return switchFlag & 0xFF;
    }

    public int getStartMin() {
        return startMin & 0xFF;
    }

    public void setStartMin(int startMin) {
        this.startMin = (byte) (startMin & 0xFF);
    }
    public void setSwitch2Flag(int switch2Flag) {
        this.switch2Flag = (byte) (switch2Flag & 0xFF);
    }
    public void setExtra(int extra) {
        this.extra = (byte) (extra & 0xFF);
    }
    public int getSwitch2Flag() {
        return switch2Flag & 0xFF;
    }
    public void setRepeat(int repeat) {
        // There is no mask, but the cast keeps the same low 8 bits the masked setters keep, e.g.
        // 257 is stored as 1.
        this.repeat = (byte) repeat;
    }

    public void setSwitchFlag(int switchFlag) {
        this.switchFlag = (byte) (switchFlag & 0xFF);
    }

    @Override
    public String toString() {
        // Prints the raw signed bytes, not the unsigned values the getters return.
        return "K6_SittingRemind{switch_flag=" + this.switchFlag + ", switch2_flag=" + this.switch2Flag + ", repeat=" + this.repeat + ", start_time_hour=" + this.startHour + ", start_time_min=" + this.startMin + ", end_time_hour=" + this.endHour + ", end_time_min=" + this.endMin + '}';
    }

    public void setEndHour(int endHour) {
        this.endHour = (byte) (endHour & 0xFF);
    }

}
