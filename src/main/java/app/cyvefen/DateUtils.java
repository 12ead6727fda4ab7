/*
 * Date helpers built on Calendar in the default time zone, mostly taking or returning yyyy-MM-dd
 * strings. The string-based methods turn their input into a Date through parseDate, then shift or
 * compare it and format with a new SimpleDateFormat on each call. Comparisons read the current
 * time when called. The start- and end-of-day and timestamp-splitting methods convert between
 * year, 1-based month and day fields and epoch values.
 */
package app.cyvefen;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class DateUtils {

    private static ThreadLocal<SimpleDateFormat> dateFormatCache = new ThreadLocal<SimpleDateFormat>();

    // 同年时判断是否为当前周之前的时间，不同年时返回true
    public static boolean isBeforeCurrentWeek(String date) {
        boolean flag = true;
        Calendar cal = Calendar.getInstance();
        long times = System.currentTimeMillis();
        cal.setTime(new Date(times));

        Calendar selectCal = Calendar.getInstance();
        // Week numbers go through weekOfYear so that a late-December date in week 1 is not counted
        // as early in the year. A week equal to or after the current one gives false.
        Date selectDate = parseDate(date, "yyyy-MM-dd");
        selectCal.setTime(selectDate);
        if (selectCal.get(Calendar.YEAR) == cal.get(Calendar.YEAR)) {
            if (weekOfYear(cal) - weekOfYear(selectCal) > 0) {
                flag = true;
            } else {
                flag = false;
            }

        } else {
            flag = true;
        }
        return flag;

    }

    // A late-December day that falls in week 1 is ordered after every other week of its year.
    private static int weekOfYear(Calendar c) {
        int week = c.get(Calendar.WEEK_OF_YEAR);
        if (week == 1 && c.get(Calendar.MONTH) == Calendar.DECEMBER) {
            // For example, if the year's greatest week number is 52, such a December day becomes
            // week 53.
            week = c.getActualMaximum(Calendar.WEEK_OF_YEAR) + 1;
        }
        return week;
    }

    // 判断某个日期是否不是今天
    public static boolean isNotToday(String date) {
        boolean flag = true;
        Calendar cal = Calendar.getInstance();
        long times = System.currentTimeMillis();
        cal.setTime(new Date(times));

        Calendar selectCal = Calendar.getInstance();
        Date selectDate = parseDate(date, "yyyy-MM-dd");
        selectCal.setTime(selectDate);
        if (selectCal.get(Calendar.YEAR) == cal.get(Calendar.YEAR)) {
            // Only year and day-of-year are compared, so the time of day plays no part.
            if (cal.get(Calendar.DAY_OF_YEAR) - selectCal.get(Calendar.DAY_OF_YEAR) == 0) {
                flag = false;
            } else {
                flag = true;
            }

        } else {
            flag = true;
        }
        return flag;
    }



    /**
     * Each call builds its own formatter; the result matches getNowDateString and getDateToday.
     */
    public static String getTodayString() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",
                Locale.ENGLISH);
        calendar.setTime(new Date());
        return dateFormat.format(calendar.getTime());
    }

    /**
     * month is 1-based and is converted to Calendar's 0-based field. Milliseconds are cleared
     * first because set(year, month, day, hour, minute, second) leaves them as they were. Under
     * the default lenient Calendar, out-of-range values roll over, so January 32 becomes February
     * 1.
     */
    public static Date getEndOfDay(int year, int month, int day) {

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(year, month - 1, day, 23, 59, 59);
        return calendar.getTime();
    }

    public static int getCurrentMonth() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.MONTH) + 1;
    }

    /**
     * Handles the fields the same way as getEndOfDay, but sets the time to 00:00:00.000.
     */
    public static Date getStartOfDay(int year, int month, int day) {

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(year, month - 1, day, 0, 0, 0);
        return calendar.getTime();
    }

    public static String getNextDay(String nowDate) {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",
                Locale.ENGLISH);
        calendar.setTime(parseDate(nowDate, "yyyy-MM-dd"));
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        return dateFormat.format(calendar.getTime());
    }

    public static String getNowDateString() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",
                Locale.ENGLISH);
        calendar.setTime(new Date());
        return dateFormat.format(calendar.getTime());
    }

    public static String getDateToday() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",
                Locale.ENGLISH);
        calendar.setTime(new Date());
        return dateFormat.format(calendar.getTime());
    }

    /**
     * Reading the millis back through a Calendar gives the same instant, so the result is
     * getEndOfDay's time divided by 1000, a whole number of seconds.
     */
    public static long getEndOfDayEpochSeconds(int year, int month, int day) {
        Date date = getEndOfDay(year, month, day);
        Calendar cal = Calendar.getInstance(TimeZone.getDefault());
        cal.setTime(date);
        long l = cal.getTimeInMillis();
        return l / 1000;
    }

    public static String getNextMonth(String nowDate) {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",
                Locale.ENGLISH);
        calendar.setTime(parseDate(nowDate, "yyyy-MM-dd"));
        // Calendar.add clamps the day to the new month's length, so a January 31 in a leap year
        // becomes February 29.
        calendar.add(Calendar.MONTH, 1);
        return dateFormat.format(calendar.getTime());
    }

    public static String getNextWeek(String nowDate) {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",
                Locale.ENGLISH);
        calendar.setTime(parseDate(nowDate, "yyyy-MM-dd"));
        // Adding one WEEK_OF_MONTH moves the date by seven days, crossing month and year ends as
        // needed.
        calendar.add(Calendar.WEEK_OF_MONTH, 1);
        return dateFormat.format(calendar.getTime());
    }

    public static long getStartOfDayEpochSeconds(int year, int month, int day) {
        Date date = getStartOfDay(year, month, day);
        Calendar cal = Calendar.getInstance(TimeZone.getDefault());
        cal.setTime(date);
        long l = cal.getTimeInMillis();
        return l / 1000;
    }

    public static String getPreviousWeek(String nowDate) {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",
                Locale.ENGLISH);
        calendar.setTime(parseDate(nowDate, "yyyy-MM-dd"));
        calendar.add(Calendar.WEEK_OF_MONTH, -1);
        return dateFormat.format(calendar.getTime());
    }

    public static int getCurrentYear() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.YEAR);
    }

    public static int getCurrentDayOfMonth() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Starting from day 1, rolling DAY_OF_MONTH back by one wraps within the same month to its
     * last day without changing the month. For example, year 2023 with month 2 gives 28.
     */
    public static int getLastDayOfMonth(int year, int month) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month - 1);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.roll(Calendar.DAY_OF_MONTH, -1);

        return cal.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * The pattern is applied with English locale names, so any month or day words in dateStr must
     * be English.
     */
    public static long parseToMillis(String dateStr, String format) {
        DateFormat dateFormat = new SimpleDateFormat(format, Locale.ENGLISH);
        Date date;
        try {
            date = dateFormat.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
            date = null;
        }
        return date.getTime();
    }

    public static String getPreviousMonth(String nowDate) {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",
                Locale.ENGLISH);
        calendar.setTime(parseDate(nowDate, "yyyy-MM-dd"));
        calendar.add(Calendar.MONTH, -1);
        return dateFormat.format(calendar.getTime());
    }

    // 同年时判断日期是否早于今天，不同年时判断年份是否早于今年
    public static boolean isBeforeToday(String date) {
        boolean flag = true;
        Calendar cal = Calendar.getInstance();
        long times = System.currentTimeMillis();
        cal.setTime(new Date(times));

        Calendar selectCal = Calendar.getInstance();
        Date selectDate = parseDate(date, "yyyy-MM-dd");
        selectCal.setTime(selectDate);
        if (selectCal.get(Calendar.YEAR) == cal.get(Calendar.YEAR)) {
            int days2 = cal.get(Calendar.DAY_OF_YEAR);
            int days1 = selectCal.get(Calendar.DAY_OF_YEAR);
            // Today itself gives false, and so does any later day this year.
            if (days2 - days1 > 0) {
                flag = true;
            } else {
                flag = false;
            }

        } else {
            if (selectCal.get(Calendar.YEAR) <= cal.get(Calendar.YEAR)) {
                flag = true;
            } else {
                flag = false;
            }
        }
        return flag;

    }

    /**
     * The returned Date is built by java.sql.Date.valueOf, which reads the string in
     * yyyy-[m]m-[d]d form whatever format says and throws IllegalArgumentException for other text.
     * A ParseException from format is only printed.
     */
    public static Date parseDate(String datestr, String format) {
        DateFormat dateFormat = new SimpleDateFormat(format, Locale.ENGLISH);
        try {
            dateFormat.parse(datestr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return java.sql.Date.valueOf(datestr);
    }

    public static String getPreviousDay(String nowDate) {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",
                Locale.ENGLISH);
        calendar.setTime(parseDate(nowDate, "yyyy-MM-dd"));
        calendar.add(Calendar.DAY_OF_YEAR, -1);
        return dateFormat.format(calendar.getTime());
    }

    public static int[] splitTimestamp(long timestamp) {
        long time = timestamp;
        // Values below -589934592 are multiplied by 1000 before use; every other value is taken as
        // milliseconds.
        if (time < -589934592) {
            time *= 1000;
        }
        Date date = new Date(time);
        Calendar cal = Calendar.getInstance(TimeZone.getDefault());
        cal.setTime(date);
        int y = cal.get(cal.YEAR);
        int M = cal.get(cal.MONTH) + 1;
        int d = cal.get(cal.DATE);
        int h = cal.get(cal.HOUR_OF_DAY);
        int m = cal.get(cal.MINUTE);
        int s = cal.get(cal.SECOND);
        // The order is year, month 1-12, day, hour 0-23, minute and second in the default time
        // zone. For example, 0 in a UTC zone gives 1970, 1, 1, 0, 0, 0.
        int[] timechar = new int[]{y, M, d, h, m, s};
        return timechar;
    }

    /**
     * 获取指定时间所在周的周一日期
     */
    public static String getWeekRange(Date date) {
        Map<String, String> maps = new HashMap<String, String>();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",
                Locale.ENGLISH);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // A Sunday is moved back one day so that it joins the Monday-to-Saturday days before it
        // rather than the following week.
        if (Calendar.SUNDAY == calendar.get(Calendar.DAY_OF_WEEK)) {
            calendar.add(Calendar.DATE, -1);
        }
        System.out.println("要计算日期为:" + sdf.format(calendar.getTime())); // 输出要计算日期

        // 设置一个星期的第一天，按中国的习惯一个星期的第一天是星期一
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        // 获得当前日期是一个星期的第几天
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        // 根据日历的规则，给当前日期减去星期几与一个星期第一天的差值
        calendar.add(Calendar.DATE, calendar.getFirstDayOfWeek() - day);
        // DAY_OF_WEEK runs from Sunday as 1 to Saturday as 7. A Wednesday (4) is shifted by 2 - 4
        // = -2 days, and a moved Sunday, now Saturday (7), by -5, so each lands on Monday.
        String first = sdf.format(calendar.getTime());
        System.out.println("所在周星期一的日期：" + first);

        // The Sunday of the same week is computed, printed and stored in maps, but only the Monday
        // string is returned.
        calendar.add(Calendar.DATE, 6);
        String last = sdf.format(calendar.getTime());
        System.out.println("所在周星期日的日期：" + last);
        maps.put("first", first);
        maps.put("last", last);
        return first;

    }

    // 判断是否为本月之前的月份
    public static boolean isBeforeCurrentMonth(String date) {
        Calendar current = Calendar.getInstance();
        long times = System.currentTimeMillis();
        current.setTime(new Date(times));
        Calendar select = Calendar.getInstance();
        Date selectDate = parseDate(date, "yyyy-MM-dd");
        select.setTime(selectDate);

        // An earlier year gives true. In the same year only an earlier month does, so the current
        // month and any later date give false.
        int intervalYear = current.get(Calendar.YEAR)-select.get(Calendar.YEAR);
        if(intervalYear>0){
            return true;
        }else if(intervalYear==0){
            int intervalMonth= current.get(Calendar.MONTH)-select.get(Calendar.MONTH);
            if(intervalMonth>0){
                return true;
            }
        }
        return false;
    }

    public static long parseDateTimeToMillis(String dateTime) {//  //yyyy-MM-dd HH:mm:ss
        return parseToMillis(dateTime, "yyyy-MM-dd HH:mm:ss");
    }

    public static boolean isLeapYear(int year) {
        // 1900 is not a leap year, while 2000 and 2024 are.
        return (year % 100 == 0 && year % 400 == 0)||(year % 100 != 0&&year % 4 == 0);
    }

    public static int getDaysInMonth(int year, int month) {
        int day = 0;
        // month is 1-based, and any value outside 1 to 12 leaves the result at 0.
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                day = 31;
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                day = 30;
                break;
            case 2:
                day = isLeapYear(year) ? 29 : 28;
                break;
        }
        return day;
    }

}
