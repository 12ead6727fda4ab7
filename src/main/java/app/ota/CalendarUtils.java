package app.ota;

import java.util.Calendar;
import java.util.Locale;

/**
 * Month facts for the month grid: months are 0-11 where a month is given alone, as in
 * java.util.Calendar.
 */
public class CalendarUtils {

    public static int getDaysInMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** The weekday of the month's first day, Calendar.SUNDAY (1) to Calendar.SATURDAY (7). */
    public static int getFirstDayOfWeek(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, 1);
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    /** yyyy-MM-dd of a date whose month is 1-12. */
    public static String formatDate(int year, int month, int day) {
        return String.format(Locale.US, "%04d-%02d-%02d", year, month, day);
    }
}
