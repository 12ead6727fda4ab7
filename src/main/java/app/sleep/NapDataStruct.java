/*
 * Records one nap: its start and end instants in epoch milliseconds, raw data positions, total
 * minutes, display strings and an optional list of sleep state segments. The segment list must be
 * supplied through setSleepStateArray before addSleepState stores anything. Start and end become
 * Calendar values in the device's default time zone to test whether the nap stays within one
 * calendar day. toString dumps the fields plus each segment on its own line.
 */
package app.sleep;

import java.util.Calendar;
import java.util.List;

public class NapDataStruct {

    private int napStatus;
    private int napBeginFlag; // 小睡开始标志
    private int napEndFlag; // 小睡结束标志
    private long startSec;
    private long endSec;
    private int beginRawDataPos; // 小睡开始数据的位置
    private int endRawDataPos; // 小睡截止数据的位置
    private int sleepTotalMin; // 总睡眠时间--单位:分钟
    private int sleepPrepareMin; // 入睡时间--单位:分钟
    private int sleepAwakeMin; // 清醒时间--单位:分钟
    private int sleepShallowMin;// 浅睡时间--单位:分钟
    private int sleepDeepMin; // 深睡时间--单位:分钟
    private int arrayNum; // 睡眠数据段的个数
    private String startSecString;// 开始时间
    private String endSecString; // 结束时间
    /**
     * Starts null; setSleepStateArray stores the caller's list reference as is, and addSleepState
     * appends to that same list.
     */
    private List<SleepStateStruct> sleepStateArray;

    public void addSleepState(SleepStateStruct oneState) {
        // With no list set, the state is dropped without any error.
        if (null != sleepStateArray) {
            sleepStateArray.add(oneState);
        }
    }

    /**
     * startSec is read as epoch milliseconds, not seconds: a value of 60000 means one minute after
     * the epoch.
     */
    public Calendar getStartCalendar() {
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(startSec);
        return instance;
    }

    public String getSleepStatesString() {
        // The output starts with a line break and ends each state with CRLF. An empty list gives
        // just that break, while a missing list gives null, which toString then prints as text.
        String strTemp = "\r\n";

        if (null == sleepStateArray) {
            return null;
        }

        for (SleepStateStruct sleepState : sleepStateArray) {
            strTemp += sleepState.toString() + "\r\n";
        }

        return strTemp;
    }

    public Calendar getEndCalendar() {
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(endSec);
        return instance;
    }

    /**
     * Compares year, month and day separately in the default time zone, so a nap from 23:30 to
     * 00:10 returns false even though it lasts 40 minutes.
     */
    public boolean isSameDay() {
        Calendar startCalendar = getStartCalendar();
        Calendar endCalendar = getEndCalendar();

        int startYear = startCalendar.get(Calendar.YEAR);
        int startMonth = startCalendar.get(Calendar.MONTH);
        int startDay = startCalendar.get(Calendar.DAY_OF_MONTH);

        int endYear = endCalendar.get(Calendar.YEAR);
        int endMonth = endCalendar.get(Calendar.MONTH);
        int endDay = endCalendar.get(Calendar.DAY_OF_MONTH);

        return (startYear == endYear) && (startMonth == endMonth) && (startDay == endDay);
    }

    public int getNapStatus() {
        return napStatus;
    }

    public int getNapBeginFlag() {
        return napBeginFlag;
    }

    public void setNapBeginFlag(int napBeginFlag) {
        this.napBeginFlag = napBeginFlag;
    }

    public void setNapEndFlag(int napEndFlag) {
        this.napEndFlag = napEndFlag;
    }

    public long getStartSecValue() {
        return startSec;
    }

    public void setStartSec(long startSec) {
        this.startSec = startSec;
    }

    public long getEndSec() {
        return endSec;
    }

    public void setEndSec(long endSec) {
        this.endSec = endSec;
    }

    public int getBeginRawDataPos() {
        return beginRawDataPos;
    }

    public void setBeginRawDataPos(int beginRawDataPos) {
        this.beginRawDataPos = beginRawDataPos;
    }

    public int getEndRawDataPos() {
        return endRawDataPos;
    }

    public void setEndRawDataPos(int endRawDataPos) {
        this.endRawDataPos = endRawDataPos;
    }

    public int getSleepTotalMin() {
        return sleepTotalMin;
    }

    public void setSleepTotalMin(int sleepTotalMin) {
        this.sleepTotalMin = sleepTotalMin;
    }

    public String getStartSecString() {
        return startSecString;
    }

    public void setStartSecString(String startSecString) {
        this.startSecString = startSecString;
    }

    public String getEndSecString() {
        return endSecString;
    }

    public void setEndSecString(String endSecString) {
        this.endSecString = endSecString;
    }

    public List<SleepStateStruct> getSleepStateArray() {
        return sleepStateArray;
    }

    public void setSleepStateArray(List<SleepStateStruct> sleepStateArray) {
        this.sleepStateArray = sleepStateArray;
    }

    @Override
    public String toString() {
        // Puts a line break before endRawDataPos and appends every segment through
        // getSleepStatesString, so the output spans several lines.
        return "CENapDataStruct [napStatus=" + napStatus + ", napBeginFlag=" + napBeginFlag + ", napEndFlag="
                + napEndFlag + ", startSec=" + startSec + ", endSec=" + endSec + ", beginRawDataPos="
                + beginRawDataPos + ",\r\n endRawDataPos=" + endRawDataPos + ", sleepTotalMin=" + sleepTotalMin
                + ", sleepPrepareMin=" + sleepPrepareMin + ", sleepAwakeMin=" + sleepAwakeMin + ", sleepShallowMin="
                + sleepShallowMin + ", sleepDeepMin=" + sleepDeepMin + ", arrayNum=" + arrayNum + ", startSecString="
                + startSecString + ", endSecString=" + endSecString + ", pSleepStateArray=" + getSleepStatesString() + "]";
    }
}
