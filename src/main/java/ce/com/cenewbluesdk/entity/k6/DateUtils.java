/*
 * Parses strings into Dates and formats Dates into strings, using English-locale SimpleDateFormat.
 * Each method first tries the caller's pattern and, if that throws, retries with a fixed default
 * pattern.
 */
package ce.com.cenewbluesdk.entity.k6;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils{
    /**
     * Fixed to English so month and day names do not depend on the device's locale.
     */
    public static final Locale LOCALE= Locale.ENGLISH;


    public static Date parseDateTime(String date)
    {
        return parseDate(date,"yyyy-MM-dd HH:mm:ss");
    }


    /**
     * Returns null for a null string, or when both the given pattern and the default pattern fail.
     */
    public static Date parseDate(String date, String pattern) {
        if (date == null) {
            return null;
        }
        // A bad pattern or unparseable text lands in the catch, so control falls through to the
        // default pattern.
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(pattern, LOCALE);
            return sdf.parse(date);
        } catch (Exception ex) {
            // fall back to the default date-time pattern
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", LOCALE);
        try {
            return sdf.parse(date);
        } catch (Exception ex) {
            return null;
        }
    }
    /**
     * Returns "" for a null date, and null only if the fallback format also throws.
     */
    public static String formatDate(Date date,String pattern) {
        if (date == null) {
            return "";
        }
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.ENGLISH);
            return sdf.format(date);
        } catch (Exception ex) {
            // fall back to the default date pattern
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        try {
            return sdf.format(date);
        } catch (Exception ex) {
            return null;
        }
    }
}
