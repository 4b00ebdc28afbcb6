/*
 * Turns a throwable and its cause chain into one stack-trace string, writes it to the crash log
 * file and logs it as an error. If building the string fails, the empty starting string is written
 * and logged instead.
 */
package app.common;

import android.content.Context;

import app.util2.FileUtils;
import app.util2.LogUtils;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 类描述：未捕获异常保存
 */

public class CrashSaver {

    /**
     * desc：描述：保存未捕获的崩溃日志到文件
     *
     * @param throwable throwable
     */
    public static final void saveCrashLog(final Context context, final Throwable throwable, boolean isResume) {
        StringWriter stringWriter = null;
        PrintWriter printWriter = null;
        // Stays empty if building the trace throws, and that empty string is still written at the
        // end.
        String log = "";
        try {
            stringWriter = new StringWriter();
            printWriter = new PrintWriter(stringWriter);
            throwable.printStackTrace(printWriter);
            // The top-level trace is followed by each cause in the chain, printed again as its own
            // full trace.
            Throwable cause = throwable.getCause();

            while (cause != null) {
                cause.printStackTrace(printWriter);
                cause = cause.getCause();
            }

            log = stringWriter.toString();
        } catch (Exception e) {
            LogUtils.logException(e);
            LogUtils.logError("CrashSaver catch: " + e.toString());
        } finally {
            try {
                if (stringWriter != null) {
                    stringWriter.close();
                }
            } catch (IOException e) {
                LogUtils.logException(e);
                LogUtils.logError("CrashSaver finally: " + e.toString());
            }

            if (printWriter != null) {
                printWriter.close();
            }
        }
        // Runs after the finally block, so a log entry is written even when formatting the trace
        // failed.
        FileUtils.writeCrashLog(log);
        LogUtils.logError("CrashSaver: " + log);
    }
}
