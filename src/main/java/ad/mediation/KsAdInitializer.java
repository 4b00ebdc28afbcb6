/*
 * Initialises the KsAdSDK in the main process only, building its config from AdConfig values and
 * turning on SDK debug mode when the app runs in debug.
 */
package ad.mediation;

import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;

import app.core.AppContext;
import app.util2.AppUtils;

/**
 * 快手广告SDK初始化管理器
 * 负责管理快手广告SDK的初始化流程
 */
public class KsAdInitializer {

    /**
     * 初始化快手SDK
     *
     * @param context 应用上下文
     */
    public static void initSdk(Context context) {
        // 仅在主进程中初始化SDK
        if (!AppUtils.isMainProcess(context)) {
            return;
        }


        // 构建SDK配置信息
        SdkConfig config = new SdkConfig.Builder()
                .appId(AdConfig.ksAppId)
                .appName(AdConfig.appId)
                .appKey("YOUR_KS_APP_KEY")
                .appWebKey("YOUR_KS_APP_WEB_KEY")
                .showNotification(true)
                .debug(AppContext.isDebug())
                .build();

        KsAdSDK.init(context, config);
    }
}
