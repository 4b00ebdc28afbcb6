/*
 * Wraps a mediation full-screen video ad behind VideoAdProvider. preloadVideo stores the ad unit
 * id and runs loadAd either at once or after the SDK configuration arrives. loadAd builds the
 * request and relays load results to a RewardLoadListener. showVideo plays the most recently
 * created ad and relays display events to a RewardAdListener. The ad and id fields are shared
 * between loading, showing and click reporting, so preloadVideo has to run before showVideo.
 */
package app.ads.video;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.TTSettingConfigCallback;
import com.bytedance.msdk.api.TTVideoOption;
import com.bytedance.msdk.api.fullVideo.TTFullVideoAd;
import com.bytedance.msdk.api.fullVideo.TTFullVideoAdListener;
import com.bytedance.msdk.api.fullVideo.TTFullVideoAdLoadCallback;

import ad.fullscreen.AdUnionHelper;
import ad.mediation.AdConfig;
import ad.mediation.AdLog;
import ad.mediation.AdUtils;
import app.util2.LogUtils;

public class FullVideoAdWrapper implements VideoAdProvider {
    /**
     * Replaced on every loadAd call; showVideo and destory act only on the newest instance.
     */
    public TTFullVideoAd fullVideoAd;
    public String adId;
    /**
     * This field and adNetworkPlatformId are filled in when the ad is shown and reused when it is
     * clicked, so a click reported before any show sends nulls.
     */
    public String adNetworkRitId;
    public Integer adNetworkPlatformId;

    public FullVideoAdWrapper() {
    }

    /**
     * Creates a fresh ad object for adId, builds the request with the shared video options and a
     * fixed reward amount of 3, and starts loading. The result comes back only through callback,
     * which may be null.
     */
    public final void loadAd(Activity activity, String adId, RewardLoadListener callback) {
        fullVideoAd = new TTFullVideoAd(activity, adId);
        TTVideoOption videoOption = VideoOptionProvider.createVideoOption();
        AdSlot adSlot = new AdSlot.Builder().setTTVideoOption(videoOption)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setUserID(AdConfig.toponAppKey)//用户id
                .setMediaExtra("media_extra") //附加参数
                .setOrientation(1)//视频播放方向
                .build();
        fullVideoAd.loadFullAd(adSlot, new TTFullVideoAdLoadCallback() {
            @Override
            public void onFullVideoLoadFail(AdError adError) {
                // One message carries both the ad unit id and the SDK error text, and it is reused
                // for the log, the debug display, the info log and the failure report.
                String tote = String.format("TTUnion loadFullScreenVideoAd adId:%s,%s", adId, adError.toString());
                LogUtils.logAd(tote);
                AdUtils.showDebugMessage(tote);
                AdLog.logInfo(tote);
                AdUnionHelper.requestLeagueActionWithUuid(activity, adId, 6, 4, null, 7, null, tote, null);
                if (callback != null) {
                    callback.onLoadFailed(adError.code, adError.message);
                }
            }

            @Override
            public void onFullVideoAdLoad() {
                LogUtils.logAd("onFullVideoAdLoad....加载成功！");
                if (callback != null) {
                    callback.onLoaded();
                }
            }

            //视频缓存成功
            @Override
            public void onFullVideoCached() {
                // Caching is only logged; the listener hears of success solely through
                // onFullVideoAdLoad.
                LogUtils.logAd("onFullVideoCached....缓存成功！");
            }
        });
    }

    @Override
    public void preloadVideo(Activity activity, String adId, RewardLoadListener callback) {
        this.adId = adId;
        // When the configuration is already present, the ad loads now. Otherwise loading waits for
        // the registered config callback, and the listener hears nothing until then.
        if (TTMediationAdSdk.configLoadSuccess()) {
            this.loadAd(activity, adId, callback);
            LogUtils.logAd("TTUnionFullVideoAd load ad 当前config配置存在，直接加载广告");
        } else {
            TTMediationAdSdk.registerConfigCallback(new TTSettingConfigCallback() {
                @Override
                public void configLoad() {
                    LogUtils.logAd("TTUnionFullVideoAd load ad 当前config配置不存在，正在请求config配置....");
                    loadAd(activity, adId, callback);
                }
            });
        }
    }

    @Override
    public void showVideo(Activity activity, String scene, String extra, RewardAdListener callback) {
        // No ad exists until loadAd has run, so showing before preloading reports error -1 instead
        // of throwing.
        if (fullVideoAd == null) {
            if (callback != null) {
                callback.onError(-1, "激励播放出错");
            }
            return;
        }

        fullVideoAd.showFullAd(activity, new TTFullVideoAdListener() {
            @Override
            public void onFullVideoAdShow() {
                LogUtils.logAd("onFullVideoAdShow");
                // The serving network is known only once the ad is shown, so the platform and rit
                // ids are captured here for this report and for later click reports.
                adNetworkPlatformId = AdUnionHelper.toChannelId(fullVideoAd.getAdNetworkPlatformId());
                adNetworkRitId = fullVideoAd.getAdNetworkRitId();
                AdUnionHelper.submitLeagueAction(activity, adId, 6, adNetworkRitId, adNetworkPlatformId, 4, scene, 3, extra, null, null);
                if(callback != null){
                    callback.onAdShow();
                }
                AdUtils.showDebugMessage(String.format("实际平台：%s，id：%s", AdUnionHelper.toChannelName(fullVideoAd.getAdNetworkPlatformId()), adNetworkRitId));
            }

            @Override
            public void onVideoError() {
                LogUtils.logAd("onVideoError");
                if(callback != null) {
                    callback.onError(-1, "全屏播放出错");
                }
            }

            @Override
            public void onFullVideoAdClick() {
                LogUtils.logAd("onFullVideoAdClick");
                AdUnionHelper.submitLeagueAction(activity, adId, 6, adNetworkRitId, adNetworkPlatformId, 4, scene, 4, extra, null, null);
            }

            //视频播放结束回调
            @Override
            public void onVideoComplete() {
                LogUtils.logAd("onVideoComplete");
            }

            @Override
            public void onFullVideoAdClosed() {
                LogUtils.logAd("onFullVideoAdClosed");
                if (callback != null) {
                    callback.onAdClose();
                }
            }

            @Override
            public void onSkippedVideo() {
                LogUtils.logAd("onSkippedVideo");
                if (callback != null) {
                    callback.onSkippedVideo();
                }
            }
        });

        // Runs straight after showFullAd returns, so it logs whatever ids and pre-eCPM the ad
        // reports at that moment rather than the values captured on show.
        LogUtils.logAd("adNetworkPlatformId: "+fullVideoAd.getAdNetworkPlatformId()+"   adNetworkRitId："+fullVideoAd.getAdNetworkRitId()+"   preEcpm: "+fullVideoAd.getPreEcpm());
    }

    @Override
    public void destory() {
        // Only the ad is released; the id fields keep their last values.
        if (fullVideoAd != null) {
            fullVideoAd.destroy();
        }
    }
}
