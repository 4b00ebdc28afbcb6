package lib.business.app.startup;

import android.app.Application;

import app.bootstrap.CommonSetup;

/**
 * The app's start: preInit on every start, init only once the user has agreed (EnvChecker).
 * The network, device and third-party set-up (app.common.AppStartupHelper) is joined here as it
 * comes into the build.
 */
public class StartupHelper {

    /**
     * Requests carry the common headers and go through the app's parser from the start.
     */
    public static void preInit(Application app) {
        CommonSetup.initNetwork(app);
    }

    public static void init(Application app) {
    }
}
