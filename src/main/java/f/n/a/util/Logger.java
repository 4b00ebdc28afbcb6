/*
 * Writes info-level log lines tagged and prefixed with the calling code's location, but only while
 * the static enabled flag is true. log captures the current stack and walks it for the first frame
 * outside Logger. That frame is the caller, even when the call came through logFormatted. Its
 * method name and line number become a "[method:line] " prefix. When no tag is given, its source
 * file name becomes the tag.
 */
package f.n.a.util;

import android.text.TextUtils;
import android.util.Log;

import java.util.Locale;

/**
 * Logger
 *
 */
public final class Logger {

    /**
     * 开启调试模式，默认关闭
     */
    public static boolean enabled = false;

    public Logger() {
        // Constructing an instance resets the shared flag to false for every caller.
        enabled = false;
    }

    public static String formatMessage(StackTraceElement[] trace, String message) {
        return new StringBuilder().append("[").append(getCallerMethodName(trace)).append(":")
                .append(getCallerLineNumber(trace)).append("] ").append(message).toString();
    }

    public static String getCallerFileName(StackTraceElement[] trace) {
        for (StackTraceElement element : trace) {
            if (!element.getClassName().equals(Logger.class.getName())) {
                String className = element.getFileName();
                // Cuts the extension: "MainActivity.java" gives the tag "MainActivity", and a name
                // with neither spelling is used whole.
                int pos = className.indexOf(".java");
                if (pos == -1) {
                    pos = className.indexOf(".Java");
                }
                if (pos == -1) {
                    return className;
                }
                return className.substring(0, pos);
            }
        }
        String className = trace[2].getFileName();
        int pos = className.indexOf(".java");
        if (pos == -1) {
            pos = className.indexOf(".Java");
        }
        if (pos == -1) {
            return className;
        }
        return className.substring(0, pos);
    }

    public static int getCallerLineNumber(StackTraceElement[] trace) {
        for (StackTraceElement element : trace) {
            if (!element.getClassName().equals(Logger.class.getName())) {
                return element.getLineNumber();
            }
        }
        return trace[1].getLineNumber();
    }

    public static String getCallerMethodName(StackTraceElement[] trace) {
        for (StackTraceElement element : trace) {
            if (!element.getClassName().equals(Logger.class.getName())) {
                return element.getMethodName();
            }
        }
        return trace[1].getMethodName();
    }

    public static void log(String tag, String msg) {
        if (!enabled) {
            return;
        }
        final StackTraceElement[] stackTrace = new Throwable().getStackTrace();
        Log.i(TextUtils.isEmpty(tag) ? getCallerFileName(stackTrace) : tag, formatMessage(stackTrace, msg));
    }

    public static void logFormatted(String tag, String format, Object... args) {
        if (TextUtils.isEmpty(format))
            format = " ";
        else if (args != null && args.length > 0) {
            format = String.format(Locale.US, format, args);
        }
        log(tag, format);
    }
}
