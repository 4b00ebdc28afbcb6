package vendor.sdk.core.init.setup;

import android.app.Application;

import app.common.QqShare;

/**
 * Sets up the third-party SDKs at start; the ad SDKs are joined here as they come into the build.
 */
public class SdkInitializer {

    /**
     * QQ sharing needs its instance before any share.
     */
    public static void init(Application app) {
        QqShare.getInstance().init(app);
    }
}
