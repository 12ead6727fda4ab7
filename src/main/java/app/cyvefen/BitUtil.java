/*
 * Small helpers for date-time text, alarm repeat-day labels, bracketed text and single-bit tests.
 * The four SimpleDateFormat fields are static and shared by every caller, and formatDateTimeMinute
 * goes through dateMinuteFormat. The other helpers keep no state.
 */
package app.cyvefen;

import android.content.Context;
import android.util.Log;

import com.mirodex.common.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BitUtil {

    public final static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.ENGLISH);
    public final static SimpleDateFormat dateMinuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm",Locale.ENGLISH);
    public final static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",Locale.ENGLISH);

    public final static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm",Locale.ENGLISH);

    /**
     * Pads hour and minute to two digits, so 7:5 becomes 07:05. Input without a colon comes back
     * unchanged, and non-numeric parts make parseInt throw NumberFormatException.
     */
    public static String padTime(String time){
        String[] timeAll = time.split(":");
        if(timeAll.length>1){
            int h = Integer.parseInt(timeAll[0]);
            int m =  Integer.parseInt(timeAll[1]);
            time = String.format("%02d",h)+":"+String.format("%02d",m);
        }
        return time;
    }

    /**
     * Reads repeatDays as seven flags, from index 0 for Sunday through index 6 for Saturday, where
     * '1' adds that day's localized name. For example, 0100010 yields the Monday and Friday names
     * joined by a comma. Strings shorter than seven characters give an empty result.
     */
    public static String getRepeatDaysText(Context context, String repeatDays) {
        StringBuffer days = new StringBuffer();
        char[] repeatday = repeatDays.toCharArray();
        for (int j = 0; j < repeatday.length; j++) {
            Log.d("alarmrepeat", "=repeatDays==" + repeatday[j]);
        }
        if (repeatday.length < 7) {
            return "";
        }
        if ('1' == repeatday[0]) {
            days.append(context.getString(R.string.device_alarm_repeat_sun) + ",");
        }
        if ('1' == repeatday[1]) {
            days.append(context.getString(R.string.device_alarm_repeat_mon) + ",");
        }
        if ('1' == repeatday[2]) {
            days.append(context.getString(R.string.device_alarm_repeat_tue) + ",");
        }
        if ('1' == repeatday[3]) {
            days.append(context.getString(R.string.device_alarm_repeat_wed) + ",");
        }
        if ('1' == repeatday[4]) {
            days.append(context.getString(R.string.device_alarm_repeat_thur) + ",");
        }
        if ('1' == repeatday[5]) {
            days.append(context.getString(R.string.device_alarm_repeat_fri) + ",");
        }
        if ('1' == repeatday[6]) {
            days.append(context.getString(R.string.device_alarm_repeat_sat));
        }
        // A built text of exactly 20 characters is replaced by the all-days label. Any trailing
        // comma left when Saturday is off is then removed.
        if (days.length() == 20) {
            return context.getString(R.string.device_alarm_lable_all_days);
        }
        if (days.length() >= 1) {
            if (days.charAt(days.length() - 1) == ',') {
                days.deleteCharAt(days.length() - 1);
            }
        }
        return days.toString();
    }

    /**
     * Returns the text inside each [...] pair in order, without the brackets. For example,
     * a[x]b[]c gives x and an empty string, while an unclosed [ adds nothing.
     */
    public static List<String> extractBracketed(String input) {
        List<String> list = new ArrayList<String>();

        Pattern p = Pattern.compile("(\\[[^\\]]*\\])");
        Matcher m = p.matcher(input);
        while (m.find()) {
            list.add(m.group().substring(1, m.group().length() - 1));
        }
        return list;
    }

    /**
     * 将十六进制字符串转换为补齐到7位的二进制字符串
     */
    public static String hexToPaddedBinary(String hexdata) {
        // Parses hex, takes its binary digits, reads them back as a decimal int and zero-pads to
        // seven places: 1F -> 31 -> 11111 -> 0011111. Values of 0x400 or more give eleven or more
        // digits, which overflow int and make parseInt throw.
        String result = String.format("%07d", Integer.parseInt(Integer.toBinaryString(Integer.parseInt(hexdata, 16))));
        return result;
    }

    /**
     * 格式化日期，yyyy-MM-dd HH:mm
     */
    public static String formatDateTimeMinute(long date) {
        return dateMinuteFormat.format(new Date(date));
    }

    /**
     * 将字符串转成16进制
     */
    public static String toHex(String bStr) {
        // Appends each char's code in hex without padding, so A1 gives 4131. A char below 0x10
        // adds only one digit.
        String rStr = "";
        for (int i = 0; i < bStr.length(); i++)
            rStr += Integer.toHexString(bStr.charAt(i));
        return rStr;
    }

    public static String pad2(int v) {
        return String.format("%02d", v);
    }

    public static byte clearBit(byte data, int bit) {
        // Bit 0 is the lowest. clearBit(0x0F, 1) gives 0x0D, and setBit(0x01, 3) gives 0x09.
        return ((byte) (data & (~(1 << bit))));
    }

    public static byte setBit(byte data, int bit) {
        return ((byte) (data | (1 << bit)));
    }

    public static Boolean isBitSet(long value, int bit) {
        // Masks the bit and shifts it down to position 0. For example, value 5 with bit 2 gives (5
        // & 4) >> 2 = 1, so true.
        long val = (value & (1 << bit)) >> bit;
        return val == 1L;
    }

    /**
     * True when every bit of mask is set in value; a mask comes from ByteConverter.toBitMask.
     */
    public static boolean hasBit(int value, int mask) {
        // A mask of 0 always passes. Value 0b1011 with mask 0b0011 is true, but with mask 0b0101
        // it is false.
        return (value & mask) == mask;
    }

    public static String formatHourMinute(int hour, int minute) {
        return String.format("%02d", hour) + ":" + String.format("%02d", minute);
    }
}
