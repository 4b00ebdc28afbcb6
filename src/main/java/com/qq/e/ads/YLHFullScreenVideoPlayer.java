/*
 * Drives one GDT unified interstitial in its full-screen form for the app's VideoAdProvider.
 * preloadVideo creates and loads the ad, onADReceive marks it loaded and tells the preload
 * listener, and showVideo plays it once and hands later callbacks to the show listener. Failures
 * go to the show listener while one is stored, otherwise to the preload listener. Exposure, click
 * and error are reported as league actions for network 2, carrying the preload adId and the
 * show-time placement. The media callbacks only log, except that onVideoComplete marks the video
 * as played to its end.
 */
package com.qq.e.ads;

import android.app.Activity;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;

import ad.fullscreen.AdUnionHelper;
import app.ads.video.RewardAdListener;
import app.ads.video.RewardLoadListener;
import app.ads.video.VideoAdProvider;
import ad.mediation.AdLog;
import ad.mediation.AdUtils;
import app.util2.LogUtils;

/**
 * 优量汇全屏视频：wraps the full-screen video of one UnifiedInterstitialAD and forwards its
 * callbacks to the app listeners. The same instance preloads and shows, so show must follow
 * preload. A close is the success: onAdComplete (when the video played to its end) then onAdClose.
 */
public class YLHFullScreenVideoPlayer implements UnifiedInterstitialADListener, UnifiedInterstitialMediaListener, VideoAdProvider {

    public Activity activity;
    public UnifiedInterstitialAD interstitialAD;
    public RewardAdListener showListener;
    public RewardLoadListener preloadListener;
    public String adId;
    public String placementId;
    public String extra;
    /**
     * True from onADReceive until the next showVideo or preloadVideo, so one load allows one show.
     */
    public boolean loaded;
    /**
     * Set by onVideoComplete and cleared at each show; read when the ad closes.
     */
    public boolean videoCompleted;

    @Override
    public void preloadVideo(Activity activity, String adId, RewardLoadListener listener) {
        this.activity = activity;
        this.adId = adId;
        this.preloadListener = listener;
        // Clearing the show listener sends a failure of this new load to preloadListener in
        // onNoAD, not to the listener of an earlier show.
        this.showListener = null;
        this.loaded = false;
        // Only one ad object reports to this instance: an earlier one is released first.
        if (interstitialAD != null) {
            interstitialAD.destroy();
        }
        interstitialAD = new UnifiedInterstitialAD(activity, adId, this);
        interstitialAD.loadFullScreenAD();
    }

    @Override
    public void showVideo(Activity activity, String adId, String extra, RewardAdListener listener) {
        this.activity = activity;
        // As in YLHRewardVideoPlayer, the id given at show time is the placement reported next to
        // the preload adId.
        this.placementId = adId;
        this.extra = extra;
        this.showListener = listener;
        this.videoCompleted = false;
        if (interstitialAD != null && loaded) {
            // Cleared before showing, so a second showVideo without a new preload takes the else
            // branch and reports onError(-1, ...).
            loaded = false;
            interstitialAD.showFullScreenAD(activity);
        } else {
            LogUtils.logAd("GdtFullScreenVideo show without a loaded ad, adId:" + this.adId);
            // With no show listener, a later onNoAD goes to the preload listener, and exposure or
            // close reach no one.
            this.showListener = null;
            if (listener != null) {
                listener.onError(-1, "广告未拉取成功！");
            }
        }
    }

    @Override
    public void onADReceive() {
        LogUtils.logAd("GdtFullScreenVideo onADReceive eCPMLevel = " + interstitialAD.getECPMLevel());
        // The media callbacks below fire only for a video ad (pattern type 2).
        if (interstitialAD.getAdPatternType() == 2) {
            interstitialAD.setMediaListener(this);
        }
        // loaded is set even for a non-video ad, which can then be shown but never reaches
        // onVideoComplete here.
        loaded = true;
        if (preloadListener != null) {
            preloadListener.onLoaded();
        }
    }

    @Override
    public void onVideoCached() {
        // Only logged; readiness is signalled by onADReceive, not by the cache.
        LogUtils.logAd("GdtFullScreenVideo onVideoCached");
    }

