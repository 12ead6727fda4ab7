/*
 * Converts between date text, Date and Calendar values and epoch milliseconds through
 * SimpleDateFormat. It also maps a date to a weekday name from string resources. Each conversion
 * builds its own formatter per call. parseDate and formatDate retry with yyyy-MM-dd when the given
 * pattern fails.
 */
package app.sleep;

import android.content.Context;

import com.mirodex.qdfitpro.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    public static final Locale ENGLISH_LOCALE = Locale.ENGLISH;

    /**
     * 描述：String类型转换为date类型.
     *
     * @param datestr String字符串
     * @param format  the format
     * @return Date date类型日期 date
     */
    public static Date parseDate(String datestr, String format) {
        if (datestr == null) {
            return null;
        }
        try {
            SimpleDateFormat formats = new SimpleDateFormat(format,
                    Locale.ENGLISH);
            return formats.parse(datestr);
        } catch (Exception e) {
            // Any exception with the given pattern, such as an invalid pattern or text it cannot
            // read, triggers this retry. For example, year-month-day text under the pattern
            // dd/MM/yyyy fails first and then parses here. Text that neither pattern reads gives
            // null.
            try {
                format = "yyyy-MM-dd";
                SimpleDateFormat formats = new SimpleDateFormat(format,
                        Locale.ENGLISH);
                return formats.parse(datestr);
            } catch (Exception e1) {
                return null;
            }
        }
    }

    public static Calendar parseCalendar(String strCalendar, String strFormat) {
        SimpleDateFormat formatCalendar = null;
        Calendar calendar = null;
        try {
            // A ParseException is only printed, and the Calendar still holds the current time, so
            // a failed parse looks like "now". A null or invalid pattern throws out of the method,
            // since only ParseException is caught.
            calendar = Calendar.getInstance();
            formatCalendar = new SimpleDateFormat(strFormat, ENGLISH_LOCALE);
            calendar.setTime(formatCalendar.parse(strCalendar));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return calendar;
    }

    /**
     * 描述：date类型转换为String类型.
     *
     * @param date   date类型的日期
     * @param format the format
     * @return String string类型日期 string
     */
    public static String formatDate(Date date, String format) {
        if (date == null) {
            // A null date gives an empty string, not null.
            return "";
        }
        String result;
        try {
            SimpleDateFormat formats = new SimpleDateFormat(format,
                    Locale.ENGLISH);
            result = formats.format(date);

        } catch (Exception e) {
            try {
                // Reached when the given pattern is invalid or null, so the date is written as
                // yyyy-MM-dd instead.
                format = "yyyy-MM-dd";
                SimpleDateFormat formats = new SimpleDateFormat(format,
                        Locale.ENGLISH);
                result = formats.format(date);
            } catch (Exception e1) {
                return null;
            }
        }
        return result;
    }

    /**
     * 描述：long类型转换为String类型.
     *
     * @param timel  the timel
     * @param format the format
     * @return string string
     */
    public static String formatMillis(long timel, String format) {
        // Uses the device's default locale instead of English and has no fallback, so an invalid
        // pattern throws here. timel is epoch milliseconds.
        SimpleDateFormat simpleDate = new SimpleDateFormat(format);
        return simpleDate.format(new Date(timel));
    }

    /**
     * 描述：date类型转换为String类型 .
     *
     * @param context the context
     * @param date    date类型的日期
     * @return String string类型日期 week day
     */
    public static String getWeekDay(Context context, Date date) {
        String arrStrWeek[] = {context.getString(R.string.Comment_Sunday),
                context.getString(R.string.Comment_Monday),
                context.getString(R.string.Comment_Tuesday),
                context.getString(R.string.Comment_Wednesday),
                context.getString(R.string.Comment_Thursday),
                context.getString(R.string.Comment_Friday),
                context.getString(R.string.Comment_Saturday)};
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        int intDay = c.get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7, which matches the Sunday-first array
        // after subtracting one; a Wednesday gives 4 and picks index 3.
        return arrStrWeek[intDay - 1];
    }

}
