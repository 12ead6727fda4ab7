/*
 * Decodes one 16-byte sleep record into a value object and exposes its fields and the times
 * derived from them. parse copies the buffer at fixed offsets, reading multi-byte values with the
 * little-endian helpers readInt and readShort. It drops records whose decoded year and month are
 * too early and passes the pieces to the full constructor. Later time queries work from the
 * dateTime text: getTimeMillis parses it, getCalendar caches the result, and getHour reads from
 * that cache.
 */
package ce.com.cenewbluesdk.entity.k6;

import java.io.Serializable;
import java.util.Calendar;

public class SleepRawData implements Serializable {
    String deviceAddress;
    @Deprecated
    long timestamp;
    String dateTime;
    int state;
    int quality;
    int heartRate;
    int strength;
    int turnCount;
    int awakeCount;
    int deepSleep;
    int lightSleep;
    int totalMinutes;
    int mode;
    int flag;
    /**
     * Built lazily by getCalendar and reused on later calls.
     */
    Calendar calendar;

    public SleepRawData() {
    }

    /***
     * 日期时间 [32bits] Date/time
     * 睡眠状态 [8bits] Sleep state
     * 睡眠质量 [8bits] Sleep quality
     * 心率 [8bits] Heart rate
     * 力量 [8bits] Strength
     * 翻身次数 [8bits] Turn over the number
     * 醒来次数 [8bits] Wake up the number of times
     * 深度睡眠 [8bits] Deep sleep
     * 轻度睡眠 [8bits] Light sleep
     * 睡眠总计时长 [16bits] Total sleep duration
     * 模式 [8bits] Mode
     * [8bits] Flag
     * Returns null for records dated before February 2014.
     */
    public static SleepRawData parse(String dateTime, byte[] rawData) {
        // 获取 date time
        byte[] bts = new byte[4];
        // rawData needs at least 16 bytes (offsets 0 to 15), or the copies throw
        // IndexOutOfBoundsException.
        System.arraycopy(rawData, 0, bts, 0, bts.length);
        Calendar calendar = toCalendar(bts);
        int timestamp = readInt(bts);
        // Replaces the zone-shifted time that toCalendar set with the raw seconds, so dt and the
        // year and month test below are based on the unshifted value.
        calendar.setTimeInMillis(timestamp * 1000L);
        String dt = DateUtils.formatDate(calendar.getTime(), "yyyy-MM-dd HH:mm:ss");
        // yy counts years past 2000 and is narrowed to a byte, so a year 128 or more past 2000
        // wraps to a negative value and is also rejected by the test below.
        byte yy = (byte) (calendar.get(Calendar.YEAR) - 2000);
        byte mm = (byte) (calendar.get(Calendar.MONTH) + 1);
        if (yy < 14 || (yy == 14 && mm == 1)) {
            return null;
        }
        // 睡眠状态
        byte[] bts12 = new byte[1];
        System.arraycopy(rawData, 4, bts12, 0, bts12.length);
        // Masking with 0xFF keeps each single-byte field in 0..255, e.g. 0xC8 gives 200 instead of
        // -56.
        int t12 = (int) bts12[0] & 0xFF;
        // 睡眠质量
        byte[] bts13 = new byte[1];
        System.arraycopy(rawData, 5, bts13, 0, bts13.length);
        int t13 = (int) bts13[0] & 0xFF;
        // 心率
        byte[] bts14 = new byte[1];
        System.arraycopy(rawData, 6, bts14, 0, bts14.length);
        int t14 = (int) bts14[0] & 0xFF;
        // 力量
        byte[] bts15 = new byte[1];
        System.arraycopy(rawData, 7, bts15, 0, bts15.length);
        int t15 = (int) bts15[0] & 0xFF;
        // 翻身次数
        byte[] bts16 = new byte[1];
        System.arraycopy(rawData, 8, bts16, 0, bts16.length);
        int t16 = (int) bts16[0] & 0xFF;
        // 醒来次数
        byte[] bts17 = new byte[1];
        System.arraycopy(rawData, 9, bts17, 0, bts17.length);
        int t17 = (int) bts17[0] & 0xFF;
        // 深度睡眠
        byte[] bts18 = new byte[1];
        System.arraycopy(rawData, 10, bts18, 0, bts18.length);
        int t18 = (int) bts18[0] & 0xFF;
        // 轻度睡眠
        byte[] bts19 = new byte[1];
        System.arraycopy(rawData, 11, bts19, 0, bts19.length);
        int t19 = (int) bts19[0] & 0xFF;
        // 睡眠总计时长
        byte[] bts20 = new byte[2];
        System.arraycopy(rawData, 12, bts20, 0, bts20.length);
        // Two bytes, low byte first, e.g. {0x2C, 0x01} gives 300 minutes.
        short t20 = readShort(bts20);
        // mode
        byte[] bts11 = new byte[1];
        System.arraycopy(rawData, 14, bts11, 0, bts11.length);
        int mode = (int) bts11[0] & 0xFF;
        // flag
        byte[] bts21 = new byte[1];
        System.arraycopy(rawData, 15, bts21, 0, bts21.length);
        int flag = (int) bts21[0] & 0xFF;
        // The dateTime parameter is passed in the deviceAddress position, dt becomes the dateTime
        // field, and the int timestamp widens to long.
        SleepRawData data = new SleepRawData(dateTime, timestamp, dt, t12, t13, t14, t15, t16, t17, t18, t19, t20, mode, flag);
        return data;
    }

