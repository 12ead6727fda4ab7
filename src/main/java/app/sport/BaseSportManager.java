/*
 * Base for the sport data managers: the constructor calls the abstract initWorkers, so each
 * subclass sets up its workers during construction. The shared helpers move a millisecond
 * timestamp down to the start of its ten-minute or half-hour slot, or format it as a day string,
 * in the default time zone. A slot start is found by formatting the date and hour, appending the
 * chosen minute, and parsing that text back.
 */
package app.sport;

import cn.ralravik.util.L;

import app.common.util.SportDatabaseNames;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class BaseSportManager {


    public static final String baseTag = SportDatabaseNames.DB_TAG;

    public BaseSportManager() {
        // This runs before the subclass field initializers, so any field set in initWorkers must
        // not also have an initializer, or the initializer would overwrite it.
        initWorkers();
    }

    abstract public void initWorkers();

    public static long roundToTenMinutes(long timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH", Locale.ENGLISH);
        String strTwo = sdf.format(timestamp);

        int mu = new Date(timestamp).getMinutes();

        String minute;
        if (mu >= 0 && mu < 10) {
            minute = "00";
        } else if (mu >= 10 && mu < 20) {
            minute = "10";
        } else if (mu >= 20 && mu < 30) {
            minute = "20";
        } else if (mu >= 30 && mu < 40) {
            minute = "30";
        } else if (mu >= 40 && mu < 50) {
            minute = "40";
        } else {
            minute = "50";
        }

        // Example: at 13:47 this builds "… 13:40:00:00", which parses to 13:40:00. The trailing
        // ":00" is ignored because parsing stops after the seconds field.
        String time = strTwo + ":" + minute + ":" + "00:00";


        //String:类型转换为时间类型
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        Date date = null;
        try {
            date = format.parse(time);
        } catch (ParseException e) {
            return 0;
        }
        return date.getTime();//long类型的时间戳
    }

    public long getHalfHourTime(long timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH", Locale.ENGLISH);
        String strTwo = sdf.format(timestamp);
        String minute;
        if (new Date(timestamp).getMinutes() >= 30) {
            minute = "30";
        } else {
            minute = "00";
        }
        String time = strTwo + ":" + minute + ":" + "00:00";
        //String:类型转换为时间类型
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        Date date = null;
        try {
            date = format.parse(time);
        } catch (ParseException e) {
            // A parse failure returns 0, and handleBlueDevSport treats that 0 as a reason to
            // reject the record.
            return 0;
        }
        long time1 = date.getTime();
        L.logErrorWithTag("rd95", "getHalfHourTime:newTime = " + time1);
        return time1;//long类型的时间戳
    }

    protected String formatDay(long utcTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        return sdf.format(new Date(utcTime));
    }

}
