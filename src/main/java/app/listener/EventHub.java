/*
 * Keeps process-wide lists of listeners, one list per kind, behind a lazily created singleton.
 * Each add method ignores a listener already present by equals. Each notify method calls every
 * registered listener of its kind, in insertion order, on the calling thread. Observer has no
 * methods; BaseDialog registers itself as one from onStart to onStop.
 */
package app.listener;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class EventHub {
    public static EventHub instance;
    /**
     * These are plain ArrayLists with no locking. A listener that adds or removes one of its own
     * kind while being notified makes the for-each loop throw ConcurrentModificationException.
     */
    public List<Observer> observers = new ArrayList<>();
    public List<ResetListener> resetListeners = new ArrayList<>();
    public List<ActivityListener> activityListeners = new ArrayList<>();
    public List<ResultListener> resultListeners = new ArrayList<>();
    public List<RefreshListener> refreshListeners = new ArrayList<>();


    /**
     * synchronized so two first callers cannot create two instances; later calls return the same
     * one.
     */
    public synchronized static EventHub getInstance() {
        if (instance == null) {
            instance = new EventHub();
        }
        return instance;
    }

    public EventHub() {
    }


    public void addObserver(Observer observer) {
        if (observers.contains(observer)) {
            return;
        }
        observers.add(observer);
    }

    public void addResetListener(ResetListener listener) {
        if (resetListeners.contains(listener)) {
            return;
        }
        resetListeners.add(listener);
    }

    public void addActivityListener(ActivityListener listener) {
        if (activityListeners.contains(listener)) {
            return;
        }
        activityListeners.add(listener);
    }

    public void addResultListener(ResultListener listener) {
        if (resultListeners.contains(listener)) {
            return;
        }
        resultListeners.add(listener);
    }

    public void removeObserver(Observer observer) {
        if (!observers.contains(observer)) {
            return;
        }
        observers.remove(observer);
    }

    public void removeResetListener(ResetListener listener) {
        // Removing a listener that is not present leaves the list unchanged.
        resetListeners.remove(listener);
    }

    public void removeActivityListener(ActivityListener listener) {
        activityListeners.remove(listener);
    }

    public void removeResultListener(ResultListener listener) {
        if (!resultListeners.contains(listener)) {
            return;
        }
        resultListeners.remove(listener);
    }

    public void notifyRefresh() {
        for (RefreshListener listener : refreshListeners) {
            listener.refresh();
        }
    }

    public void notifyReset() {
        for (ResetListener l : resetListeners) {
            l.reset();
        }
    }

    public void notifyActivity(Activity activity) {
        for (ActivityListener listener : activityListeners) {
            listener.onActivity(activity);
        }
    }

    public void notifyResult(Object data) {
        for (ResultListener listener : resultListeners) {
            listener.onResult(data);
        }
    }

    /**
     * Sends clear, rather than onResult, to the same result listeners.
     */
    public void notifyDataCleared() {
        for (ResultListener listener : resultListeners) {
            listener.clear();
        }
    }


    public interface RefreshListener {
        void refresh();
    }

    /**
     * 通知重置的listener
     */
    public interface ResetListener {
        void reset();
    }

    public interface ActivityListener {
        void onActivity(Activity activity);
    }


    public interface Observer {
    }

    /**
     * Receives notifyResult data through onResult and notifyDataCleared through clear.
     */
    public interface ResultListener {
        void onResult(Object data);

        void clear();
    }
}
