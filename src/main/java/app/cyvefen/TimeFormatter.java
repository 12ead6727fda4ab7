/*
 * Converts four big-endian bytes from a device into local time, reports the current time-zone
 * offset in several units, formats minute counts as HH:mm and builds the weekday label list with
 * today marked. Device values pass from bytesToInt through convertDeviceTimeToMillis and, in
 * getDeviceTimeArray, on to DateUtils.splitTimestamp. getMinutesOfDay and formatTimeHourMinute
 * also split through DateUtils, and getTodayStartEpochSeconds relies on this class's own
 * parseToMillis and its default pattern.
 */
package app.cyvefen;

import android.content.Context;
import android.content.res.Configuration;
import android.provider.Settings;
import android.text.TextUtils;

import com.mirodex.common.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeFormatter {
    /**
     * The int is widened with its sign kept, so a first byte of 0x80 or more yields a negative
     * time.
     */
    public static long bytesToTimestamp(byte[] bytes) {
        int value = bytesToInt(bytes);
        return convertDeviceTimeToMillis((long) value);
    }

    // 大端序读取4个字节
    public static int bytesToInt(byte[] bytes) {
        // For example, the bytes 0x00, 0x00, 0x01, 0x02 give 258.
        return ((bytes[0] & 0xff) << 24) + ((bytes[1] & 0xff) << 16) + ((bytes[2] & 0xff) << 8) + (bytes[3] & 0xff);
    }

    public static long convertDeviceTimeToMillis(long deviceTime) {
        // The offset subtracted is the one in force now, including daylight saving if active, not
        // the one at the device time.
        long time = deviceTime - (long) getTimeZoneOffsetSeconds();
        System.out.println("convert8762UtcTime=getTimeZoneOffset=" + getTimeZoneOffsetSeconds());
        System.out.println("convert8762UtcTime=byteToInt=" + time);
        // Results under 1000000000 are taken as seconds and scaled to milliseconds.
        if (time < 1000000000) {
            time = time * 1000;
        }
        System.out.println("convert8762UtcTime=byteToInt=222==" + time);
        Date date = new Date(time);
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        calendar.setTime(date);
        int y = calendar.get(Calendar.YEAR);
        // The year field is raised by 30 and the fields are reassembled in the default zone. In a
        // UTC zone an input of 0 gives year 1970, becomes year 2000 with the same other fields,
        // and is returned as 946684800000.
        y += 30;
        int M = calendar.get(Calendar.MONTH) + 1;
        int d = calendar.get(Calendar.DATE);
        int h = calendar.get(Calendar.HOUR_OF_DAY);
        int m = calendar.get(Calendar.MINUTE);
        int s = calendar.get(Calendar.SECOND);
        Long result = null;

        try {
            SimpleDateFormat format = new SimpleDateFormat ( "yyyy:MM:dd:HH:mm:ss",Locale.ENGLISH);
            result = format.parse ( y + ":" + M + ":" + d + ":" + h + ":" + m + ":" + s ).getTime ();

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return  result;
    }

    /**
     * R.array.week is indexed from Monday as 0 to Sunday as 6 and needs at least seven entries.
     * Today's entry is replaced with the device_alarm_today string.
     */
    public static String[] getWeekNames(Context context) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd",Locale.ENGLISH); //获取当前时间
        Date date = new Date(System.currentTimeMillis());
        String[] day = context.getResources().getStringArray(R.array.week);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",Locale.ENGLISH);
        Calendar cal = Calendar.getInstance();
        try {
            // Formatting and reparsing drops the time of day; only the weekday read below is used.
            cal.setTime(sdf.parse(format.format(date)));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // 1表示星期日
        if (cal.get(Calendar.DAY_OF_WEEK) == 1) {
            day[6] = context.getResources().getString(R.string.device_alarm_today);
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == 2) {
            day[0] = context.getResources().getString(R.string.device_alarm_today);
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == 3) {
            day[1] = context.getResources().getString(R.string.device_alarm_today);
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == 4) {
            day[2] = context.getResources().getString(R.string.device_alarm_today);
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == 5) {
            day[3] = context.getResources().getString(R.string.device_alarm_today);
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == 6) {
            day[4] = context.getResources().getString(R.string.device_alarm_today);
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == 7) {
            day[5] = context.getResources().getString(R.string.device_alarm_today);
        }
        return day;
    }

    public static int getMinutesOfDay(long time) {
        int[] parts = DateUtils.splitTimestamp(time);
        // For example, 13:45 gives 825.
        return parts[3] * 60 + parts[4];
    }

    public static int getTimeZoneQuarterHours() {
        TimeZone timeZone = Calendar.getInstance().getTimeZone();
        int offset = timeZone.getRawOffset();
        if (timeZone.inDaylightTime(new Date())) {
            offset += timeZone.getDSTSavings();
        }

        // Includes daylight saving when it is in effect. UTC+5:30 is 19800000 ms, giving 22
        // quarter hours, and negative offsets truncate toward zero.
        return offset / 1000 / 15 / 60;
    }

    public static int getTimeZoneOffsetSeconds() {
        TimeZone timeZone = Calendar.getInstance().getTimeZone();
        int offset = timeZone.getRawOffset();
        if (timeZone.inDaylightTime(new Date())) {
            offset += timeZone.getDSTSavings();
        }

        // For example, UTC+8 gives 28800.
        return offset / 1000;
    }

    public static int[] getDeviceTimeArray(byte[] bytes) {
        long deviceTime = bytesToInt(bytes);
        System.out.println("==get8762TimeArray=" + deviceTime);
        long millis = convertDeviceTimeToMillis(deviceTime);
        System.out.println("==convert8762UtcTime=" + millis);
        return DateUtils.splitTimestamp(millis);
    }

    /**
     * A null context returns 8. Otherwise only the raw offset is used, without daylight saving,
     * and the division truncates, so UTC+5:30 gives 5.
     */
    public static int getTimeZoneHours(Context context) {
        if (context == null) {
            return 8;
        } else {
            Calendar calendar = Calendar.getInstance(getLocale(context));
            return calendar != null ? calendar.getTimeZone().getRawOffset() / 3600000 : 8;
        }
    }

    /**
     * Reads the locale from the system configuration. Any Throwable or a null locale falls back to
     * Locale.getDefault().
     */
    public static Locale getLocale(Context context) {
        if (context == null) {
            Locale defaultLocale = Locale.getDefault();
            return defaultLocale;
        } else {
            Locale locale = null;

            try {
                Configuration configuration = new Configuration();
                configuration.setToDefaults();
                Settings.System.getConfiguration(context.getContentResolver(), configuration);
                locale = configuration.locale;
            } catch (Throwable e) {
            }

            return locale == null ? Locale.getDefault() : locale;
        }
    }

    public static String formatMinutesAsTime(int minutes) {
        // There is no wrap at 24 hours: 125 gives 02:05 and 1500 gives 25:00.
        return String.format("%02d:%02d", minutes / 60, minutes % 60);
    }

    public static String formatTimeHourMinute(long time) {
        int[] parts = DateUtils.splitTimestamp(time);
        return String.format("%02d:%02d", parts[3], parts[4]);
    }

    public static long getTodayStartEpochSeconds() {
        Calendar cal = Calendar.getInstance();
        // Adding 0 days leaves the current date unchanged.
        cal.add(Calendar.DATE, 0);
        Date m = cal.getTime();
       // Define date format
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy",Locale.ENGLISH);
        SimpleDateFormat sdf1 = new SimpleDateFormat("MM",Locale.ENGLISH);
        SimpleDateFormat sdf2 = new SimpleDateFormat("dd",Locale.ENGLISH);

        String year = sdf.format(m);
        String month = sdf1.format(m);
        String date = sdf2.format(m);

        // The text ends in -00:00, which parseToMillis reads with its default yyyy-MM-dd-HH:mm
        // pattern as local midnight. A parse failure gives 0.
        String today = year + "-" + month + "-" + date + "-00:00";

        Long seconds = parseToMillis(today,"")/1000;
        return seconds;

    }

    /**
     * A null or empty format falls back to yyyy-MM-dd-HH:mm. Unparseable text is printed and
     * returns 0.
     */
    public static long parseToMillis(String dateStr, String format) {
        if(TextUtils.isEmpty(format)){
            format = "yyyy-MM-dd-HH:mm";
        }
        DateFormat dateFormat = new SimpleDateFormat(format, Locale.ENGLISH);
        try {
            Date date = dateFormat.parse(dateStr);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

}
