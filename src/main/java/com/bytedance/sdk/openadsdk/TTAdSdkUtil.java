/*
 * Static entry points for starting the ad SDK directly and for showing or preloading video ads,
 * with AdConfig flags deciding which paths run. init builds the SDK config from AdConfig and
 * prints, rather than throws, any exception. playAdVideo and playFullVideoAd hand off to
 * AdDisplayHelper and VideoAdLoader, and when an exception occurs or video ads are disabled they
 * still answer the ResponseListener, so the caller gets a result. preloadVideo starts the state
 * and video preloaders separately, each under its own flag.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;

import ad.fullscreen.AppState;
import ad.fullscreen.PreloadedVideoAd;
import ad.fullscreen.VideoAdLoader;
import ad.mediation.AdConfig;
import ad.mediation.AdDisplayHelper;
import ad.mediation.AdUtils;
import app.net.callback.ResponseListener;
import app.core.AppContext;
import app.util2.LogUtils;

public class TTAdSdkUtil {
    public static void init(Context context) {
        String mAppId = AdConfig.toponAppSecret;
        LogUtils.logAd("ChuangShanJia appid: " + mAppId);
        // A failure here is printed and ignored, so init never throws even if the SDK did not
        // start.
        try{
            TTAdSdk.init(context,
                    new TTAdConfig.Builder()
                            .appId(mAppId)
                            .useTextureView(false)
                            .appName(AdConfig.appId)
                            .titleBarTheme(1)
                            .allowShowNotify(true)
                            .allowShowPageWhenScreenLock(true)
                            .debug(AppContext.isDebugOrDev())
                            .directDownloadNetworkType(4, 3)
                            .supportMultiProcess(false)
                            .build());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 播放广告
     */
    public static void playAdVideo(Activity activity, String adKey, final ResponseListener callback) {
        // Any exception from showBestAd is turned into onErrorResponse with an empty ResponseBean.
        try {
            AdDisplayHelper.showBestAd(activity, adKey, callback);
        }
        catch (Exception ex) {
            LogUtils.logAd("playAdVideo Exception " + ex);
            AdUtils.showDebugMessage(ex.toString());
            if (callback != null) {
                callback.onErrorResponse(new ResponseBean());
            }
        }
    }

    /**
     * 播放全屏视频
     */
    public static void playFullVideoAd(Activity activity, String adKey, ResponseListener callback) {
        // When video ads are off, the global adCallback gets onAdClose first, then the callback
        // gets onSuccessResponse with the ad key as its body, as if playback had finished.
        if (AdConfig.videoAdEnabled){
            VideoAdLoader.getInstance().fetchAndLoad(activity, adKey, callback);
        } else { //未开启视频广告时直接回调关闭和成功
            if (AdConfig.adCallback != null) {
                AdConfig.adCallback.onAdClose();
            }
            if (callback != null) {
                callback.onSuccessResponse(adKey);
            }
        }
    }

    /**
     * 预加载
     */
    public static void preloadVideo(Activity activity) {
        // Both preloaders need videoAdEnabled; once it is true, statePreloadEnabled and
        // videoPreloadEnabled each decide on their own, so true and false starts only AppState.
        if (AdConfig.videoAdEnabled) {
            if (AdConfig.statePreloadEnabled) {
                AppState.getInstance().startRequest(activity);
            }
            if (AdConfig.videoPreloadEnabled) {
                PreloadedVideoAd.getInstance().startRequest(activity);
            }
        }
    }

    /**
     * 播放接口
     */
    public interface Delegate {
        public void onAdClose();
        public void onSkippedVideo();
        public void onVideoComplete();
    }

    public static void requestPermissionIfNecessary(Context context) {
    }
}
