/*
 * Turns a video ad policy into a platform player. preloadVideo reads the league type and the
 * full-screen or reward flags from either policy class, picks a player by league type, and starts
 * its preload. When a listener is given, it reports refusals through loadListener.onLoadFailed
 * with code -1. The player and message fields persist after preloadVideo, and showVideo and
 * destroy act on that player, so preloadVideo has to choose a player before a video can be shown.
 */
package ad.fullscreen;

import android.app.Activity;
import android.text.TextUtils;

import cn.lanlelin.adunion.data.AdFlowVo;
import cn.lanlelin.adunion.data.FlowPolicyPriceDetailDto;

import com.bytedance.sdk.openadsdk.TTADFullScreenVideoPlayer;
import com.bytedance.sdk.openadsdk.TTADRewardVideoPlayer;
import com.qq.e.ads.YLHFullScreenVideoPlayer;
import com.qq.e.ads.YLHRewardVideoPlayer;

import app.ads.video.FullVideoAdWrapper;
import app.ads.video.GdtRewardVideoAd;
import app.ads.video.KsFullScreenVideoProvider;
import app.ads.video.KsRewardVideoProvider;
import app.ads.video.RewardAdListener;
import app.ads.video.RewardLoadListener;
import app.ads.video.RewardVideoAdWrapper;
import app.ads.video.TopOnFullVideoAdWrapper;
import app.ads.video.ToponRewardVideoAd;
import app.ads.video.VideoAdProvider;
import ad.mediation.AdConfig;
import ad.mediation.AdUtils;

/**
 * 封装全屏视频和激励视频广告的调用逻辑
 */
public class VideoAd {

    /**
     * Set by preloadVideo; null after a call that reaches the switch but chooses no player.
     */
    public VideoAdProvider player;
    /**
     * Holds the last debug text built by preloadVideo; it is appended to the failure reason and
     * shown again by showVideo.
     */
    public String message;

