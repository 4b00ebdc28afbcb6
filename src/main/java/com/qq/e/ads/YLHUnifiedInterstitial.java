/*
 * Wraps one interstitial ad for the InterstitialAdapter interface, and is both its ad listener and
 * its media listener. loadAd replaces any earlier ad, applies the video options and then loads.
 * show needs that ad to exist; it only records the callback and placementId before showing.
 * onADReceive registers the media listener when the pattern type is 2 and then tells the load
 * listener. Exposure and click go to YLHADStaticUtil, and a close passes placementId to the
 * ResponseListener. Most media callbacks only log.
 */
package com.qq.e.ads;

import android.app.Activity;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.ads.nativ.express2.VideoOption2;
import com.qq.e.comm.util.AdError;

import ad.fullscreen.AdUnionHelper;
import ad.fullscreen.InterstitialAd2;
import ad.interstitial.InterstitialAdapter;
import ad.mediation.AdLog;
import ad.mediation.AdUtils;
import app.net.callback.ResponseListener;
import app.util2.LogUtils;

public class YLHUnifiedInterstitial implements UnifiedInterstitialADListener, UnifiedInterstitialMediaListener, InterstitialAdapter {

	/**
	 * Passed to setMaxVideoDuration in configureVideoOption; the MIN constant below goes to
	 * setMinVideoDuration.
	 */
	public static final int VIDEO_DURATION_SETTING_MAX = 60;
	public static final int VIDEO_DURATION_SETTING_MIN = 5;

	/**
	 * 插屏广告
	 */
	public UnifiedInterstitialAD interstitialAD;
	public InterstitialAd2.LoadListener loadListener;
	public ResponseListener callback;
	public Activity activity;
	public String adId;
	public String placementId;

	/**
	 * 1、设置视频自动播放静音以及自动播放策略<br>
	 * 2、设置视频详情页不静音<br>
	 * 3、设置视频最小、最大可播放时长<br>
	 * 4、设置视频播放策略<br>
	 */
	public final void configureVideoOption() {
		// Must run after createInterstitialAD, because it uses interstitialAD directly; loadAd
		// keeps that order.
		VideoOption videoOption = new VideoOption.Builder()
				// 1、设置自动播放静音 以及 设置自动播放策略
				.setAutoPlayMuted(true).setAutoPlayPolicy(VideoOption2.AutoPlayPolicy.WIFI.getPolicy())
				// 2、设置视频详情页不静音
				.setDetailPageMuted(false).build();
		interstitialAD.setVideoOption(videoOption);
		interstitialAD.setMinVideoDuration(VIDEO_DURATION_SETTING_MIN);
		interstitialAD.setMaxVideoDuration(VIDEO_DURATION_SETTING_MAX);
		// 4、设置视频播放策略
		interstitialAD.setVideoPlayPolicy(1);
	}

	public final UnifiedInterstitialAD createInterstitialAD(Activity activity, String adId) {
		// The old ad is closed and destroyed, and the field cleared, before a new ad is built, so
		// only one ad object is held at a time.
		if (interstitialAD != null) {
			interstitialAD.close();
			interstitialAD.destroy();
			interstitialAD = null;
		}
		interstitialAD = new UnifiedInterstitialAD(activity, adId, this);
		return interstitialAD;
	}

	/**
	 * 加载插屏广告
	 */
	@Override
	public void loadAd(Activity activity, String adId, InterstitialAd2.LoadListener listener) {
		this.activity = activity;
		this.adId = adId;
		this.loadListener = listener;
		// createInterstitialAD already sets the field; this line assigns the same object again.
		interstitialAD = createInterstitialAD(activity, adId);
		configureVideoOption();
		interstitialAD.loadAD();
	}

	/**
	 * 显示插屏广告
	 */
	@Override
	public void show(final Activity activity, String placementId, ResponseListener callback) {
		this.callback = callback;
		this.placementId = placementId;
		// Throws NullPointerException if loadAd has not run, because interstitialAD is still null
		// then.
		interstitialAD.show();
	}

	/**
	 * 广告加载成功回调，视频广告时设置媒体监听
	 */
	@Override
	public void onADReceive() {
		// Only ads whose pattern type equals 2 get this object as their media listener.
		if (interstitialAD.getAdPatternType() == 2) {
			interstitialAD.setMediaListener(this);
		}
		LogUtils.logAd("Gdt Interstitial 广告加载成功 eCPMLevel = " + interstitialAD.getECPMLevel());
		if (loadListener != null) {
			loadListener.onLoadSuccess();
		}
	}

