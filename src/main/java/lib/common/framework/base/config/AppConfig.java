package lib.common.framework.base.config;

import android.app.Application;

import app.core.ActivityStack;
import app.core.AppContext;
import lib.business.app.AppSetting;

/**
 * Keeps the settings the Application gives at start: environment, build time and server URL.
 */
public class AppConfig {

    public static AppSetting appSetting;
    public static String environment;
    public static String buildTime;
    public static String serverUrl;

    public static void setAppSetting(AppSetting setting) {
        appSetting = setting;
    }

    public static void init(Application app) {
        AppContext.init(app);
    }

    /**
     * Lets ActivityStack follow the live Activities and the one in front.
     */
    public static void setup(Application app) {
        app.registerActivityLifecycleCallbacks(ActivityStack.getInstance());
    }

    public static void setEnvironment(String env) {
        environment = env;
    }

    public static String getEnvironment() {
        return environment;
    }

    public static void setBuildTime(String time) {
        buildTime = time;
    }

    public static void setServerUrl(String url) {
        serverUrl = url;
    }
}
