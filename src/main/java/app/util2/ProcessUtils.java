package app.util2;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

public class ProcessUtils {
    /**
     * Matches this process's pid against the running-process list and polls every 100 ms until it
     * finds a non-empty name. It returns null when the manager or its list is unavailable on
     * entry, or when the thread is interrupted while polling.
     */
    public static final String getCurrentProcessName(Context context) {
        String processName = null;

        ActivityManager activityManager = (ActivityManager)
                context.getSystemService(Context.ACTIVITY_SERVICE);

        if (activityManager != null
                && activityManager.getRunningAppProcesses() != null) {
            while (true) {
                for (ActivityManager.RunningAppProcessInfo process
                        : activityManager.getRunningAppProcesses()) {
                    if (process.pid == android.os.Process.myPid()) {
                        processName = process.processName;
                        break;
                    }
                }

                if (!TextUtils.isEmpty(processName)) {
                    return processName;
                }

                try {
                    Thread.sleep(100L);
                } catch (InterruptedException e) {
                    LogUtils.logException(e);
                    // Restores the interrupt flag and stops polling.
                    Thread.currentThread().interrupt();
                    return null;
                }
            }
        }

        return null;
    }
}
