package vendor.sdk.core.init.setup;

import android.app.Application;
import android.content.Context;

import ad.mediation.AdConfig;
import app.common.QqShare;
import app.http.request.HttpManager;
import app.util2.AppUtils;
import cn.mirelin.boxfun.ui.activity.MainActivity;

/**
 * Sets up the third-party SDKs at start.
 */
public class SdkInitializer {

    /**
     * QQ sharing needs its instance before any share. The ad set-up needs the server URL, which
     * AppConfig.setServerUrl has handed to HttpManager before this runs: the ad policy server
     * lives under it.
     */
    public static void init(Application app) {
        QqShare.getInstance().init(app);

        AdConfig.channelCode = HttpManager.getInstance().getBaseUrl();
        AdConfig.appId = AppUtils.getAppName(app);
        // 6 also enables 1, 2 and 7; 8 is TopOn
        AdConfig.registerPlatforms(6, 8);
        AdConfig.initAdSdks(app);
        ad.mediation.SdkInitializer.initSdk(app, AdConfig.toponAppId, AdConfig.bytedanceAppId, false);
        AdConfig.initCallback = new AdConfig.InitCallback() {
            @Override
            public void onInitSuccess(Context context) {
                MainActivity.start(context);
            }

            @Override
            public void onInitFailure() {
            }
        };
    }
}
