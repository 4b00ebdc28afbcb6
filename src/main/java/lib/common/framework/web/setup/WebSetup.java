package lib.common.framework.web.setup;

import android.app.Application;

/**
 * Web set-up at start. Built-in pages need none beyond WebPageConfig; the web screens' own
 * pieces are joined here as they come into the build.
 */
public class WebSetup {

    public static void init(Application app) {
    }
}
