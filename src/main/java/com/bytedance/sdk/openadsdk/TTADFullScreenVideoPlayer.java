/*
 * Loads and plays one full-screen video ad from TTAdSdk behind the VideoAdProvider interface.
 * preloadVideo builds an AdSlot for the given code id and requests the ad asynchronously. The
 * delivered ad is stored in mttFullVideoAd before the load listener is told. showVideo then
 * attaches interaction and download listeners, starts playback and clears the field, so each load
 * supports one show. Load failures, shows and bar clicks are reported through AdUnionHelper under
 * codeId, and show and close events are forwarded to the caller's RewardAdListener.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import ad.fullscreen.AdUnionHelper;
import app.ads.video.RewardAdListener;
import app.ads.video.RewardLoadListener;
import app.ads.video.VideoAdProvider;
import ad.mediation.AdLog;
import ad.mediation.AdUtils;
import app.util2.LogUtils;

/**
 * 封装穿山甲 全屏视频加载与播放
 */
public class TTADFullScreenVideoPlayer implements VideoAdProvider {
    /**
     * Set at the start of every preloadVideo call, so the show and click reports use the id of the
     * latest request.
     */
    public String codeId;
    public TTAdNative mTTAdNative;
    /**
     * Holds the ad between a successful load and the next showVideo; null before any load and
     * after each show.
     */
    public TTFullScreenVideoAd mttFullVideoAd;
    /**
     * Lets the "downloading" message log only once per download run; onIdle sets it back to false.
     */
    public boolean mHasShowDownloadActive = false;
    /**
     * Defaults to false and is not changed in this class; only when true does the AdSlot also
     * carry a 500x500 dp accepted view size.
     */
    public boolean mIsExpress = false; //是否请求模板广告