    @Override
    public void onNoAD(AdError error) {
        String errorStr = "YLH FullScreenVideo onError," + "code:" + error.getErrorCode() + " ; message:" + error.getErrorMsg() + " ; adId:" + adId;
        // placementId is whatever the last show stored, or null when no show has happened yet.
        AdUnionHelper.requestLeagueActionWithUuid(activity, adId, 2, 4, placementId, 7, null, errorStr, null);
        LogUtils.logAd(errorStr);
        AdUtils.showDebugMessage(errorStr);
        AdLog.logDebug(errorStr);
        // A failure while showing goes to the show listener, otherwise to the preload listener.
        if (showListener != null) {
            showListener.onError(error.getErrorCode(), error.getErrorMsg());
        } else if (preloadListener != null) {
            preloadListener.onLoadFailed(error.getErrorCode(), error.getErrorMsg());
        }
    }

    @Override
    public void onADOpened() {
        LogUtils.logAd("GdtFullScreenVideo onADOpened");
    }

    @Override
    public void onADExposure() {
        LogUtils.logAd("GdtFullScreenVideo onADExposure");
        // Only exposure and click also pass the extra given to showVideo.
        AdUnionHelper.requestLeagueActionWithUuid(activity, adId, 2, 4, placementId, 3, extra, null, null);
        if (showListener != null) {
            // The show listener's onAdShow follows the exposure, not the call to showFullScreenAD.
            showListener.onAdShow();
        }
    }

    @Override
    public void onADClicked() {
        LogUtils.logAd("GdtFullScreenVideo onADClicked");
        // Clicks are reported, but no listener is called.
        AdUnionHelper.requestLeagueActionWithUuid(activity, adId, 2, 4, placementId, 4, extra, null, null);
    }

    @Override
    public void onADLeftApplication() {
        LogUtils.logAd("GdtFullScreenVideo onADLeftApplication");
    }

    @Override
    public void onADClosed() {
        LogUtils.logAd("GdtFullScreenVideo onADClosed");
        if (showListener != null) {
            // A video watched to its end gives onAdComplete then onAdClose. One closed early, or a
            // non-video ad, gives only onAdClose.
            if (videoCompleted) {
                showListener.onAdComplete();
            }
            // onAdClose comes on every close that has a show listener, after onAdComplete when
            // there is one.
            showListener.onAdClose();
        }
    }

    @Override
    public void onRenderSuccess() {
        LogUtils.logAd("GdtFullScreenVideo onRenderSuccess");
    }

    @Override
    public void onRenderFail() {
        LogUtils.logAd("GdtFullScreenVideo onRenderFail");
    }

    @Override
    public void onVideoInit() {
        LogUtils.logAd("GdtFullScreenVideo onVideoInit");
    }

    @Override
    public void onVideoLoading() {
        LogUtils.logAd("GdtFullScreenVideo onVideoLoading");
    }

    @Override
    public void onVideoReady(long duration) {
        LogUtils.logAd("GdtFullScreenVideo onVideoReady, duration = " + duration);
    }

    @Override
    public void onVideoStart() {
        LogUtils.logAd("GdtFullScreenVideo onVideoStart");
    }

    @Override
    public void onVideoPause() {
        LogUtils.logAd("GdtFullScreenVideo onVideoPause");
    }

    @Override
    public void onVideoComplete() {
        LogUtils.logAd("GdtFullScreenVideo onVideoComplete");
        videoCompleted = true;
    }

    @Override
    public void onVideoError(AdError error) {
        // A playback error is only logged: no listener is told, and videoCompleted is left as it
        // was.
        LogUtils.logAd("GdtFullScreenVideo onVideoError, code = " + error.getErrorCode() + ", msg = " + error.getErrorMsg());
    }

    @Override
    public void onVideoPageOpen() {
        LogUtils.logAd("GdtFullScreenVideo onVideoPageOpen");
    }

    @Override
    public void onVideoPageClose() {
        LogUtils.logAd("GdtFullScreenVideo onVideoPageClose");
    }

    @Override
    public void destory() {
        // Releases the SDK ad; preloadVideo also does this before creating a new one.
        if (interstitialAD != null) {
            interstitialAD.destroy();
        }
    }
}
