/*
 * Formats and parses dates with SimpleDateFormat, creating a new formatter on each call. serverDay
 * and serverHour format the time reported by ElapsedTimer rather than the device clock, using the
 * default time zone, and return an empty string if anything throws.
 */
package app.text;

import app.device.ElapsedTimer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期处理类
 */
public class DateUtils {
    /**
     * 格式化时间
     */
    public static String formatDate(Date date, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
        return sdf.format(date);
    }


    /**
     * 获取 ElapsedTimer 给出的当前时间，yyyy-MM-dd 的格式
     */
    public static String serverDay() {
        String serDay = "";
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            // The day comes from ElapsedTimer's currentTimeMillis, so it follows that clock even
            // when the device clock is set differently.
            long servertime = ElapsedTimer.getInstance().currentTimeMillis();
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(servertime);
            serDay = format.format(calendar.getTime());
        } catch (Exception e) {
        }
        return serDay;
    }

    /**
     * 获取 ElapsedTimer 给出的当前时间，yyyy-MM-dd HH 的格式
     */
    public static String serverHour() {
        String serHour = "";
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH");
            long servertime = ElapsedTimer.getInstance().currentTimeMillis();
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(servertime);
            serHour = format.format(calendar.getTime());
        } catch (Exception e) {
        }
        return serHour;
    }

    /**
     * 转换为 Date 对象，解析失败时返回当前时间
     */
    public static Date parseDate(String date, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
        Date newDate;
        try {
            // parse reads from the start of the text and ignores anything left after a match, so
            // with pattern "HH:mm" the input "12:30xyz" still parses. Only a ParseException falls
            // back to the current time, so the caller cannot tell a bad string from now.
            newDate = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            newDate = new Date();
        }
        return newDate;
    }

}