    /**
     * Returns before the ad arrives; the result comes later through the listener passed to
     * loadFullScreenVideoAd.
     */
    @Override
    public void preloadVideo(final Activity context, String codeId, final RewardLoadListener loadListener) {
        this.codeId = codeId;
        //step2:创建TTAdNative对象
        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        //step3:申请部分权限，如read_phone_state
        TTAdSdkUtil.requestPermissionIfNecessary(context);
        // The loader is built on the application context, while the permission check above is
        // given the activity.
        mTTAdNative = ttAdManager.createAdNative(context.getApplicationContext());

        //穿山甲广告对象
        AdSlot adSlot;
        if (mIsExpress) {
            //个性化模板广告需要传入期望广告view的宽、高，单位dp
            float expressViewWidth = 500;
            float expressViewHeight = 500;

            adSlot = new AdSlot.Builder()
                    .setCodeId(codeId) //广告位id
                    .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                    .setSupportDeepLink(true)
                    .setOrientation(TTAdConstant.VERTICAL)  //期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
                    .build();
        } else {
            //step4:创建广告请求参数AdSlot
            adSlot = new AdSlot.Builder()
                    .setCodeId(codeId) //广告位id
                    .setSupportDeepLink(true)
                    .setOrientation(TTAdConstant.VERTICAL)  //期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
                    .build();
        }
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                // The message joins the SDK code, its text and the requested id, e.g. code 20001,
                // msg "no ad", id "abc" give "TT loadFullScreenVideoAd onError,code:20001 ;
                // message:no ad ; adId:abc".
                String message = "TT loadFullScreenVideoAd onError,code:" + code + " ; message:" + msg + " ; adId:" + codeId;
                LogUtils.logAd(message);
                showToastMsg(message);
                AdUtils.showDebugMessage(message);
                AdLog.logInfo(message);
                // At load time there is no ad key or uuid yet, so both are null and the message
                // text is passed instead.
                AdUnionHelper.requestLeagueActionWithUuid(context, codeId, 1, 4, null, 7, null, message, null);
                // loadListener may be null; the failure is then only logged and reported.
                if (loadListener!=null) {
                    loadListener.onLoadFailed(code, msg);
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                LogUtils.logAd("onFullScreenVideoAdLoad");
                showToastMsg("FullVideoAd loaded  广告类型：" + getAdType(ad.getFullVideoAdType()));
                // If preloadVideo is called again before a show, a later load result replaces this
                // ad.
                mttFullVideoAd = ad;
                if (loadListener!=null) {
                    loadListener.onLoaded();
                }
            }

            @Override
            public void onFullScreenVideoCached() {
                // Caching is only logged; loadListener gets no separate signal for it.
                LogUtils.logAd("onFullScreenVideoCached");
                showToastMsg("FullVideoAd video cached");

            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd fullScreenVideoAd) {}
        });

    }

    @Override
    public void destory() {

    }

    @Override
    public void showVideo(final Activity activity, final String adKey, final String uuid, final RewardAdListener playListener) {
        // Without a loaded ad only the hint is logged and playListener receives no callback at
        // all.
        if (mttFullVideoAd != null) {
            //step6:在获取到广告后展示
            mttFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                @Override
                public void onAdShow() {
                    showToastMsg("FullVideoAd show");
                    // Show and click reports carry the caller's adKey and uuid, unlike the load
                    // failure report.
                    AdUnionHelper.requestLeagueActionWithUuid(activity, codeId, 1
                            , 4, adKey
                            , 3, uuid, null, null);
                    if (playListener!=null) {
                        playListener.onAdShow();
                    }

                }

                @Override
                public void onAdVideoBarClick() {
                    showToastMsg("FullVideoAd bar click");
                    AdUnionHelper.requestLeagueActionWithUuid(activity, codeId, 1, 4, adKey, 4, uuid, null, null);
                }

                @Override
                public void onAdClose() {
                    showToastMsg("FullVideoAd close");
                    if (playListener!=null) {
                        // On close the listener gets onAdComplete and then onAdClose, in that
                        // order, whether or not the video played to the end; onVideoComplete
                        // itself only logs.
                        playListener.onAdComplete();
                    }
                    if (playListener!=null) {
                        playListener.onAdClose();
                    }
                }

                @Override
                public void onVideoComplete() {
                    showToastMsg("FullVideoAd complete");
                }

                @Override
                public void onSkippedVideo() {
                    showToastMsg("FullVideoAd skipped");
                    if (playListener!=null) {
                        playListener.onSkippedVideo();
                    }
                }

            });

            //step7:进行投放下载监听的相关设置
            mttFullVideoAd.setDownloadListener(new TTAppDownloadListener() {
                @Override
                public void onIdle() {
                    // Clearing the guard lets the next download run log its "downloading" message
                    // again.
                    mHasShowDownloadActive = false;

                }

                @Override
                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                    LogUtils.logAd("onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);

                    if (!mHasShowDownloadActive) {
                        mHasShowDownloadActive = true;
                        showToastMsg("下载中，点击下载区域暂停");
                    }
                }

                @Override
                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                    LogUtils.logAd("onDownloadPaused===totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                    showToastMsg("下载暂停，点击下载区域继续");
                }

                @Override
                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                    LogUtils.logAd("onDownloadFailed==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                    showToastMsg("下载失败，点击下载区域重新下载");
                }

                @Override
                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    LogUtils.logAd("onDownloadFinished==totalBytes=" + totalBytes + ",fileName=" + fileName + ",appName=" + appName);
                    showToastMsg("下载完成，点击下载区域重新下载");
                }

                @Override
                public void onInstalled(String fileName, String appName) {
                    LogUtils.logAd("onInstalled==,fileName=" + fileName + ",appName=" + appName);
                    showToastMsg("安装完成，点击下载区域打开");
                }
            });

            //展示广告，并传入广告展示的场景
            mttFullVideoAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
            // Cleared right after playback starts, so a second showVideo logs the load hint until
            // a new preload delivers an ad.
            mttFullVideoAd = null;
        } else {
            showToastMsg("请先加载广告");
        }

    }

    /**
     * Only writes to the ad log; no toast is displayed.
     */
    private void showToastMsg(String msg) {
        LogUtils.logAd(msg);
    }

    /**
     * Maps the SDK ad type to a log label; any other value falls to the default with the raw
     * number, e.g. 99 gives "未知类型+type=99".
     */
    private String getAdType(int type) {
        switch (type) {
            case TTAdConstant.AD_TYPE_COMMON_VIDEO:
                return "普通全屏视频，type=" + type;
            case TTAdConstant.AD_TYPE_PLAYABLE_VIDEO:
                return "Playable全屏视频，type=" + type;
            case TTAdConstant.AD_TYPE_PLAYABLE:
                return "纯Playable，type=" + type;
            default:
                return "未知类型+type=" + type;
        }
    }
}
