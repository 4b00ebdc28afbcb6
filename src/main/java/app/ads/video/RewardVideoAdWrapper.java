/*
 * Wraps a mediation rewarded video ad behind VideoAdProvider, using the same load path as the
 * full-screen wrapper. preloadVideo runs loadAd immediately or once the SDK configuration is
 * ready, and loadAd relays load results to a RewardLoadListener. showVideo clears rewardVerified,
 * plays the ad and forwards show, error, skip and close events. onRewardVerify and
 * onRewardedAdClosed share that flag, so when AdConfig.rewardRequiresFullPlay is set, the caller
 * hears of a close only after a verified reward. Most events are logged both through
 * LogUtils.logAd and through logMessage.
 */
package app.ads.video;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.TTSettingConfigCallback;
import com.bytedance.msdk.api.TTVideoOption;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.reward.TTRewardAd;
import com.bytedance.msdk.api.reward.TTRewardedAdListener;
import com.bytedance.msdk.api.reward.TTRewardedAdLoadCallback;

import ad.fullscreen.AdUnionHelper;
import ad.mediation.AdConfig;
import ad.mediation.AdLog;
import ad.mediation.AdUtils;
import app.util2.LogUtils;

public class RewardVideoAdWrapper implements VideoAdProvider {
    /**
     * Logs under the fixed TTMediationSDK tag, in addition to the LogUtils.logAd calls made by
     * most handlers.
     */
    public final void logMessage(String message) {
        LogUtils.log("TTMediationSDK", message);
    }

    /**
     * Replaced by every loadAd call; showVideo, its post-show log and destory use only the newest
     * instance.
     */
    public TTRewardAd rewardAd;
    public String adId;
    /**
     * Cleared at each show, set by onRewardVerify and read when the ad closes.
     */
    public boolean rewardVerified;
    /**
     * Captured when the ad is shown and reused by click reports; null before the first show.
     */
    public String adNetworkRitId;
    public Integer adNetworkPlatformId;

    public RewardVideoAdWrapper() {
    }

    public final void loadAd(Activity activity, String adId, RewardLoadListener callback) {
        // Creates a fresh ad for adId and requests it muted, with the AdMob app volume at 0 and a
        // fixed reward amount of 3. The outcome arrives only through callback.
        rewardAd = new TTRewardAd(activity, adId);
        TTVideoOption videoOption = new TTVideoOption.Builder()
                .setMuted(true)
                .setAdmobAppVolume(0f)
                .build();
        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder().setTTVideoOption(videoOption)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setUserID(AdConfig.toponAppKey)//用户id
                .setMediaExtra("media_extra") //附加参数
                .setOrientation(1)//视频播放方向
                .build();
        //调用loadRewardAd请求广告
        rewardAd.loadRewardAd(adSlot, new TTRewardedAdLoadCallback() {
            @Override
            public void onRewardVideoLoadFail(AdError adError) {
                String tote = String.format("TTUnion loadRewardAd adId:%s,%s", adId, adError.toString());
                LogUtils.logAd(tote);
                AdUtils.showDebugMessage(tote);
                AdLog.logInfo(tote);
                logMessage(tote);
                // Same failure report as the full-screen wrapper, except that 5 is passed in place
                // of 4.
                AdUnionHelper.requestLeagueActionWithUuid(activity, adId, 6, 5, null, 7, null, tote, null);
                if (callback != null) {
                    callback.onLoadFailed(adError.code, adError.message);
                }
            }

            @Override
            public void onRewardVideoAdLoad() {
                LogUtils.logAd("load RewardVideo ad success !");
                logMessage("load RewardVideo ad success !");
                if (callback != null) {
                    callback.onLoaded();
                }
            }

            @Override
            public void onRewardVideoCached() {
                LogUtils.logAd("onRewardVideoCached....缓存成功");
                logMessage("onRewardVideoCached....缓存成功");
            }
        });
    }

    @Override
    public void preloadVideo(Activity activity, String adId, RewardLoadListener callback) {
        this.adId = adId;
        // Loads now if the SDK configuration is present. Otherwise loading waits for the config
        // callback, and nothing reaches the listener until then.
        if (TTMediationAdSdk.configLoadSuccess()) {
            this.loadAd(activity, adId, callback);
            LogUtils.logAd("TTUnionRewardVideoAd load ad 当前config配置存在，直接加载广告");
            logMessage("TTUnionRewardVideoAd load ad 当前config配置存在，直接加载广告");
        } else {
            TTMediationAdSdk.registerConfigCallback(new TTSettingConfigCallback() {
                @Override
                public void configLoad() {
                    String ts = "TTUnionRewardVideoAd load ad 当前config配置不存在，正在请求config配置....";
                    LogUtils.logAd(ts);
                    logMessage(ts);
                    loadAd(activity, adId, callback);
                }
            });
        }
    }

