package app.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import app.util2.AppUtils;
import lib.common.framework.base.config.AppConfig;

/**
 * The application context, the Activity in front, resources and the app-wide listeners.
 * AppConfig.init and setup set it up from the Application.
 */
public class AppContext {

    public static Application application;
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final List<AppListener> listeners = new CopyOnWriteArrayList<AppListener>();

    public static void init(Application app) {
        application = app;
    }

    public static Context getContext() {
        return application;
    }

    /**
     * The Activity in front, or the application when none is alive.
     */
    public static Context getCurrentContext() {
        Activity current = ActivityStack.getInstance().currentActivity;
        return current != null ? current : application;
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    public static String getString(int resId) {
        return application.getString(resId);
    }

    public static String getFormattedString(int resId, Object... args) {
        return application.getString(resId, args);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(application, resId);
    }

    /**
     * True in the release environment: logs, the test screen and proxies are off.
     */
    public static boolean isEnabled() {
        return "release".equals(AppConfig.getEnvironment());
    }

    public static boolean isDebug() {
        return "debug".equals(AppConfig.getEnvironment());
    }

    public static boolean isDebugOrDev() {
        return isDebug() || "dev".equals(AppConfig.getEnvironment());
    }

    public static String getAppName() {
        return AppUtils.getAppName(application);
    }

    /**
     * The Accept-Language value of the device's locale, e.g. "zh-CN".
     */
    public static String getMultilingualSetting() {
        return Locale.getDefault().toLanguageTag();
    }

    public static String getRegion() {
        return Locale.getDefault().getCountry();
    }

    public static void addListener(AppListener listener) {
        listeners.add(listener);
    }

    public static void removeListener(AppListener listener) {
        listeners.remove(listener);
    }

    public static List<AppListener> getListeners() {
        return listeners;
    }

    /**
     * Told when the login has expired.
     */
    public interface AppListener {
        void onEvent();
    }
}
