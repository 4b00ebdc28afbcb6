package lib.business.app.startup;

import android.app.Application;

import app.common.AppStartupHelper;

/**
 * The app's start: preInit on every start, init only once the user has agreed (EnvChecker).
 */
public class StartupHelper {

    /**
     * Umeng's pre-initialization, and requests carry the common headers and go through the app's
     * parser from the start.
     */
    public static void preInit(Application app) {
        AppStartupHelper.stopServices(app);
    }

    /**
     * The device ids, the app's services and the third-party SDKs.
     */
    public static void init(Application app) {
        AppStartupHelper.initLibraries(app);
    }
}