    public static short readShort(byte[] bs) {
        // Little-endian, low byte first; the short cast turns sums above 32767 negative, so {0xFF,
        // 0xFF} gives -1.
        return (short) ((bs[0] & 0xff) + ((bs[1] & 0xff) << 8));
    }

    public static Calendar toCalendar(byte[] bs) {
        // Multiplying by 1000L makes the seconds-to-milliseconds step run in long arithmetic. The
        // default zone's offset is then taken at the current moment, not at the record's own time,
        // and subtracted.
        long time = readInt(bs) * 1000L;
        Calendar calender = Calendar.getInstance();
        time = time - calender.getTimeZone().getOffset(System.currentTimeMillis());
        calender.setTimeInMillis(time);
        return calender;
    }

    public static int readInt(byte[] bs) {
        // Little-endian, e.g. {0x01, 0x02, 0x00, 0x00} gives 1 + 2*256 = 513; a top byte of 0x80
        // or more yields a negative int.
        return (bs[0] & 0xff) + ((bs[1] & 0xff) << 8) + ((bs[2] & 0xff) << 16) + ((bs[3] & 0xff) << 24);
    }

    public Calendar getCalendar() {
        // Returns the same cached object on every call, so a caller that changes it also changes
        // what getHour later reads.
        if (calendar != null) {
            return calendar;
        }
        long timestamp = getTimeMillis();
        calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        return calendar;
    }

    public SleepRawData(String deviceAddress, long timestamp, String dateTime, int state, int quality, int heartRate, int strength, int turnCount, int awakeCount, int deepSleep, int lightSleep, int totalMinutes, int mode, int flag) {
        this.deviceAddress = deviceAddress;
        this.timestamp = timestamp;
        this.dateTime = dateTime;
        this.state = state;
        this.quality = quality;
        this.heartRate = heartRate;
        this.strength = strength;
        this.turnCount = turnCount;
        this.awakeCount = awakeCount;
        this.deepSleep = deepSleep;
        this.lightSleep = lightSleep;
        this.totalMinutes = totalMinutes;
        this.mode = mode;
        this.flag = flag;
    }

    public static int getDataLength() {
        return 16;
    }

    public int getLightSleep() {
        return lightSleep;
    }

    public int getTurnCount() {
        return turnCount;
    }

    public long getTimeMillis() {
        // Derives the time from the dateTime text on every call, not from the timestamp field.
        return DateUtils.parseDateTime(dateTime).getTime();
    }

    public int getMode() {
        return mode;
    }

    public int getAwakeCount() {
        return awakeCount;
    }

    public String getDateTime() {
        return dateTime;
    }

    public int getState() {
        return state;
    }

    public int getHour() {
        return getCalendar().get(Calendar.HOUR_OF_DAY);
    }

    public int getQuality() {
        return quality;
    }

    public int getTotalMinutes() {
        return totalMinutes;
    }

    public int getStrength() {
        return strength;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getDeviceAddress() {
        return deviceAddress;
    }


    @Override
    public String toString() {
        // Comma-separated values in field order, leaving out deviceAddress and the cached
        // calendar.
        return timestamp + "," + dateTime + "," + state + "," + quality + "," + heartRate + "," + strength + "," + turnCount + "," + awakeCount + "," + deepSleep + "," + lightSleep + "," + totalMinutes + "," + mode + "," + flag;
    }

    public int getFlag() {
        return flag;
    }

    public int getDeepSleep() {
        return deepSleep;
    }
}