    /**
     * object may be a FlowPolicyPriceDetailDto or an AdFlowVo; anything else, null included,
     * leaves leagueType at 0 and both type flags false.
     */
    public void preloadVideo(Activity activity, Object object, String adId, RewardLoadListener loadListener) {
        int leagueType = 0;
        boolean isFullScreen = false;
        boolean isReawrd = false;
        String debugMsg = null;
        if (object instanceof FlowPolicyPriceDetailDto) {
            FlowPolicyPriceDetailDto priceVo = (FlowPolicyPriceDetailDto) object;
            leagueType = priceVo.getLeagueType();
            isFullScreen = priceVo.isFullScreenVideoAdType();
            isReawrd = priceVo.isRewardVideoAdType();
            debugMsg = priceVo.debugMsg;
        } else if (object instanceof AdFlowVo) {//兼容
            AdFlowVo policyDetailVo = (AdFlowVo) object;
            leagueType = policyDetailVo.leagueType;
            isFullScreen = policyDetailVo.isFullScreenVideoAdType();
            isReawrd = policyDetailVo.isRewardVideoAdType();
            debugMsg = policyDetailVo.debugMsg;
        }
        // A disabled platform fails with code -1 and a message naming the platform, and the method
        // returns before any player is chosen.
        if (!AdConfig.isPlatformEnabled(leagueType)) {
            message = "不支持该平台：" + AdUtils.getPlatformName(leagueType);
            if (loadListener != null) {
                loadListener.onLoadFailed(-1, "FullScreen不支持," + message);
            }
            return;
        }

        // Cases 4, 3 and 5 create no player and end in the "FullScreen未实现" failure below.
        player = null;
        // Because player is reset before the switch, a call that picks no player fails below
        // instead of reusing an earlier player. In each league the full-screen flag is tested
        // before the reward flag, so a policy with both flags set gets the full-screen player.
        switch (leagueType) {

            case 4:
                AdUtils.showDebugMessage("自营的视频广告,暂不支持" + debugMsg);
                break;

            // Example: league 1 with the full-screen flag builds TTADFullScreenVideoPlayer, and
            // message becomes "穿山甲的全屏视频广告," followed by debugMsg, which showVideo later shows
            // again.
            case 1:
                if (isFullScreen) {
                    player = new TTADFullScreenVideoPlayer();
                    message = "穿山甲的全屏视频广告,";
                    message += debugMsg;
                    AdUtils.showDebugMessage(message);
                } else if (isReawrd) {
                    message = "穿山甲的激励视频广告,";
                    message += debugMsg;
                    player = new TTADRewardVideoPlayer();
                    AdUtils.showDebugMessage(message);
                } else {
                    message = "未知类型的视频广告：穿山甲,";
                    message += debugMsg;
                    AdUtils.showDebugMessage(message);
                }
                break;

            case 2:
                if (isFullScreen) {
                    player = new YLHFullScreenVideoPlayer();
                    message = "优量汇的全屏视频广告,";
                    message += debugMsg;
                    AdUtils.showDebugMessage(message);
                } else if (isReawrd) {
                    // The reward player here depends on AdConfig.templateV2Enabled: true selects
                    // GdtRewardVideoAd and false selects YLHRewardVideoPlayer.
                    if (AdConfig.templateV2Enabled) {
                        player = new GdtRewardVideoAd();
                        message = "优量汇的平台模板2.0激励视频广告,";
                        message += debugMsg;
                    } else {
                        player = new YLHRewardVideoPlayer();
                        message = "优量汇的原生激励视频广告,";
                        message += debugMsg;
                    }
                    AdUtils.showDebugMessage(message);
                } else {
                    AdUtils.showDebugMessage("未知类型的视频广告：优量汇," + debugMsg);
                }
                break;

            case 3:
                if (isFullScreen) {
                    message = "风灵的全屏视频广告,";
                    message += debugMsg;
                    AdUtils.showDebugMessage(message);
                } else if (isReawrd) {
                    message = "风灵的激励视频广告,";
                    message += debugMsg;
                    AdUtils.showDebugMessage(message);
                } else {
                    AdUtils.showDebugMessage("未知类型的视频广告：风灵," + debugMsg);
                }
                break;

            case 5:
                if (isFullScreen) {
                    message = "优量宝的全屏视频广告,";
                    message += debugMsg;
                    AdUtils.showDebugMessage(message);
                } else if (isReawrd) {
                    message = "优量宝的激励视频广告,";
                    message += debugMsg;
                    AdUtils.showDebugMessage(message);
                } else {
                    AdUtils.showDebugMessage("未知类型的视频广告：优量宝," + debugMsg);
                }
                break;

            // Leagues 6, 7 and 8 follow the same pattern as league 1: full-screen and reward each
            // map to their own player, and an unknown type leaves player null.
            case 6:
                if (isFullScreen) {
                    player = new FullVideoAdWrapper();
                    message = "穿山甲聚合联盟的全屏视频广告,";
                    message += debugMsg;
                    AdUtils.showDebugMessage(message);
                } else if (isReawrd) {
                    player = new RewardVideoAdWrapper();
                    message = "穿山甲聚合联盟的激励视频广告,";
                    message += debugMsg;
                    AdUtils.showDebugMessage(message);
                } else {
                    AdUtils.showDebugMessage("未知类型的视频广告：穿山甲聚合联盟," + debugMsg);
                }
                break;
            case 7:
                if (isFullScreen) {
                    player = new KsFullScreenVideoProvider();
                    message = "快手的全屏视频广告,";
                    message += debugMsg;
                    AdUtils.showDebugMessage(message);
                } else if (isReawrd) {
                    player = new KsRewardVideoProvider();
                    message = "快手的激励视频广告,";
                    message += debugMsg;
                    AdUtils.showDebugMessage(message);
                } else {
                    AdUtils.showDebugMessage("未知类型的视频广告：快手," + debugMsg);
                }
                break;
            case 8:
                if (isFullScreen) {
                    player = new TopOnFullVideoAdWrapper();
                    message = "TopOn的全屏视频广告,";
                    message += debugMsg;
                    AdUtils.showDebugMessage(message);
                } else if (isReawrd) {
                    player = new ToponRewardVideoAd();
                    message = "TopOn的激励视频广告,";
                    message += debugMsg;
                    AdUtils.showDebugMessage(message);
                } else {
                    AdUtils.showDebugMessage("未知类型的视频广告：TopOn," + debugMsg);
                }
                break;
            // League types outside 1 to 8 create no player and fail after the switch.
            default:
                AdUtils.showDebugMessage("未知平台的视频广告,暂不支持" + debugMsg);
                break;
        }
        // The ad id is trimmed only when it is non-empty, so a null or empty id reaches the player
        // unchanged; loadListener is passed on to the player's preload.
        if (player != null) {
            if (!TextUtils.isEmpty(adId)) {
                adId = adId.trim();
            }
            player.preloadVideo(activity, adId, loadListener);
        } else if (loadListener != null) {
            loadListener.onLoadFailed(-1, "FullScreen未实现," + message);
        }
    }

    /**
     * Releases the chosen player through its destory method; does nothing when no player was
     * chosen.
     */
    public void destroy() {
        if (player != null) {
            player.destory();
        }
    }

    /**
     * Replays the debug message from preloadVideo and hands cacheId, vcName and the reward
     * listener to the player; without a player, only a debug notice appears.
     */
    public void showVideo(Activity activity, String cacheId, String vcName, RewardAdListener rewardAdListener) {
        if (player != null) {
            AdUtils.showDebugMessage(message);
            player.showVideo(activity, cacheId, vcName, rewardAdListener);
        } else {
            AdUtils.showDebugMessage("showVideo 请检查");
        }
    }
}
