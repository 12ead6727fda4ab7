/*
 * Date helpers that format with an English-locale SimpleDateFormat and turn second timestamps into
 * Calendars, optionally shifting local wall-clock time to UTC.
 */
package app.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {

    /**
     * 日期转化为字符串格式
     * @param date 日期
     * @param format 字符串格式
     * @return 返回字符串格式。
     */
    public static String formatDate(Date date, String format) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.ENGLISH);
        return dateFormat.format(date);
    }

    public static long localToUtc(long time, TimeZone tz) {
        // Subtracts the zone's standard offset. In daylight-saving zones it instead subtracts the
        // full offset in effect at that estimated instant. For example, in UTC+8 without DST,
        // 28800000 becomes 0.
        long result = time - tz.getRawOffset();
        return tz.useDaylightTime() ? time - tz.getOffset(result) : result;
    }

    public static Calendar getCalendar(int timestamp, boolean isUtc) {

        // Widens to long before multiplying, so the seconds-to-millis product can't overflow int.
        long time = timestamp * 1000L;

        final Calendar ca = Calendar.getInstance();
        // When isUtc is false, the seconds are read as local wall-clock time and shifted back by
        // the device zone's offset.
        ca.setTimeInMillis(isUtc ? time : localToUtc(time, ca.getTimeZone()));

        return ca;
    }

    public static String formatTimestamp(long timestamp) {
        Date date = new Date(timestamp);
        return formatDateTime(date);
    }

    public static String formatDateTime(Date date) {
        return formatDate(date, "yyyy-MM-dd HH:mm:ss");
    }

    public static long now() {
        return System.currentTimeMillis();
    }
}
