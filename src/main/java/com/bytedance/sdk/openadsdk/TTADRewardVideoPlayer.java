/*
 * Loads and plays a rewarded video ad from TTAdSdk behind the VideoAdProvider interface.
 * preloadVideo builds an AdSlot with a reward of one "金币" and requests the ad asynchronously. The
 * delivered ad is kept in mttRewardVideoAd before the load listener is called. showVideo clears
 * rewardVerify, attaches interaction and download listeners, starts playback and drops the ad
 * reference, so each load supports one show. When AdConfig.checkRewardVerify is on, the result
 * stored by onRewardVerify decides in onAdClose whether the caller is told the ad closed.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.util.Log;

import ad.fullscreen.AdUnionHelper;
import app.ads.video.RewardAdListener;
import app.ads.video.RewardLoadListener;
import app.ads.video.VideoAdProvider;
import ad.mediation.AdConfig;
import ad.mediation.AdLog;
import ad.mediation.AdUtils;
import app.util2.LogUtils;

/**
 * 激励视频加载与播放
 */
public class TTADRewardVideoPlayer implements VideoAdProvider {

    public TTAdNative mTTAdNative;
    /**
     * Lets the "downloading" message log only once per download run; onIdle sets it back to false.
     */
    public boolean mHasShowDownloadActive = false;
    /**
     * Defaults to false and is not changed here; when true the slot also carries a 500x500 dp view
     * size, otherwise both branches build the same slot.
     */
    public boolean mIsExpress = false; //是否请求模板广告
    /**
     * Loaded ad waiting for showVideo; null before any load and after each show.
     */
    public TTRewardVideoAd mttRewardVideoAd;
    /**
     * Cleared at each show, written by onRewardVerify and read in onAdClose.
     */
    public boolean rewardVerify;
    /**
     * Updated by each preloadVideo call; the error, show and click reports use it.
     */
    public String codeId;


    @Override
    public void preloadVideo(final Activity context, String codeId, final RewardLoadListener loadListener) {
        this.codeId = codeId;
        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        //申请部分权限，如READ_PHONE_STATE
        TTAdSdkUtil.requestPermissionIfNecessary(context);
        //创建TTAdNative对象,用于调用广告请求接口
        mTTAdNative = ttAdManager.createAdNative(context.getApplicationContext());
        // Declared final, so exactly one of the two branches below must assign it.
        final AdSlot adSlot;
        if (mIsExpress) {
            //模板广告需要设置期望个性化模板广告的大小,单位dp
            //dp 500 ,500
            //step5:创建广告请求参数AdSlot
            float expressViewWidth = 500;
            float expressViewHeight = 500;
            // Both branches pass AdConfig.toponAppKey as the user id and the fixed string
            // "media_extra" as extra data.
            adSlot = new AdSlot.Builder()
                    .setCodeId(codeId) //广告位id
                    .setSupportDeepLink(true)
                    .setRewardName("金币") //奖励的名称
                    .setRewardAmount(1)  //奖励的数量
                    .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                    .setUserID(AdConfig.toponAppKey)
                    .setMediaExtra("media_extra")
                    .setOrientation(TTAdConstant.VERTICAL)  //期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
                    .build();
        } else {
            //step5:创建广告请求参数AdSlot
            adSlot = new AdSlot.Builder()
                    .setCodeId(codeId) //广告位id
                    .setSupportDeepLink(true)
                    .setRewardName("金币") //奖励的名称
                    .setRewardAmount(1)  //奖励的数量
                    .setUserID(AdConfig.toponAppKey)
                    .setMediaExtra("media_extra")
                    .setOrientation(TTAdConstant.VERTICAL)  //期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
                    .build();
        }

        //step6:请求广告，调用激励视频异步请求接口
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                // E.g. code 20001, msg "no ad", id "abc" give "TT loadRewardVideoAd
                // onError,code:20001 ; message:no ad ; adId:abc".
                String message = "TT loadRewardVideoAd onError,code:" + code + " ; message:" + msg + " ; adId:" + codeId;
                // No ad key or uuid exists at load time, so both are null and the message text is
                // passed instead.
                AdUnionHelper.requestLeagueActionWithUuid(context, codeId, 1, 5, null, 7, null, message, null);
                LogUtils.logAd(message);
                LogUtils.logAd(msg);
                AdUtils.showDebugMessage(message);
                AdLog.logInfo(message);
                // loadListener may be null; the failure is then only logged and reported.
                if (loadListener != null) {
                    loadListener.onLoadFailed(code, msg);
                }
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                LogUtils.logAd("onRewardVideoAdLoad");
                LogUtils.logAd("rewardVideoAd loaded 广告类型：" + getAdType(ad.getRewardVideoAdType()));
                // A later load result replaces an ad that has not been shown yet.
                mttRewardVideoAd = ad;
                if (loadListener != null) {
                    loadListener.onLoaded();
                }
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
            }

