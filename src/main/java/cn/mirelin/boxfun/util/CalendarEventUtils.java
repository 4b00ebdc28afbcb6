/*
 * Adds a calendar event with a popup reminder through the Android calendar provider, creating an
 * app-owned local calendar first when the provider returns no calendar rows. addEvent is the entry
 * point: it gets a calendar id from getOrCreateCalendarId, which tries queryCalendarId, falls back
 * to createCalendar and then queries again. It then inserts an event row and a reminder row tied
 * to that event, and each failing step maps to one EventResult value. The static account fields
 * are read from AppContext when the class loads, so that context must be available before first
 * use.
 */
package cn.mirelin.boxfun.util;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;

import cn.mirelin.boxfun.R;

import app.core.AppContext;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class CalendarEventUtils {

    /**
     * Read once at class initialization; the calendar name and account name both use the app
     * label, while the account type and display name both use the package name.
     */
    public static final String appName = AppContext.getContext().getString(R.string.app_name);
    public static final String accountName = appName;
    public static final String accountType = AppContext.getContext().getPackageName();
    public static final String displayName = accountType;

    /**
     * 创建日历账户
     * @return 日历账户id
     */
    public static long createCalendar(Context context) {
        TimeZone timeZone = TimeZone.getDefault(); // 获取默认时区
        ContentValues value = new ContentValues();
        // NAME 和 account_name为同一个值
        value.put(CalendarContract.Calendars.NAME, appName);
        value.put(CalendarContract.Calendars.ACCOUNT_NAME, accountName);
        value.put(CalendarContract.Calendars.ACCOUNT_TYPE, accountType);
        value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, displayName);
        value.put(CalendarContract.Calendars.VISIBLE, 1);
        value.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE);
        value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        value.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.getID());
        value.put(CalendarContract.Calendars.OWNER_ACCOUNT, accountName);
        value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);
        Uri calendarUri = CalendarContract.Calendars.CONTENT_URI;
        // The provider only lets sync adapters create calendars, so the URI marks the caller as a
        // sync adapter and names the account the new calendar belongs to.
        calendarUri = calendarUri.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, accountName)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, accountType)
                .build();
        Uri uri = context.getContentResolver().insert(calendarUri, value);
        // A null URI means the insert failed and yields -1; otherwise the id is parsed from the
        // last path segment of the returned row URI.
        long id = uri == null ? -1 : ContentUris.parseId(uri);
        return id;
    }

    /**
     * 事件插入结果
     */
    public enum EventResult {
        /**
         * Success is 0 and each failure is negative, one per step of addEvent in the order the
         * steps run.
         */
        SUCCESS(0, "事件添加成功"),
        FAILED_ACCOUNT_ID(-1, "获取日历账户id失败"),
        FAILED_EVENT(-2, "日历事件添加失败"),
        FAILED_REMINDER(-3, "事件提醒添加失败")
        ;
        public int code;
        public String desc;
        EventResult(int code, String desc) {
            this.code = code;
            this.desc = desc;
        }

        public int getCode() {
            return code;
        }

        public String getDesc() {
            return desc;
        }
    }

    /**
     * Returns at the first step that fails, so a FAILED_REMINDER result leaves the event row
     * already inserted. startTime is in epoch milliseconds and advanceTime is the number of
     * minutes before the start at which the alert fires.
     */
    public static EventResult addEvent(String title, String content, long startTime, int advanceTime) {
        Context context = AppContext.getContext();
        int calId = getOrCreateCalendarId(context);
        if (calId < 0) {
            return EventResult.FAILED_ACCOUNT_ID;
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startTime);
        // Every event lasts exactly ten minutes: a start at 09:00 gives an end at 09:10.
        calendar.add(Calendar.MINUTE, 10);
        Date date = calendar.getTime();
        long endTime = date.getTime();
        ContentValues contentValues = new ContentValues();
        contentValues.put(CalendarContract.Events.TITLE, title);
        contentValues.put(CalendarContract.Events.DESCRIPTION, content);
        contentValues.put(CalendarContract.Events.CALENDAR_ID, calId);
        contentValues.put(CalendarContract.Events.DTSTART, startTime);
        contentValues.put(CalendarContract.Events.DTEND, endTime);
        contentValues.put(CalendarContract.Events.HAS_ALARM, 1);//设置有闹钟提醒
        contentValues.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID()); //时区

        Uri uri = null;
        //添加事件
        uri = context.getContentResolver().insert(Uri.parse("content://com.android.calendar/events"), contentValues);
        if (uri == null) {
            return EventResult.FAILED_EVENT;
        }
        // The new event's id is parsed from the returned row URI and is what links the reminder
        // row to this event.
        long id = ContentUris.parseId(uri);
        //添加闹钟提醒
        ContentValues reminders = new ContentValues();
        reminders.put(CalendarContract.Reminders.EVENT_ID, id);
        reminders.put(CalendarContract.Reminders.MINUTES, advanceTime);   // 提前多少分钟有提醒
        // METHOD_ALERT requests an on-screen alert rather than another delivery method.
        reminders.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        uri = context.getContentResolver().insert(Uri.parse("content://com.android.calendar/reminders"), reminders);
        if (uri == null) {
            return EventResult.FAILED_REMINDER;
        }
        return EventResult.SUCCESS;
    }

    // 获取id
    public static int getOrCreateCalendarId(Context context) {
        // 查询id
        int id = queryCalendarId(context);
        // 查询成功
        if (id >= 0) {
            // Any non-negative id from the query is used as is, so a calendar is created only when
            // the query found no rows or got no cursor.
            return id;
        }
        // 创建账户
        long acId = createCalendar(context);
        // 创建账户失败
        if (acId < 0) {
            // A failed creation returns -1 directly; after a successful creation the id comes from
            // a second query rather than from createCalendar's long result.
            return -1;
        }
        // 再次查询
        return queryCalendarId(context);
    }

    /**
     * 查询calendar Id
     *
     * @return id>=0换取id成功，id<0，未查询到id
     */
    public static int queryCalendarId(Context context) {
        // The query has no projection, selection or sort order, so it covers every calendar
        // visible to the app and the first row follows the provider's default order.
        Uri.Builder calendarUri = CalendarContract.Calendars.CONTENT_URI.buildUpon();
        Cursor cursor = context.getContentResolver()
                .query(calendarUri.build(), null, null, null, null);
        // A null cursor from the resolver is treated the same as an empty result.
        if (cursor == null) {
            return -1;
        }
        try {
            if (cursor.getCount() <= 0) {
                return -1;
            }
            // Only the first row's _ID column is read; its index is looked up by name because all
            // columns were requested.
            cursor.moveToFirst();
            //获取第一个日历的ID
            return cursor.getInt(cursor.getColumnIndex(CalendarContract.Calendars._ID));

        } finally {
            // The finally block closes the cursor on every return path, including the early -1 for
            // an empty result.
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
