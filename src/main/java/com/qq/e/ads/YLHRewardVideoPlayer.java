/*
 * Wraps one rewarded video ad from the SDK behind the VideoAdProvider interface, and also acts as
 * that ad's SDK listener. preloadVideo builds the ad, starts loading it and keeps the load
 * listener. showVideo keeps the show listener and report values, clears the reward flag and shows
 * the ad. The SDK callbacks log, send action reports through AdUnionHelper, and pass load results
 * to the preload listener and show and close events to the show listener.
 */
package com.qq.e.ads;

import android.app.Activity;
import android.os.SystemClock;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import ad.fullscreen.AdUnionHelper;
import app.ads.video.RewardAdListener;
import app.ads.video.RewardLoadListener;
import app.ads.video.VideoAdProvider;
import ad.mediation.AdConfig;
import ad.mediation.AdLog;
import ad.mediation.AdUtils;
import app.util2.LogUtils;

import java.util.Date;
import java.util.Map;

public class YLHRewardVideoPlayer implements RewardVideoADListener, VideoAdProvider {

	public Activity activity;
	public RewardVideoAD rewardVideoAD;
	public RewardAdListener showListener;
	public RewardLoadListener preloadListener;
	public String adId;
	public String placementId;
	public String extra;
	/**
	 * Set by onReward and cleared by each showVideo, so it only covers the current showing;
	 * onADClose reads it.
	 */
	public boolean rewarded;

	@Override
	public void preloadVideo(Activity activity, String adId, RewardLoadListener listener) {
		this.activity = activity;
		this.adId = adId;
		this.preloadListener = listener;
		// A new ad object is built on every preload and replaces the earlier one; this wrapper
		// gets its callbacks.
		rewardVideoAD = new RewardVideoAD(activity, adId, this, true);
		rewardVideoAD.loadAD();
	}

	@Override
	public void showVideo(Activity activity, String adId, String extra, RewardAdListener listener) {
		this.activity = activity;
		this.placementId = adId;
		this.showListener = listener;
		this.extra = extra;
		this.rewarded = false;
		// If preloadVideo never ran, the ad is null, so nothing is shown and no listener is
		// called.
		if (rewardVideoAD != null) {
			rewardVideoAD.showAD();
		}
	}

	@Override
	public void onADLoad() {
		LogUtils.logAd("GdtRewardVideo onADLoad eCPMLevel = " + rewardVideoAD.getECPMLevel() + getLoadAdLog());
		if (preloadListener != null) {
			preloadListener.onLoaded();
		}
	}

	private String getLoadAdLog() {
		// Treats the expire timestamp as a value on the elapsedRealtime clock and converts it to
		// wall-clock time. For example, an expiry 1,800,000 ms past the current elapsedRealtime
		// gives a date 30 minutes from now.
		Date date = new Date(System.currentTimeMillis() + rewardVideoAD.getExpireTimestamp() - SystemClock.elapsedRealtime());
		return "\n" + "load ad success ! " + "expireTime = " + date;
	}

	@Override
	public void onVideoCached() {
		LogUtils.logAd("GdtRewardVideo onVideoCached");
	}

	@Override
	public void onADShow() {
		LogUtils.logAd("GdtRewardVideo onADShow");
		// The click and error reports make the same call and differ only in one code argument;
		// each carries the load-time adId and the show-time placementId.
		AdUnionHelper.requestLeagueActionWithUuid(activity, adId, 2, 5, placementId, 3, extra, null, null);
		if (showListener != null) {
			showListener.onAdShow();
		}
	}

	@Override
	public void onADExpose() {
		LogUtils.logAd("GdtRewardVideo onADExpose");
	}

	@Override
	public void onReward(Map<String, Object> map) {
		LogUtils.logAd("GdtRewardVideo onReward");
		rewarded = true;
	}

	@Override
	public void onADClick() {
		LogUtils.logAd("GdtRewardVideo onADClick clickUrl: " + (String) rewardVideoAD.getExts().get("clickUrl"));
		AdUnionHelper.requestLeagueActionWithUuid(activity, adId, 2, 5, placementId, 4, extra, null, null);
	}

	@Override
	public void onVideoComplete() {
		LogUtils.logAd("GdtRewardVideo onVideoComplete");
	}

	@Override
	public void onADClose() {
		LogUtils.logAd("GdtRewardVideo onADClose");
		// With the check off, every close is passed on. With it on, a close without a reward goes
		// to a network error report and the show listener is never told.
		if (AdConfig.rewardCheckEnabled) {
			// 开启奖励校验时，只有获得奖励才回调关闭
			if (rewarded) {
				if (showListener != null) {
					showListener.onAdClose();
				}
			} else {
				AdUtils.reportNetworkError(2);
			}
		} else {
			if (showListener != null) {
				showListener.onAdClose();
			}
		}
	}

	@Override
	public void onError(AdError error) {
		String errorStr = "YLH RewardVideo onError," + "code:" + error.getErrorCode() + " ; message:" + error.getErrorMsg() + " ; adId:" + adId;
		AdUnionHelper.requestLeagueActionWithUuid(activity, adId, 2, 5, placementId, 7, null, errorStr, null);
		LogUtils.logAd(errorStr);
		AdUtils.showDebugMessage(errorStr);
		AdLog.logDebug(errorStr);
		// Errors reach only the preload listener, even when they come during a show.
		if (preloadListener != null) {
			preloadListener.onLoadFailed(error.getErrorCode(), error.getErrorMsg());
		}
	}

	@Override
	public void destory() {

	}
}
