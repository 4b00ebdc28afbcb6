/*
 * Parses "yyyy-MM-dd HH:mm:ss" text to epoch milliseconds and compares two timestamps by calendar
 * day, both in the default time zone.
 */
package app.util2;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {
    public static Long parseDateToMillis(String dateStr) {
        if (TextUtils.isEmpty(dateStr)) {
            // Empty or null input gives 0, while unparsable text gives the current time instead.
            return 0L;
        }

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date;

        try {
            date = format.parse(dateStr);
        } catch (Exception e) {
            e.printStackTrace();
            date = new Date();
        }
        return date.getTime();
    }

    public static boolean isSameDay(long timeStamp1, long timeStamp2) {
        Calendar calendar1 = Calendar.getInstance();
        Calendar calendar2 = Calendar.getInstance();
        calendar1.setTimeInMillis(timeStamp1);
        calendar2.setTimeInMillis(timeStamp2);
        // Example: 23:59 and 00:01 on the next day differ in DAY_OF_MONTH and return false, even
        // though they are two minutes apart.
        return calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR)
                && calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH)
                && calendar1.get(Calendar.DAY_OF_MONTH) == calendar2.get(Calendar.DAY_OF_MONTH);
    }
}