    @Override
    public void showVideo(Activity activity, String scene, String extra, RewardAdListener callback) {
        // Showing before any load reports error -1 and leaves rewardVerified untouched.
        if (rewardAd == null) {
            if (callback != null) {
                callback.onError(-1, "激励播放出错");
            }
            return;
        }

        // Reset before showing, so a verification from an earlier show cannot release the close
        // callback of this one.
        rewardVerified = false;
        rewardAd.showRewardAd(activity, new TTRewardedAdListener() {
            @Override
            public void onRewardClick() {
                LogUtils.logAd("onRewardClick");
                logMessage("onRewardClick");
                // The rit and platform ids are set in onRewardedAdShow, so a click reported before
                // that sends whatever the previous show left, or null.
                AdUnionHelper.submitLeagueAction(activity, adId, 6, adNetworkRitId, adNetworkPlatformId, 5, scene, 4, extra, null, null);
            }

            //视频播放结束回调
            @Override
            public void onVideoComplete() {
                LogUtils.logAd("onVideoComplete");
                logMessage("onVideoComplete");
            }

            @Override
            public void onVideoError() {
                LogUtils.logAd("onVideoError");
                logMessage("onVideoError");
                if (callback != null) {
                    callback.onError(-1, "激励播放出错");
                }
            }

            //广告关闭时回调
            @Override
            public void onRewardedAdClosed() {
                LogUtils.logAd("onRewardedAdClosed");
                // 需要完整观看时，只有奖励校验通过才回调关闭
                if (AdConfig.rewardRequiresFullPlay) {
                    // Example: with full play required, a close after onRewardVerify reported true
                    // calls onAdClose. A close with no verification, or with one that reported
                    // false, calls reportNetworkError(6), and the caller gets no close event at
                    // all.
                    if (rewardVerified) {
                        if (callback != null) {
                            callback.onAdClose();
                        }
                    } else {
                        AdUtils.reportNetworkError(6);
                    }
                } else {
                    // Without the full-play rule, every close is forwarded, verified or not.
                    if (callback != null) {
                        callback.onAdClose();
                    }
                }
            }

            @Override
            public void onRewardedAdShow() {
                LogUtils.logAd("onRewardedAdShow");
                logMessage("onRewardedAdShow");
                // The network that actually served is read here, once the ad is shown, and kept
                // for this show report and for later click reports.
                adNetworkPlatformId = AdUnionHelper.toChannelId(rewardAd.getAdNetworkPlatformId());
                adNetworkRitId = rewardAd.getAdNetworkRitId();
                AdUnionHelper.submitLeagueAction(activity, adId, 6, adNetworkRitId, adNetworkPlatformId, 5, scene, 3, extra, null, null);
                if(callback != null){
                    callback.onAdShow();
                }
                AdUtils.showDebugMessage(String.format("实际平台：%s，id：%s", AdUnionHelper.toChannelName(rewardAd.getAdNetworkPlatformId()), adNetworkRitId));
            }

            @Override
            public void onSkippedVideo() {
                if (callback != null) {
                    callback.onSkippedVideo();
                }
            }

            @Override
            public void onRewardVerify(RewardItem rewardItem) {
                LogUtils.logAd("onRewardVerify");
                logMessage("onRewardVerify");
                // Assigned rather than combined, so the latest verification result decides how the
                // close is handled.
                rewardVerified = rewardItem.rewardVerify();
            }
        });

        // Built right after showRewardAd returns, so it records the ids, pre-eCPM and readiness
        // the ad reports at that moment.
        String tote = String.format("adNetworkPlatformId:%s, adNetworkRitId:%s, preEcpm:%s, isReady:%s, toString:%s",
                rewardAd.getAdNetworkPlatformId(),
                rewardAd.getAdNetworkRitId(),
                rewardAd.getPreEcpm(),
                rewardAd.isReady(),
                rewardAd.toString()
        );
        LogUtils.logAd(tote);
        logMessage(tote);
    }

    @Override
    public void destory() {
        // Releases only the ad; rewardVerified and the id fields keep their values.
        if (rewardAd != null) {
            rewardAd.destroy();
        }
    }
}
