package lib.common.framework.module.loader;

import android.app.Application;

import app.util2.LogUtils;

/**
 * Starts the app's modules once the environment is set.
 */
public class ModuleLoader {

    /**
     * Logging follows the environment: on everywhere but in release.
     */
    public static void init(Application app) {
        LogUtils.getInstance(app);
    }
}