            // Caching is only logged; loadListener gets no separate signal for it.
            @Override
            public void onRewardVideoCached() {
                LogUtils.logAd("onRewardVideoCached");
                LogUtils.logAd("rewardVideoAd video cached");
            }
        });

    }

    /**
     * With no loaded ad the method does nothing: no log and no callback to playListener.
     */
    @Override
    public void showVideo(final Activity activity, final String adKey, final String uuid, final RewardAdListener playListener) {
        //获取到广告后展示
        if (mttRewardVideoAd != null) {
            // Reset before each show so a verification from an earlier ad cannot carry over into
            // this one.
            rewardVerify = false;
            //step8:在获取到广告后展示
            mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdShow() {
                    LogUtils.logAd("rewardVideoAd show");
                    // Show and click reports carry the caller's adKey and uuid, unlike the load
                    // failure report.
                    AdUnionHelper.requestLeagueActionWithUuid(activity, codeId, 1, 5
                            , adKey, 3, uuid, null, null);

                    if (playListener != null) {
                        playListener.onAdShow();
                    }
                }

                @Override
                public void onAdVideoBarClick() {
                    LogUtils.logAd("rewardVideoAd bar click");
                    AdUnionHelper.requestLeagueActionWithUuid(activity, codeId, 1, 5, adKey, 4, uuid, null, null);

                }

                @Override
                public void onAdClose() {
                    LogUtils.logAd("rewardVideoAd close");
                    // With checkRewardVerify on, a verified reward forwards onAdClose, while an
                    // unverified one calls AdUtils.reportNetworkError(1) and the listener hears
                    // nothing; with it off, close is always forwarded. onAdComplete is never
                    // called by this player.
                    if (AdConfig.checkRewardVerify) {
                        if (rewardVerify) {
                            if (playListener != null) {
                                playListener.onAdClose();
                            }
                        } else {
                            AdUtils.reportNetworkError(1);
                        }
                    }else {
                        if (playListener != null) {
                            playListener.onAdClose();
                        }
                    }

                }

                @Override
                public void onVideoComplete() {
                    LogUtils.logAd("rewardVideoAd complete");
                }

                @Override
                public void onVideoError() {
                    LogUtils.logAd("rewardVideoAd error");
                    AdLog.logInfo("激励视频广告失败 onVideoError,id=" + codeId);
                    // Playback errors reach the caller as onError with code -1 and a fixed
                    // message.
                    if (playListener != null) {
                        playListener.onError(-1, "激励视频播放出错");
                    }
                }

                // The parameter shadows the field, so the field is written through the outer
                // instance; amount, name, code and msg are not kept.
                @Override
                public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String msg) {
                    //奖励验证回调，rewardVerify：是否有效
                    TTADRewardVideoPlayer.this.rewardVerify = rewardVerify;
                }

                @Override
                public void onSkippedVideo() {
                    LogUtils.logAd("rewardVideoAd has onSkippedVideo");
                    if (playListener != null) {
                        playListener.onSkippedVideo();
                    }
                }
            });

            //step9:进行投放下载监听的相关设置
            mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                @Override
                public void onIdle() {
                    // Clearing the guard lets the next download run log its "downloading" message
                    // again.
                    mHasShowDownloadActive = false;
                }

                @Override
                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                    // Download progress goes to Logcat under the tag "DML" as well as to the ad
                    // log.
                    Log.d("DML", "onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);

                    if (!mHasShowDownloadActive) {
                        mHasShowDownloadActive = true;
                        LogUtils.logAd("下载中，点击下载区域暂停");
                    }
                }

                @Override
                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                    Log.d("DML", "onDownloadPaused===totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);

                    LogUtils.logAd("下载暂停，点击下载区域继续");
                }

                @Override
                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                    Log.d("DML", "onDownloadFailed==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);

                    LogUtils.logAd("下载失败，点击下载区域重新下载");
                }

                @Override
                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    Log.d("DML", "onDownloadFinished==totalBytes=" + totalBytes + ",fileName=" + fileName + ",appName=" + appName);

                    LogUtils.logAd("下载完成，点击下载区域重新下载");
                }

                @Override
                public void onInstalled(String fileName, String appName) {
                    Log.d("DML", "onInstalled==,fileName=" + fileName + ",appName=" + appName);
                    LogUtils.logAd("安装完成，点击下载区域打开");
                }
            });

            // Playback starts with the custom scene type and the fixed scene name "scenes_test".
            mttRewardVideoAd.showRewardVideoAd(activity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
            //展示后清空mttRewardVideoAd对象
            mttRewardVideoAd = null;
        }
    }

    /**
     * Releases nothing; the ad reference is dropped in showVideo instead.
     */
    @Override
    public void destory() {

    }

    /**
     * Maps the SDK ad type to a log label; any other value falls to the default with the raw
     * number, e.g. 99 gives "未知类型+type=99".
     */
    private String getAdType(int type) {
        switch (type) {
            case TTAdConstant.AD_TYPE_COMMON_VIDEO:
                return "普通激励视频，type=" + type;
            case TTAdConstant.AD_TYPE_PLAYABLE_VIDEO:
                return "Playable激励视频，type=" + type;
            case TTAdConstant.AD_TYPE_PLAYABLE:
                return "纯Playable，type=" + type;
            default:
                return "未知类型+type=" + type;
        }
    }


}
