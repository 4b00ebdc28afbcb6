/*
 * Loads a splash through the mediation TTSplashAd and shows it in the given container as soon as
 * loading succeeds. onAdShow fills platformId and ritId from the ad, and the later skip, dismiss
 * and click callbacks reuse them. Timeout and load failure set loadFailed and call onError. The
 * network request info is chosen from AdConfig: GdtNetworkRequestInfo when yhAppId is non-empty,
 * otherwise PangleNetworkRequestInfo.
 */
package app.ads.splash;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.msdk.adapter.gdt.GdtNetworkRequestInfo;
import com.bytedance.msdk.adapter.pangle.PangleNetworkRequestInfo;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTNetworkRequestInfo;
import com.bytedance.msdk.api.splash.TTSplashAd;
import com.bytedance.msdk.api.splash.TTSplashAdListener;
import com.bytedance.msdk.api.splash.TTSplashAdLoadCallback;

import ad.fullscreen.AdUnionHelper;
import ad.mediation.AdConfig;
import ad.mediation.AdLog;
import ad.mediation.AdUtils;
import app.util2.LogUtils;

public class UnionSplashLoader implements SplashLoader {
    /**
     * Set true on timeout or load failure; not reset or read by this class.
     */
    public boolean loadFailed;
    public Integer platformId;
    public String ritId;

    /**
     * The callbacks read this field, not a captured copy, so they act on whichever ad the latest
     * load created.
     */
    public TTSplashAd splashAd;

    @Override
    public void load(Activity activity, TextView btnSkip, String adId, String adStrategy, FrameLayout container, SplashListener listener) {
        splashAd = new TTSplashAd(activity, adId);
        splashAd.setTTAdSplashListener(new TTSplashAdListener() {
            @Override
            public void onAdShow() {
                logInfo("开屏广告展示");
                // These values stay null until this callback runs, so an earlier skip or dismiss
                // passes null to onDismiss.
                platformId = AdUnionHelper.toChannelId(splashAd.getAdNetworkPlatformId());
                ritId = splashAd.getAdNetworkRitId();
                AdUnionHelper.submitLeagueAction(activity, adId, 6, ritId, platformId, 1, adStrategy, 3, null, null, null);

                AdUtils.showDebugMessage(String.format("实际平台：%s，id：%s", AdUnionHelper.toChannelName(splashAd.getAdNetworkPlatformId()), ritId));
            }

            @Override
            public void onAdSkip() {
                logInfo("开屏广告点击跳过按钮");
                if (listener != null) {
                    listener.onDismiss(platformId);
                }
            }

            @Override
            public void onAdDismiss() {
                logInfo("开屏广告倒计时结束关闭");
                if (listener != null) {
                    listener.onDismiss(platformId);
                }
            }

            @Override
            public void onAdClicked() {
                logInfo("开屏广告被点击");
                AdUnionHelper.submitLeagueAction(activity, adId, 6, ritId, platformId, 1, adStrategy, 4, null, null, null);
            }

        });
        //step4:创建开屏广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder().setImageAdSize(1080, 1920)
                .build();

        //step5:请求广告，调用开屏广告异步请求接口，对请求回调的广告作渲染处理
        TTNetworkRequestInfo netWorkRequestInfo;
        // TextUtils.isEmpty treats null and "" alike, so a missing yhAppId selects the Pangle
        // branch.
        if (!TextUtils.isEmpty(AdConfig.yhAppId)) {
            netWorkRequestInfo = new GdtNetworkRequestInfo(AdConfig.gdtAppId, AdConfig.yhAppId);
            LogUtils.logAd("gdt兜底 YoulianghuiAppID: " + AdConfig.gdtAppId + ",ylhSplashAdId: " + AdConfig.yhAppId);
        } else {
            netWorkRequestInfo = new PangleNetworkRequestInfo(AdConfig.toponAppSecret, AdConfig.ttAppId);
            LogUtils.logAd("穿山甲兜底 ttADAppId: " + AdConfig.toponAppSecret + ",ttSplashAdId: " + AdConfig.ttAppId);
        }
        // The trailing 2000 sits where TtSplashLoader passes 3000.
        splashAd.loadAd(adSlot, netWorkRequestInfo, new TTSplashAdLoadCallback() {
            @Override
            public void onAdLoadTimeout() {
                loadFailed = true;

                logInfo("开屏广告加载超时");
                LogUtils.logAd("开屏广告加载超时.......");
                if (listener != null) {
                    listener.onError(-1, "timeOut");
                }
            }

            @Override
            public void onSplashAdLoadFail(AdError adError) {
                // Here the listener is notified before the failure is reported, unlike the other
                // loaders.
                loadFailed = true;
                if (listener != null) {
                    listener.onError(adError.code, adError.message);
                }

                String errorMessage = String.format("TTUnion SplashAd adId:%s,%s", adId, adError.toString());
                AdUnionHelper.requestLeagueActionWithUuid(activity, adId, 6, 1, adStrategy, 7, null, errorMessage, null);

                LogUtils.logAd(errorMessage);
                AdUtils.showDebugMessage(errorMessage);
                AdLog.logInfo(errorMessage);
            }

            @Override
            public void onSplashAdLoadSuccess() {
                // showAd runs straight from the load callback, so the container given to load is
                // the one that displays the ad.
                if (splashAd != null) {
                    splashAd.showAd(container);
                    LogUtils.logAd("adNetworkPlatformId: " + splashAd.getAdNetworkPlatformId() + "   adNetworkRitId：" + splashAd.getAdNetworkRitId()
                            + "   preEcpm: " + splashAd.getPreEcpm());
                }
                LogUtils.logAd("load splash ad success ");
                // Code 6 is reported even when splashAd is null.
                AdUnionHelper.requestLeagueActionWithUuid(activity, adId, 6, 1, adStrategy, 6, null, null, null);
            }
        }, 2000);

    }


    public final void logInfo(String s) {
        LogUtils.logAd(s);
    }
}
