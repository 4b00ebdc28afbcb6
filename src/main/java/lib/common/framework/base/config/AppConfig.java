package lib.common.framework.base.config;

import android.app.Application;

import app.core.ActivityStack;
import app.core.AppContext;
import app.http.request.HttpManager;
import lib.business.app.AppSetting;

/**
 * Keeps the settings the Application gives at start: environment and build time; the server URL
 * goes to HttpManager.
 */
public class AppConfig {

    public static AppSetting appSetting;
    public static String environment;
    public static String buildTime;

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

    /**
     * The server the app's requests go to: TokenInterceptor and CookieManager read it.
     */
    public static void setServerUrl(String url) {
        HttpManager.getInstance().setBaseUrl(url);
    }
}
