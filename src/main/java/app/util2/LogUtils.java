/*
 * Tag-specific wrappers that send text to android.util.Log at debug level, all gated by the static
 * enabled flag. Within this file only the constructor sets that flag, and the constructor runs
 * through getInstance. Until then enabled is false and every call does nothing. printLong splits
 * long messages into chunks before logging.
 */
package app.util2;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.core.AppContext;

public class LogUtils {
    /**
     * Checked by println and printLong on every call, and false by default.
     */
    public static boolean enabled;
    public static volatile LogUtils instance;

    public LogUtils(Context context) {
        // Logging turns on when AppContext.isEnabled() returns false.
        enabled = !AppContext.isEnabled();
    }

    public static void logAd(String text) {
        println("ttad_log", text);
    }

    public static void log(String tag, String text) {
        println(tag, text);
    }

    public static void logDbError(String text) {
        println("error_db_tag", text);
    }

    public static void logError(String text) {
        println("error_tag", text);
    }

    /**
     * Logs only e.toString(), which is the class name and message, with no stack trace. A null
     * exception is ignored.
     */
    public static void logException(Exception e) {
        if (e != null) println("error_catch_exception", e.toString());
    }

    /**
     * Double-checked lazy creation: the volatile field makes the instance built inside the lock
     * visible to threads that skip the lock.
     */
    public static LogUtils getInstance(Context context) {
        if (instance == null) {
            synchronized (LogUtils.class) {
                if (instance == null) {
                    instance = new LogUtils(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public static void logHttp(String text) {
        println("http_log", text);
    }

    public static void logHttpLong(String message) {
        String tag = "http_log";
        printLong(tag, message);
    }

    public static void printLong(String tag, String message) {
        if (!enabled) return;
        if (TextUtils.isEmpty(message)) {
            Log.d(tag, "println needs a message");
            return;
        }

        // Messages are cut into 3072-character pieces, so a 7000-character message is logged as
        // 3072, 3072 and 856 characters.
        if(message.length() <= 3 * 1024) {
            Log.d(tag, message);
        } else {
            for (int i = 0; i < message.length(); i += 3 * 1024) {
                int end = i + 3 * 1024;
                end = end >= message.length() ? message.length() : end;
                Log.d(tag, message.substring(i, end));
            }
        }
    }

    public static void println(String tag, String text) {
        // Null or empty text is replaced by a placeholder, because Log rejects a null message.
        if (enabled) Log.d(tag, TextUtils.isEmpty(text) ? "println needs a message" : text);
    }

    public static void logMixPush(String text) {
        println("mixPush_tag", text);
    }

    public static void logRouter(String text) {
        println("router_tag", text);
    }

    public static void logTest(String text) {
        println("test_log", text);
    }

    public static void logWebView(String text) {
        println("webLog_tag", text);
    }
}