	/**
	 * 广告曝光回调
	 */
	@Override
	public void onADExposure() {
		LogUtils.logAd("Gdt Interstitial onADExposure");
		// Uses the adId from loadAd and the placementId from show; the exposure and click logs
		// differ only in the last code argument.
		YLHADStaticUtil.interstitialLog(activity, adId, placementId, 3);
	}

	/**
	 * 广告点击回调
	 */
	@Override
	public void onADClicked() {
		// getExt may return null, in which case an empty string is logged in place of the click
		// URL.
		LogUtils.logAd("Gdt Interstitial onADClicked : " + (interstitialAD.getExt() != null ? interstitialAD.getExt().get("clickUrl") : ""));
		YLHADStaticUtil.interstitialLog(activity, adId, placementId, 4);
	}

	/**
	 * 插屏广告关闭回调
	 */
	@Override
	public void onADClosed() {
		LogUtils.logAd("Gdt Interstitial onADClosed");
		if (callback != null) {
			// A close is passed on as a success response that carries the show-time placementId.
			callback.onSuccessResponse(placementId);
		}
	}

	/**
	 * 广告加载失败回调
	 */
	@Override
	public void onNoAD(AdError error) {
		String errorStr = "YLH UnifiedInterstitial onError," + "code:" + error.getErrorCode() + " ; message:" + error.getErrorMsg() + " ; adId:" + adId;
		// The failure report uses placementId, which stays null until show has been called.
		AdUnionHelper.requestLeagueActionWithUuid(activity, adId, 2, 6, placementId, 7, null, errorStr, null);
		LogUtils.logAd(errorStr);
		AdUtils.showDebugMessage(errorStr);
		AdLog.logDebug(errorStr);
		if (loadListener != null) {
			loadListener.onLoadStart();
		}
	}

	/**
	 * 插屏视频素材加载完成回调
	 */
	@Override
	public void onVideoCached() {
		LogUtils.logAd("Gdt Interstitial onVideoCached");
	}

	/**
	 * 插屏视频详情页面展示回调
	 */
	@Override
	public void onVideoPageOpen() {
		LogUtils.logAd("Gdt Interstitial onVideoPageOpen");
	}

	/**
	 * 插屏视频播放相关状态回调
	 * 开始播放
	 */
	@Override
	public void onVideoStart() {
		LogUtils.logAd("Gdt Interstitial onVideoStart");
	}

	@Override
	public void onVideoLoading() {
		LogUtils.logAd("Gdt Interstitial onVideoLoading");
	}

	@Override
	public void onVideoReady(long l) {
		// l is the duration value from the SDK, logged unchanged.
		LogUtils.logAd("Gdt Interstitial onVideoReady, duration = " + l);
	}

	/**
	 * 插屏视频播放相关状态回调
	 * 播放完成
	 */
	@Override
	public void onVideoComplete() {
		LogUtils.logAd("Gdt Interstitial onVideoComplete");
	}

	/**
	 * 插屏视频退出页面回调
	 */
	@Override
	public void onVideoPageClose() {
		LogUtils.logAd("Gdt Interstitial onVideoPageClose");
	}

	/**
	 * 广告离开应用时的回调
	 */
	@Override
	public void onADLeftApplication() {
		LogUtils.logAd("Gdt Interstitial onADLeftApplication");
	}

	/**
	 * 插屏广告打开回调
	 */
	@Override
	public void onADOpened() {
		LogUtils.logAd("Gdt Interstitial onADOpened");
	}

	/**
	 * 视频播放出错回调
	 *
	 * @param videoAdError
	 */
	@Override
	public void onVideoError(AdError videoAdError) {
		LogUtils.logAd("Gdt Interstitial onVideoError, code = " + videoAdError.getErrorCode() + ", msg = " + videoAdError.getErrorMsg());
	}

	/**
	 * 视频暂停回调
	 */
	@Override
	public void onVideoPause() {
		LogUtils.logAd("Gdt Interstitial onVideoPause");
	}

	/**
	 * 视频初始化回调
	 */
	@Override
	public void onVideoInit() {
		LogUtils.logAd("Gdt Interstitial onVideoInit");
	}

	/**
	 * 插屏广告渲染成功
	 */
	@Override
	public void onRenderSuccess() {

	}

	/**
	 * 插屏广告渲染失败
	 */
	@Override
	public void onRenderFail() {

	}

	/**
	 * 销毁插屏广告
	 */
	@Override
	public void destroy() {
		// The ad is destroyed but the field keeps it; a later loadAd closes and destroys it again
		// before it builds a new one.
		if (interstitialAD != null)
			interstitialAD.destroy();

	}
}
