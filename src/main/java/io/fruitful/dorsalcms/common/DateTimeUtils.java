/*
 * Date helpers built on Calendar field comparisons in the device's default time zone, plus static
 * SimpleDateFormat instances shared by every caller. sameMinute, isToday and getDayType compare
 * calendar fields, not millisecond differences. So two instants one second apart across a minute
 * or midnight boundary count as different. getAlertTime reformats a dd/MM/yyyy HH:mm string for
 * display, and falls back to the given timestamp when that string is empty or unparseable.
 */
package io.fruitful.dorsalcms.common;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateTimeUtils {

    public static SimpleDateFormat NORMAL_FORMAT = new SimpleDateFormat("HH:mm dd/MM/yy");

    public static SimpleDateFormat NORMAL_FORMAT_NEW = new SimpleDateFormat("dd/MM/yyyy HH:mm");


    public static SimpleDateFormat TIME_DATE_FORMAT_NEW = new SimpleDateFormat("HH:mm dd MMM yyyy");

    public static SimpleDateFormat MESSAGE_HOUR_FORMAT = new SimpleDateFormat("hh:mm a");
    public static SimpleDateFormat MESSAGE_DAY_FORMAT = new SimpleDateFormat("MM/dd/yy hh:mm a");

    /**
     * True only when year, day of year, hour of day and minute all match. For example, 10:15:00
     * and 10:15:59 on one day match, while 10:15:59 and 10:16:00 do not.
     */
    public static boolean sameMinute(long date1, long date2) {
        Calendar calendar1 = Calendar.getInstance();
        Calendar calendar2 = Calendar.getInstance();

        calendar1.setTimeInMillis(date1);
        calendar2.setTimeInMillis(date2);

        if (calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR) &&
                calendar1.get(Calendar.DAY_OF_YEAR) == calendar2.get(Calendar.DAY_OF_YEAR) &&
                calendar1.get(Calendar.HOUR_OF_DAY) == calendar2.get(Calendar.HOUR_OF_DAY) &&
                calendar1.get(Calendar.MINUTE) == calendar2.get(Calendar.MINUTE)
                ) {
            return true;
        }

        return false;

    }

    /**
     * Compares the year and day of year against a calendar set to the current time.
     */
    public static boolean isToday(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        Calendar curCal = Calendar.getInstance();

        calendar.setTimeInMillis(timestamp);
        curCal.setTimeInMillis(System.currentTimeMillis());

        if (calendar.get(Calendar.YEAR) == curCal.get(Calendar.YEAR) &&
                calendar.get(Calendar.DAY_OF_YEAR) == curCal.get(Calendar.DAY_OF_YEAR)) {
            return true;
        }

        return false;
    }

    /**
     * TODAY is checked first. YESTERDAY requires the same year and a day of year exactly one less
     * than today's, for example day 45 when today is day 46. Every other timestamp, past or
     * future, is NORMAL_DAY.
     */
    public static DayType getDayType(long timestamp) {

        Calendar calendar = Calendar.getInstance();
        Calendar curCal = Calendar.getInstance();

        calendar.setTimeInMillis(timestamp);
        curCal.setTimeInMillis(System.currentTimeMillis());

        if (calendar.get(Calendar.YEAR) == curCal.get(Calendar.YEAR) &&
                calendar.get(Calendar.DAY_OF_YEAR) == curCal.get(Calendar.DAY_OF_YEAR)) {
            return DayType.TODAY;
        }

        if (calendar.get(Calendar.YEAR) == curCal.get(Calendar.YEAR) &&
                calendar.get(Calendar.DAY_OF_YEAR) + 1 == curCal.get(Calendar.DAY_OF_YEAR)) {
            return DayType.YESTERDAY;
        }

        return DayType.NORMAL_DAY;
    }


    public enum DayType {
        TODAY, YESTERDAY, NORMAL_DAY
    }

    /**
     * Parses timeString with the dd/MM/yyyy HH:mm format and re-renders it as HH:mm dd MMM yyyy,
     * putting the time first and the month as a short name. When the string is empty or parsing
     * throws, the timestamp is formatted the same way instead.
     */
    public static String getAlertTime(String timeString, long timestamp) {
        String alertTime;
        if (TextUtils.isEmpty(timeString)) {
            alertTime = DateTimeUtils.TIME_DATE_FORMAT_NEW.format(new Date(timestamp));
        } else {
            try {
                alertTime = DateTimeUtils.TIME_DATE_FORMAT_NEW.format(NORMAL_FORMAT_NEW.parse(timeString));
            } catch (Exception e) {
                e.printStackTrace();
                alertTime = DateTimeUtils.TIME_DATE_FORMAT_NEW.format(new Date(timestamp));
            }
        }

        return alertTime;
    }
}
