/*
 * Tracks whether the app is in the foreground by counting started activities through the
 * Application lifecycle callbacks that register installs. When the count drops to zero, the leave
 * time is stored and memory is cleared. When an Activity starts while the app is marked as in the
 * background, the stored leave time is compared with now. If DateUtils.isSameDay reports different
 * days, global config, user info, red info and sign-in data are reloaded and a different-day event
 * is posted. The singleton holds the shared count and background flag.
 */
package app.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import app.boxapi.BoxApi;
import app.device.ElapsedTimer;
import app.signin.SignInHelper;
import app.util2.DateUtils;
import app.util2.LogUtils;

public class ForegroundTracker {
    /**
     * Starts false, so the first Activity start of the process does not run onForeground.
     */
    public boolean inBackground;
    public int startedCount;
    public final static ForegroundTracker instance = new ForegroundTracker();

    public static ForegroundTracker getInstance() {
        return instance;
    }

    public final void onForeground(Activity activity) {
        Context context = activity;
        this.inBackground = false;
        checkDifferentDay(context);
        long oldTime = CacheStore.getLeaveAppTime(context);
        long currentTime = ElapsedTimer.getInstance()
                .currentTimeMillis();
    }

    /**
     * Compares against the leave time that onBackground stored. This runs only on return and
     * onBackground writes only on leaving, so the old value is still in place when it is read.
     */
    public final void checkDifferentDay(Context context) {
        long oldTime = CacheStore.getLeaveAppTime(context);
        long currentTime = ElapsedTimer.getInstance()
                .currentTimeMillis();
        boolean isTheSameDay = DateUtils.isSameDay(oldTime, currentTime);
        LogUtils.logTest("checkDifferentDay isTheSameDay: " + isTheSameDay);
        if (!isTheSameDay) {
            CommonUtils.loadGlobalConfig(context);
            BoxApi.getUserInfo(context);
            BoxApi.refreshRedInfoIfExpired(context);
            SignInHelper.loadSignInInfo();
            EventDispatcher.postDifferentDayEvent();
        }
    }

    public void register(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedCount++;
                if (inBackground) {
                    notifyForeground(activity);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedCount--;
                // Zero means no Activity is between start and stop, which is taken as the app
                // leaving the foreground.
                if (startedCount == 0) {
                    notifyBackground(activity);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    private void notifyBackground(Activity activity) {
        onBackground(activity);
    }

    /**
     * Records the leave time that checkDifferentDay compares against on the next return, then
     * trims memory through AppStartupHelper.clearMemory.
     */
    public final void onBackground(Activity activity) {
        Context context = activity;
        this.inBackground = true;
        long currentTime = ElapsedTimer.getInstance()
                .currentTimeMillis();
        CacheStore.setLeaveAppTime(context, currentTime);
        AppStartupHelper.clearMemory(context);
    }

    private void notifyForeground(Activity activity) {
        onForeground(activity);
    }

}
