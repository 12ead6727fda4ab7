/*
 * Turns seconds, milliseconds and plain numbers into display strings, and computes day, week and
 * month boundaries with java.util.Calendar in the default time zone. The boundary methods build on
 * one another: toCalendar makes a calendar, and truncateToDay moves it to midnight in place. The
 * month, week and rounding helpers are built on these two. Each call that formats or parses a date
 * makes a new SimpleDateFormat with English names.
 */
package app.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class StringFormatter {

    public static String formatHms(int secs) {
        // Example: 3725 gives 1 hour, 2 minutes and 5 seconds, so "01:02:05"; hours are not
        // capped.
        int hh = secs / 3600;
        secs %= 3600;
        int mi = secs / 60;
        int ss = secs % 60;
        return padZero(hh) + ":" + padZero(mi) + ":" + padZero(ss);
    }

    public static int bytesToInt(byte[] src) {
        // Masking with 0xFF stops negative bytes from sign-extending. The first four bytes are
        // read big-endian, e.g. {0,0,1,2} gives 258, and an array shorter than four throws
        // ArrayIndexOutOfBoundsException.
        int a1 = ((int) src[0]) & 0xFF;
        int a2 = ((int) src[1]) & 0xFF;
        int a3 = ((int) src[2]) & 0xFF;
        int a4 = ((int) src[3]) & 0xFF;
        return (a1 << 24) + (a2 << 16) + (a3 << 8) + (a4);
    }

    public static String formatTimestamp(long timestamp, String pattern) {
        // Values below 2,000,000,000 are taken as seconds and scaled to milliseconds, e.g.
        // 1,500,000,000 becomes 1,500,000,000,000; larger values are used as milliseconds.
        if (timestamp < 2000000000L) {
            timestamp *= 1000L;
        }
        Date date = new Date(timestamp);
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.ENGLISH);
        return sdf.format(date);
    }

    public static String formatDuration(int secs) {
        // Example: 3725 gives mins 62, hrs 1, mins 2 and secs 3725 − 3600 − 120 = 5, so
        // "01:02:05". Under an hour the result is "mm:ss", and from 360000 seconds (100 hours) on
        // it is fixed at "99:59:59".
        if (secs <= 0) {
            return "00:00";
        }
        int mins = secs / 60;
        if (mins < 60) {
            secs %= 60;
            return padTwoDigits(mins) + ":" + padTwoDigits(secs);
        }
        int hrs = mins / 60;
        if (hrs > 99) {
            return "99:59:59";
        }
        mins %= 60;
        secs = secs - hrs * 3600 - mins * 60;
        return padTwoDigits(hrs) + ":" + padTwoDigits(mins) + ":" + padTwoDigits(secs);
    }

    private static String padTwoDigits(int num) {
        return num >= 0 && num < 10 ? "0" + Integer.toString(num) : num + "";
    }

    public static String formatMmSs(int time_seconds) {
        // Minutes are not wrapped into hours, so 3725 gives "62:05".
        int temptime = time_seconds / 60;
        int minutes = temptime;
        int seconds = time_seconds % 60;
        return padZero(minutes) + ":" + padZero(seconds);
    }

    private static String padZero(int time) {
        if (time < 10) {
            return "0" + time;
        }
        return time + "";
    }

    public static String formatPace(int pace) {
        // Minutes come before a double-quote mark, and seconds follow unpadded or are left out at
        // zero: 330 gives 5"30, 305 gives 5"5 and 300 gives 5".
        int ss = pace % 60;
        String t1 = "";
        if (ss != 0) {
            t1 = ss + "";
        }
        int ff = pace / 60;
        return ff + "\"" + t1;
    }

    public static String formatMinutes(float m) {
        // String.format uses the default locale, so the decimal separator may be a comma; 90 gives
        // "1.5" in an English locale.
        return String.format("%.1f", m / 60);
    }

    public static String formatQuotient(float value, int divisor) {
        return String.format("%.1f", value / divisor);
    }

    /**
     * Stored calories (1000 a kcal) in kcal, as formatQuotient(calories, 1000) shows them; from
     * wholeFrom stored calories up in whole kcal, e.g. 176000 with 10000 gives "176".
     */
    public static String formatCalories(float calories, int wholeFrom) {
        return calories < wholeFrom ? formatQuotient(calories, 1000) : String.format("%.0f", calories / 1000);
    }

    public static String formatDateTime(long dateTime) {
        return formatDefaultDateTime(new Date(dateTime));
    }

    public static long nowMillis() {
        return System.currentTimeMillis();
    }

    public static long todayStartMillis() {
        return startOfDayMillis(System.currentTimeMillis());
    }

    /**
     * Truncates to local midnight first and then sets the day to 1, so the result is midnight on
     * the first day of that month.
     */
    public static long getMonthStartMillis(long ts) {
        Calendar cal = startOfDayCalendar(ts);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        return cal.getTimeInMillis();
    }

    public static long currentMonthStartMillis() {
        return getMonthStartMillis(System.currentTimeMillis());
    }

    public static float millisToSeconds(int millis) {
        return millis / 1000f;
    }

    public static String millisToSecondsString(int millis) {
        // Integer division truncates, so 1999 gives "1", while formatMillisAsSeconds rounds and
        // gives "2.0".
        return String.format("%d", millis / 1000);
    }

    public static String formatOneDecimal(float value) {
        return String.format("%.1f", value);
    }

    public static String formatTwoDecimals(float value) {
        return String.format("%.2f", value);
    }

    public static String formatMillisAsSeconds(int millis) {
        return String.format("%.1f", millis / 1000f);
    }

    public static String formatDefaultDateTime(Date date) {
        return formatDate(date, "yyyy-MM-dd HH:mm:ss");
    }

    public static String formatDate(Date date, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.ENGLISH);
        return sdf.format(date);
    }

    public static Date currentDate() {
        return toStartOfDay(Calendar.getInstance());
    }

    private static Date toStartOfDay(Calendar cal) {
        return truncateToDay(cal).getTime();
    }

    /**
     * Changes the passed calendar in place and returns the same object.
     */
    public static Calendar truncateToDay(Calendar cal) {
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal;
    }

    public static long getFirstDayOfWeekMillis(long timeMillis, int firstDayOfWeek) {
        return getFirstDayOfWeekMillis(timeMillis, null, firstDayOfWeek);
    }

    /**
     * Setting the zone after the instant keeps the instant and recomputes the fields in tz, so
     * midnight is taken in that zone. A firstDayOfWeek of 0 or less keeps the locale's default.
     * Example: a Wednesday with Calendar.MONDAY gives Monday midnight of the same week.
     */
    public static long getFirstDayOfWeekMillis(long timeMillis, TimeZone tz, int firstDayOfWeek) {
        Calendar calendar = toCalendar(timeMillis);
        if (tz != null) {
            calendar.setTimeZone(tz);
        }
        truncateToDay(calendar);
        if (firstDayOfWeek > 0) {
            calendar.setFirstDayOfWeek(firstDayOfWeek);
        }
        // reading a field makes the calendar recompute its fields before the day of week is set
        calendar.get(Calendar.DAY_OF_WEEK);
        calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
        return calendar.getTimeInMillis();
    }

    public static Calendar toCalendar(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        return calendar;
    }

    public static int[] toYmdArray(Calendar cal) {
        // Calendar.MONTH is zero-based, so January is 0.
        return new int[]{cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)};
    }

    public static long startOfDayMillis(long ts) {
        return startOfDayCalendar(ts).getTimeInMillis();
    }

    public static Calendar startOfDayCalendar(long ts) {
        return truncateToDay(toCalendar(ts));
    }

    public static long parseMillis(String date, String pattern) {
        // parseDate returns null on a ParseException, so an unparsable string makes getTime throw
        // NullPointerException.
        Date d = parseDate(date, pattern);
        return d.getTime();
    }

    public static Date parseDate(String date, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.ENGLISH);
        try {
            Date d = sdf.parse(date);
            return d;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static long roundDownTo(long ms, long onlyWithin24h) {
        long startOfDayMs = startOfDayMillis(ms);
        long dayOffsetMs = ms - startOfDayMs;
        // Rounds down to a multiple of the step counted from local midnight: 10:47 with a
        // 15-minute step is an offset of 38,820,000 ms, which holds 43 whole steps, so the result
        // is 10:45. A step of 0 throws ArithmeticException.
        return startOfDayMs + (dayOffsetMs / onlyWithin24h) * onlyWithin24h;
    }
}
