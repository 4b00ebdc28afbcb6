package lib.common.framework.base.config;

import android.app.Application;

import app.util2.UrlLinkMovementMethod;
import lib.common.framework.web.setup.WebPageConfig;

/**
 * Applies the framework's settings to the app's parts once they are all given.
 */
public class AppManager {

    public static final AppManager INSTANCE = new AppManager();

    public static AppManager getInstance() {
        return INSTANCE;
    }

    /**
     * Links in text (the privacy dialog's agreements) open the Activity built-in pages open in.
     */
    public void init(Application app) {
        UrlLinkMovementMethod.URL_ACTIVITY_CLASS_NAME = WebPageConfig.webActivityClassName;
    }
}
