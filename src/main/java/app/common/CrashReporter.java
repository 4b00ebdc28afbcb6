/*
 * Installs a process-wide uncaught exception handler that saves a crash log through CrashSaver. It
 * then passes the exception on to whichever handler was the default before. getInstance creates
 * the reporter lazily, and only the context from the first call is used.
 */
package app.common;

import android.content.Context;

public class CrashReporter {
    public Context appContext;
    public Thread.UncaughtExceptionHandler defaultHandler;
    public static CrashReporter instance;

    public CrashReporter(Context context) {
        this.appContext = context.getApplicationContext();
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // The previous handler is captured before it is replaced, so the chain continues after
        // logging; haltProcess is always true here.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            public void uncaughtException(Thread thread, Throwable throwable) {
                reportCrash(throwable, true);
                CrashReporter.this.defaultHandler.uncaughtException(thread, throwable);
            }
        });

    }

    public static CrashReporter getInstance(Context context) {
        if (instance == null) {
            instance = new CrashReporter(context);
        }
        return instance;
    }

    public final void reportCrash(Throwable ex, boolean haltProcess) {
        CrashSaver.saveCrashLog(this.appContext, ex, haltProcess);
    }
}
