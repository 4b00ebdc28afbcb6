package app.device;

import android.os.SystemClock;

/**
 * Process-wide clock: after syncTime it advances the given time by the monotonic elapsedRealtime,
 * so later changes to the system clock do not affect it. Before any sync it returns
 * System.currentTimeMillis.
 */
public class ElapsedTimer {
    public static ElapsedTimer instance;
    public long syncedMillis;
    public long baseElapsedMillis;
    public boolean synced;

    public static ElapsedTimer getInstance() {
        if (instance == null) {
            synchronized (ElapsedTimer.class) {
                if (instance == null) {
                    instance = new ElapsedTimer();
                }
            }
        }
        return instance;
    }

    public synchronized long currentTimeMillis() {
        if (!synced) {
            return System.currentTimeMillis();
        }
        // Example: a sync to 1,000,000 while elapsed is 5,000, then a call at elapsed 8,000,
        // returns 1,003,000.
        long now = syncedMillis + SystemClock.elapsedRealtime() - baseElapsedMillis;
        return now;
    }

    public synchronized long syncTime(long timeMillis) {
        syncedMillis = timeMillis;
        baseElapsedMillis = SystemClock.elapsedRealtime();
        synced = true;
        return timeMillis;
    }
}
