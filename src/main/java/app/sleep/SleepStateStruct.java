/*
 * Describes one sleep state segment: its state code, how long it lasted, its start instant and a
 * cached text form of that start. setStartSec keeps startSec and startSecStr in step by formatting
 * the millisecond value through DateUtil. setStartSecStr can still overwrite the text on its own.
 */
package app.sleep;

import cn.ralravik.util.L;

import java.util.Calendar;

public class SleepStateStruct {

    /**
     * Single-bit values 1, 2, 4, 8 and 16, so several can be combined with bitwise OR and tested
     * with AND.
     */
    public static byte FLAG_VALUE_16 = 0x10;
    public static byte FLAG_VALUE_2 = 0x02;
    public static byte FLAG_VALUE_4 = 0x04;
    public static byte FLAG_VALUE_1 = 0x01;
    public static byte FLAG_VALUE_8 = 0x08;

    private long startTime;
    private int sleepState;
    private long stateKeepSec;
    private long startSec;
    private String startSecStr;
    private int flag;

    public String getStartSecStr() {
        return startSecStr;
    }

    public void setStartSecStr(String startSecStr) {
        this.startSecStr = startSecStr;
    }

    public int getSleepState() {
        return sleepState;
    }

    public void setSleepState(int sleepState) {
        this.sleepState = sleepState;
    }

    public long getStateKeepSec() {
        return stateKeepSec;
    }

    public void setStateKeepSec(long stateKeepSec) {
        this.stateKeepSec = stateKeepSec;
    }

    public long getStartSec() {
        return startSec;
    }

    public void setStartSec(long startSec) {
        // debug trace for one specific timestamp
        if (startSec == 1422801918000L) {
            L.logDebugWithTag("d", "jj");
        }
        this.startSec = startSec;
        // Formats in the default time zone as yyyy-MM-dd HH:mm:ss; for example, 0 becomes
        // 1970-01-01 00:00:00 on a device set to UTC.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startSec);
        startSecStr = DateUtil.formatDate(calendar.getTime(), "yyyy-MM-dd HH:mm:ss");
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    @Override
    public String toString() {
        return "CESleepStateStruct [sleepState=" + sleepState + ", stateKeepSec=" + stateKeepSec + ", startTime="
                + startTime + ", startSec=" + startSec + ", startSecStr=" + startSecStr
                + "]";
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
