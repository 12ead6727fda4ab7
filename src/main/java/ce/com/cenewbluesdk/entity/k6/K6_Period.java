/*
 * Holds ten one-byte period-tracking settings: a switch flag, an alarm time, period and cycle
 * lengths, the last cycle date as year, month and day, period_alarm and ovulatory_period. Values
 * come in through the constructor or the setters, each cut to its low 8 bits, and the getters
 * return them unsigned. getBytes lays them out in a ten-byte buffer, and toCEDevData wraps that
 * buffer as a single-item frame with command 0x85.
 */
package ce.com.cenewbluesdk.entity.k6;

import ce.com.cenewbluesdk.entity.DevDataStruct;
import ce.com.cenewbluesdk.proxy.Frame;

import java.io.Serializable;

public class K6_Period extends DevDataStruct implements Serializable {
    /**
     * Stored as raw bytes, so a value of 200 is held as -56, and only the int getters undo the
     * sign.
     */
    byte switch_flag, alarm_time_hour, alarm_time_min, period_length, period_cycle_length, period_cycle_last_year, period_cycle_last_month, period_cycle_last_day,
            period_alarm, ovulatory_period;

    /**
     * Leaves every field at zero, so getBytes yields ten zero bytes until the setters run.
     */
    public K6_Period() {
    }

    public byte[] getBytes() {
        // The buffer order differs from the field and constructor order. period_alarm and
        // ovulatory_period come at indexes 3 and 4, right after the alarm time, while
        // period_length and period_cycle_length go last, at 8 and 9.
        byte[] buffer = new byte[getItemSize()];
        buffer[0] = switch_flag;
        buffer[1] = alarm_time_hour;
        buffer[2] = alarm_time_min;
        buffer[3] = period_alarm;
        buffer[4] = ovulatory_period;
        // The year is a single byte, so a year value above 255 loses its high bits: 300 goes out
        // as 44.
        buffer[5] = period_cycle_last_year;
        buffer[6] = period_cycle_last_month;
        buffer[7] = period_cycle_last_day;
        buffer[8] = period_length;
        buffer[9] = period_cycle_length;
        return buffer;
    }


    @Override
    public Frame toCEDevData() {
        Frame callback = new Frame();
        callback.setProtocol(1);
        callback.setCommand(0x85);
        callback.setData(getBytes());
        // The item length comes from getItemSize, which must stay equal to the length of the
        // buffer that getBytes builds.
        callback.setItemLength(getItemSize());
        callback.setItemCount(1);
        return callback;
    }


    public K6_Period(int switch_flag, int alarm_time_hour, int alarm_time_min, int period_length, int period_cycle_length, int period_cycle_last_year, int period_cycle_last_month, int period_cycle_last_day,
                     int period_alarm, int ovulatory_period) {
        this.switch_flag = (byte) (switch_flag & 0xFF);
        this.alarm_time_hour = (byte) (alarm_time_hour & 0xFF);
        this.alarm_time_min = (byte) (alarm_time_min & 0xFF);
        this.period_length = (byte) (period_length & 0xFF);
        this.period_cycle_length = (byte) (period_cycle_length & 0xFF);
        this.period_cycle_last_year = (byte) (period_cycle_last_year & 0xFF);
        this.period_cycle_last_month = (byte) (period_cycle_last_month & 0xFF);
        this.period_cycle_last_day = (byte) (period_cycle_last_day & 0xFF);
        this.period_alarm = (byte) (period_alarm & 0xFF);
        this.ovulatory_period = (byte) (ovulatory_period & 0xFF);
    }


    public static int getItemSize() {
        return 10;
    }

    public void setPeriod_length(int period_length) {
        this.period_length = (byte) (period_length & 0xFF);
    }


    public int getOvulatory_period() {
        return ovulatory_period & 0xFF;
    }

    public int getAlarm_time_hour() {
        return alarm_time_hour & 0xFF;
    }

    public int getSwitch_flag() {
        return switch_flag & 0xFF;
    }

    public int getAlarm_time_min() {
        return alarm_time_min & 0xFF;
    }

    public void setAlarm_time_min(int alarm_time_min) {
        this.alarm_time_min = (byte) (alarm_time_min & 0xFF);
    }

    public int getPeriod_alarm() {
        return period_alarm & 0xFF;
    }

    public int getPeriod_cycle_last_year() {
        return period_cycle_last_year & 0xFF;
    }

    public void setOvulatory_period(int ovulatory_period) {
        this.ovulatory_period = (byte) (ovulatory_period & 0xFF);
    }

    public void setPeriod_alarm(int period_alarm) {
        this.period_alarm = (byte) (period_alarm & 0xFF);
    }

    public int getPeriod_cycle_length() {

        return period_cycle_length & 0xFF;
    }

    public void setPeriod_cycle_last_year(int period_cycle_last_year) {
        this.period_cycle_last_year = (byte) (period_cycle_last_year & 0xFF);
    }

    public void setPeriod_cycle_length(int period_cycle_length) {
        this.period_cycle_length = (byte) (period_cycle_length & 0xFF);
    }

    public int getPeriod_cycle_last_month() {
        return period_cycle_last_month & 0xFF;
    }

    public void setAlarm_time_hour(int alarm_time_hour) {
        this.alarm_time_hour = (byte) (alarm_time_hour & 0xFF);
    }

    public void setPeriod_cycle_last_month(int period_cycle_last_month) {
        this.period_cycle_last_month = (byte) (period_cycle_last_month & 0xFF);
    }

    public void setPeriod_cycle_last_day(int period_cycle_last_day) {
        this.period_cycle_last_day = (byte) (period_cycle_last_day & 0xFF);
    }

    public int getPeriod_length() {
        return period_length & 0xFF;
    }

    public void setSwitch_flag(int switch_flag) {
        this.switch_flag = (byte) (switch_flag & 0xFF);
    }

    public int getPeriod_cycle_last_day() {
        return period_cycle_last_day & 0xFF;
    }

    @Override
    public String toString() {
        // Prints the raw signed bytes rather than the getter values, so a stored 200 shows here as
        // -56.
        return "K6_Period{" +
                "switch_flag=" + switch_flag +
                ", alarm_time_hour=" + alarm_time_hour +
                ", alarm_time_min=" + alarm_time_min +
                ", period_length=" + period_length +
                ", period_cycle_length=" + period_cycle_length +
                ", period_cycle_last_year=" + period_cycle_last_year +
                ", period_cycle_last_month=" + period_cycle_last_month +
                ", period_cycle_last_day=" + period_cycle_last_day +
                ", period_alarm=" + period_alarm +
                ", ovulatory_period=" + ovulatory_period +
                '}';
    }
}
