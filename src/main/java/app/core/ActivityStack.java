package app.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's live Activities, from creation to destruction, and the one in front (created or
 * resumed last); AppConfig.setup registers it.
 */
public class ActivityStack implements Application.ActivityLifecycleCallbacks {

    public static final ActivityStack INSTANCE = new ActivityStack();
    public final List<Activity> activities = new CopyOnWriteArrayList<Activity>();
    public Activity currentActivity;

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    /**
     * Whether a live Activity has this tag (its toString, as requests are tagged).
     */
    public boolean hasActivity(String tag) {
        for (Activity activity : activities) {
            if (activity.toString().equals(tag)) {
                return true;
            }
        }
        return false;
    }

    public void finishAll() {
        for (Activity activity : activities) {
            activity.finish();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
