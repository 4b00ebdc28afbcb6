/*
 * Formats the current moment as text, either with a caller-supplied SimpleDateFormat pattern or as
 * a year-month-day date, in the device's default time zone.
 */
package app.clock;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * DateFormats
 */

public class DateFormats {
    public static String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss.S";


    /**
     * A new formatter is built on each call, so callers on different threads never share
     * SimpleDateFormat state.
     */
    public static String formatNow(String format) {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat dataFormatter = new SimpleDateFormat(format);
        String time = dataFormatter.format(c.getTime());
        return time;
    }

    public static String todayDate() {
        Date date = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(date);
    }

}
