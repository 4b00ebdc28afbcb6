/*
 * Holds one banner view for the AdProvider interface and is that view's SDK listener. preload must
 * run before show. preload creates the view, replacing any earlier one, and starts loading. show
 * only places that view in the container, sized from the screen width. Exposure and click are
 * logged through YLHADStaticUtil with the adId from preload and the value that show stores as
 * extra. A load failure is sent to both listeners.
 */
package com.qq.e.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import ad.fullscreen.AdUnionHelper;
import ad.fullscreen.BannerAd2;
import app.ad.banner.AdLoadListener;
import app.ad.banner.AdProvider;
import ad.mediation.AdLog;
import ad.mediation.AdUtils;
import app.util2.LogUtils;

/**
 * Banner wrapper. The load result goes to the listener given to preload, what follows to the one
 * given to show.
 */
public class YLHUnifiedBanner implements UnifiedBannerADListener, AdProvider {

	public Context context;
	public UnifiedBannerView bannerView;
	public BannerAd2.BannerListener adListener;
	public ViewGroup container;
	public String extra;
	public String adId;
	public AdLoadListener loadListener;

	public final UnifiedBannerView createBannerView(Activity activity, String adId) {
		// The previous view is destroyed before it is replaced, so the wrapper keeps only one live
		// banner.
		if (bannerView != null) {
			bannerView.destroy();
		}
		bannerView = new UnifiedBannerView(activity, adId, this);
		try {
			// The NumberFormatException is caught and ignored, so a rejected refresh setting does
			// not stop the view from being returned and loaded.
			bannerView.setRefresh(30);
		} catch (NumberFormatException exception) {
			// ignore
		}
		return bannerView;
	}

	public final FrameLayout.LayoutParams createLayoutParams(Activity activity) {
		FrameLayout.LayoutParams layoutParams;
		Point point = new Point();
		activity.getWindowManager().getDefaultDisplay().getSize(point);
		// Width is the full display width and height is that width divided by 6.4, rounded. A 1080
		// px wide display gives 1080 × 169 (168.75 rounded).
		layoutParams = new FrameLayout.LayoutParams(point.x,
				Math.round(point.x / 6.4f));
		return layoutParams;
	}

	@Override
	public void preload(Activity activity, String adId, AdLoadListener listener) {
		this.context = activity;
		this.adId = adId;
		this.loadListener = listener;
		createBannerView(activity, adId).loadAD();
	}

	@Override
	public void show(Activity activity, FrameLayout container, String adId, BannerAd2.BannerListener listener) {
		this.context = activity;
		// The adId passed to show is stored as extra, not in adId, so reports keep the id that was
		// used to load.
		this.extra = adId;
		this.adListener = listener;
		this.container = container;
		// Android throws if a view that already has a parent is added again. Detaching it from
		// this container first lets a repeat show into the same container re-add it.
		container.removeView(bannerView);
		container.addView(bannerView, createLayoutParams(activity));
	}

	@Override
	public void onADClicked() {
		LogUtils.logAd("UnifiedBanner onADClicked");
		YLHADStaticUtil.bannerLog(context, adId, extra, 4);
	}

	@Override
	public void onADCloseOverlay() {
		LogUtils.logAd("UnifiedBanner onADCloseOverlay");
	}

	@Override
	public void onADClosed() {
		LogUtils.logAd("UnifiedBanner onADClosed");
		if (adListener != null) {
			adListener.onAdClose();
		}
	}

	@Override
	public void onADExposure() {
		LogUtils.logAd("UnifiedBanner onADExposure");
		if (adListener != null) {
			adListener.onAdPresent();
		}
		YLHADStaticUtil.bannerLog(context, adId, extra, 3);
	}

	@Override
	public void onADLeftApplication() {
		LogUtils.logAd("UnifiedBanner onADLeftApplication");
	}

	@Override
	public void onADOpenOverlay() {
		LogUtils.logAd("UnifiedBanner onADOpenOverlay");
	}

	@Override
	public void onADReceive() {
		LogUtils.logAd("UnifiedBanner onADReceive");
		// The load report uses extra, which is still null unless show has already run.
		AdUnionHelper.requestLeagueAction(context, adId, 2, 2, extra, 6, null, null);
		if (loadListener != null) {
			loadListener.onLoadSuccess();
		}
	}

	/**
	 * 广告加载失败回调
	 */
	@Override
	public void onNoAD(AdError error) {
		String errorStr = "YLH UnifiedBanner onError," + "code:" + error.getErrorCode() + " ; message:" + error.getErrorMsg() + " ; adId:" + adId;
		AdUnionHelper.requestLeagueActionWithUuid(context, adId, 2, 2, extra, 7, null, errorStr, null);
		LogUtils.logAd(errorStr);
		// Both listeners are told about a failure, because it can come after preload or after
		// show.
		if (adListener != null) {
			adListener.onAdFailed(error.getErrorMsg());
		}
		if (loadListener != null) {
			loadListener.onLoadFailed();
		}
		AdUtils.showDebugMessage(errorStr);
		AdLog.logDebug(errorStr);
	}

	@Override
	public void destroy() {
		if (container != null) {
			// Clears every child of the container, not just the banner.
			container.removeAllViewsInLayout();
			container.removeAllViews();
		}
		if (bannerView != null) {
			// The view is destroyed but the field keeps the reference; the next createBannerView
			// destroys it again before replacing it.
			bannerView.destroy();
		}
	}
}
