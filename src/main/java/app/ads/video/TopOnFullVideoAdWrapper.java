/*
 * Adapts the ad object a_2 to VideoAdProvider for full-screen video. preloadVideo builds the ad
 * for adId and registers one listener whose handlers report load results, record the serving
 * network and price, and gate the close callback. It then calls i() unless the status from d()
 * reports b() as true. showVideo stores the rit id, scene and callback in fields and clears
 * playEnded before calling l(activity), because the listener reads those fields rather than
 * captured copies. A close reaches the caller only if the handler d() has set playEnded since that
 * show; otherwise a toast is shown.
 */
package app.ads.video;

import android.app.Activity;
import android.content.Context;

import ad.fullscreen.AdUnionHelper;
import ad.fullscreen.PreloadedVideoAd;
import ad.mediation.AdLog;
import ad.mediation.AdUtils;
import app.util2.LogUtils;
import app.util2.ToastUtils;

import f.a.d.c.b_2;
import f.a.d.c.c_2;
import f.a.d.c.l;
import f.a.d.c.p;
import f.a.e.b.a_2;

public class TopOnFullVideoAdWrapper implements VideoAdProvider {
    public a_2 toponAd;
    /**
     * The handler i() overwrites this field with the id read from the loaded ad's info. Inside the
     * handlers, plain adId still means the preload argument.
     */
    public String adId;
    public Integer adNetworkPlatformId;
    /**
     * Cleared by showVideo and set by the handler d(); it decides whether a close is forwarded.
     */
    public boolean playEnded;
    public String adNetworkRitId;
    /**
     * Held in a field because the listener is registered at preload, before any show supplies a
     * callback; each show replaces it.
     */
    public RewardAdListener callback;
    public String scene;

    @Override
    public void preloadVideo(Activity activity, String adId, RewardLoadListener creationCallback) {
        // 加载全屏广告
        this.toponAd = new a_2(activity, adId);
        this.toponAd.k(new f.a.e.b.b_2() {
            // 全屏广告加载成功
            @Override
            public void i() {
                LogUtils.logAd("ToponFullScreenAdLoaded");
                c_2 status = toponAd.d();
                boolean inull = (status == null);
                boolean write = (status != null && status.a() == null);
                LogUtils.logAd(String.format("ToponFullScreenAd adStatusInfo:%s,getATTopAdInfo:%s", inull, write));
                // Network details are recorded only when both the status and its info are present,
                // yet the caller is told onLoaded either way.
                if (status != null && status.a() != null) {
                    b_2 obj = status.a();
                    adNetworkPlatformId = AdUnionHelper.toChannelId(obj.b());
                    TopOnFullVideoAdWrapper.this.adId = obj.c();
                    //debug use
                    String n = AdUnionHelper.toChannelName(obj.b());
                    String txt = String.format("ToponFullScreenAd 实际平台：%s,%s，id：%s，eCPM：%s", obj.b(), n, TopOnFullVideoAdWrapper.this.adId, obj.a());
                    LogUtils.logAd(txt);
                    AdUtils.showDebugMessage(txt);
                    // The price is kept in the shared PreloadedVideoAd instance and set back to 0
                    // when the ad closes.
                    PreloadedVideoAd.getInstance().setPrice(obj.a());
                }
                if (creationCallback != null) {
                    creationCallback.onLoaded();
                }
            }

            // 全屏广告加载失败
            @Override
            public void g(p adError) {
                LogUtils.logAd("ToponFullScreenAdLoadFail:\n" + adError.c());
                String fail = String.format("ToponFullScreenAd adId:%s,%s", adId, adError.toString());
                // adNetworkRitId and scene are filled by showVideo, so a failure before the first
                // show reports them as null.
                AdUnionHelper.requestLeagueActionWithUuid(activity, adId, 8, 4, adNetworkRitId, 7, scene, fail, null);
                LogUtils.logAd(fail);
                AdUtils.showDebugMessage(fail);
                AdLog.logInfo(fail);
                int errorCode = 0;
                try {
                    // Example: a code text of "3001" gives 3001, while non-numeric or null text
                    // throws and leaves the code at 0.
                    errorCode = Integer.parseInt(adError.a());
                } catch (Exception ee) {
                    // 错误码不是数字时保持为0
                }
                if (creationCallback != null) {
                    creationCallback.onLoadFailed(errorCode, adError.b());
                }
            }

            // 点击跳转到 deeplink 的回调
            @Override
            public void b(b_2 adInfo, boolean result) {
                LogUtils.logAd("onDeeplinkCallback:" + adInfo.toString() + "--status:" + result);
            }

            // 视频开始播放
            @Override
            public void c(b_2 adInfo) {
                LogUtils.logAd("ToponFullScreenAdVideoStart:\n" + adInfo.toString());
            }

            // 视频播放完成
            @Override
            public void d(b_2 adInfo) {
                LogUtils.logAd("ToponFullScreenAdVideoEnd:\n" + adInfo.toString());
                playEnded = true;
            }

            // 视频播放错误
            @Override
            public void e(p adError) {
                LogUtils.logAd("ToponFullScreenAdVideoError:\n" + adError.c());
            }

            // 全屏广告关闭
            @Override
            public void f(b_2 adInfo) {
                LogUtils.logAd("ToponFullScreenAdClose:\n" + adInfo.toString());
                PreloadedVideoAd.getInstance().setPrice(0);
                AdUtils.showDebugMessage("isPlayEnd: " + playEnded);
                // Example: if playEnded is still false from showVideo, the caller gets no
                // onAdClose, only the toast; with no callback stored, nothing happens.
                if (callback != null) {
                    if (playEnded) {
                        callback.onAdClose();
                    } else {
                        ToastUtils.showShortToast("完整观看完视频才有奖励哦");
                    }
                }
            }

            // 全屏广告展示
            @Override
            public void h(b_2 adInfo) {
                LogUtils.logAd("ToponFullScreenAdShow:\n" + adInfo.toString());
                // Show and click reports pass the preload adId, the id from the loaded ad's info,
                // the platform id and the stored rit id and scene, and differ only in 3 versus 4.
                AdUnionHelper.submitLeagueAction(activity, adId, 8, TopOnFullVideoAdWrapper.this.adId, adNetworkPlatformId, 4, adNetworkRitId, 3, scene, null, null);
            }

            // 全屏广告点击
            @Override
            public void j(b_2 adInfo) {
                LogUtils.logAd("ToponFullScreenAdClicked:\n" + adInfo.toString());
                AdUnionHelper.submitLeagueAction(activity, adId, 8, TopOnFullVideoAdWrapper.this.adId, adNetworkPlatformId, 4, adNetworkRitId, 4, scene, null, null);

            }

            @Override
            public void a(Context context, b_2 adInfo, l confirmInfo) {
            }
        });

        // 未在加载中时开始加载全屏广告
        c_2 status = toponAd.d();
        // When the status reports b() as true, only a debug message is shown and i() is not
        // called.
        if (status != null && status.b()) {
            AdUtils.showDebugMessage("ToponFullScreenAd isLoading...");
        } else {
            this.toponAd.i();
        }
    }

    @Override
    public void showVideo(Activity activity, String ritId, String scene, RewardAdListener callback) {
        this.adNetworkRitId = ritId;
        this.callback = callback;
        this.scene = scene;
        this.playEnded = false;

        // Without a preload there is no ad object, and the call returns without notifying
        // callback.
        if (this.toponAd != null) {
            this.toponAd.l(activity);
        }
    }

    @Override
    public void destory() {
    }
}
