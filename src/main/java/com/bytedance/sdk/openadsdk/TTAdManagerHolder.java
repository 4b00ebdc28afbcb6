/*
 * Builds the mediation SDK configuration from AdConfig values and starts the mediation SDK at most
 * once per process, guarded by a static flag. init simply forwards to doInit.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import com.bytedance.msdk.api.TTMediationAdSdk;

import ad.mediation.AdConfig;
import app.core.AppContext;

public class TTAdManagerHolder {

    /**
     * Set only after initialize returns, so an exception thrown by initialize leaves it false and
     * a later init call tries again.
     */
    public static boolean sInit;

    public static com.bytedance.msdk.api.TTAdConfig buildConfig(Context context) {
        // The builder's appId is read from AdConfig.toponAppSecret, while AdConfig.appId is passed
        // as the app name.
        String mAppId = AdConfig.toponAppSecret;
        return new com.bytedance.msdk.api.TTAdConfig.Builder()
                .appId(mAppId)
                .appName(AdConfig.appId)
                .openAdnTest(false) //是否打开adn调试界面
                .isPanglePaid(false)
                .openDebugLog(AppContext.isDebugOrDev()) //是否打开sdk的log日志
                .usePangleTextureView(true)
                .setPangleTitleBarTheme(1)
                .allowPangleShowNotify(true)//是否显示下载通知
                .allowPangleShowPageWhenScreenLock(true) //是否在锁屏场景支持
                // 允许直接下载的网络状态集合
                .setPangleDirectDownloadNetworkType(4, 3)
                .needPangleClearTaskReset()
                .build();
    }

    public static void doInit(Context context) {
        // Repeat calls after a successful start do nothing, so callers may invoke init from
        // several entry points.
        if (!sInit) {
            //使用聚合SDK初始化
            TTMediationAdSdk.initialize(context, buildConfig(context));
            sInit = true;
        }
    }

    public static void init(Context context) {
        doInit(context);
    }
}
