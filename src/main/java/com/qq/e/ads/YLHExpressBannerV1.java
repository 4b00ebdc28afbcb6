/*
 * Wraps one GDT unified banner view behind the app's AdProvider. preload creates and loads the
 * view and reports the result to the load listener; show moves that same view into the given
 * container. The SDK's callbacks come back to this object, and each one logs, often sends a league
 * action for network 2, and forwards to whichever listener preload or show last stored. destroy
 * empties the container and releases the view.
 */
package com.qq.e.ads;

import android.app.Activity;
import android.content.Context;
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
 * 优量汇信息流Banner: preload loads one banner view and reports the result to its listener; show
 * puts that view into the container, and its exposure reaches the show listener as onAdPresent.
 */
public class YLHExpressBannerV1 implements UnifiedBannerADListener, AdProvider {

    public Context context;
    public UnifiedBannerView bannerView;
    public AdLoadListener loadListener;
    public BannerAd2.BannerListener adListener;
    public FrameLayout container;
    /**
     * adId comes from preload and adKey from show, and every report sends both. A report made
     * before any show carries a null adKey.
     */
    public String adId;
    public String adKey;

    @Override
    public void preload(Activity activity, String adId, AdLoadListener listener) {
        this.context = activity;
        this.adId = adId;
        this.loadListener = listener;
        // Only one live banner view: the previous one is released first.
        if (bannerView != null) {
            bannerView.destroy();
        }
        // The SDK reports to this object, so the callbacks below belong to the newest view.
        bannerView = new UnifiedBannerView(activity, adId, this);
        bannerView.loadAD();
    }

    @Override
    public void show(Activity activity, FrameLayout container, String adKey, BannerAd2.BannerListener listener) {
        this.context = activity;
        this.adKey = adKey;
        this.adListener = listener;
        this.container = container;
        // The view exists once preload has run, whether or not its load succeeded. Without a
        // preload, the show listener is told of the failure at once.
        if (bannerView == null) {
            if (listener != null) {
                listener.onAdFailed("广告未拉取成功！");
            }
            return;
        }
        // Only this banner is shown in the container; a view can have only one parent.
        container.removeAllViews();
        if (bannerView.getParent() instanceof ViewGroup) {
            ((ViewGroup) bannerView.getParent()).removeView(bannerView);
        }
        // Fills the container's width, while the height follows the banner's own content.
        container.addView(bannerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onADReceive() {
        LogUtils.logAd("YLH ExpressBanner onADReceive");
        AdUnionHelper.requestLeagueAction(context, adId, 2, 3, adKey, 6, null, null);
        if (loadListener != null) {
            loadListener.onLoadSuccess();
        }
    }

    @Override
    public void onNoAD(AdError error) {
        String errorStr = "YLH ExpressBanner onError," + "code:" + error.getErrorCode() + " ; message:" + error.getErrorMsg() + " ; adId:" + adId;
        AdUnionHelper.requestLeagueActionWithUuid(context, adId, 2, 3, adKey, 7, null, errorStr, null);
        LogUtils.logAd(errorStr);
        AdUtils.showDebugMessage(errorStr);
        AdLog.logDebug(errorStr);
        if (loadListener != null) {
            loadListener.onLoadFailed();
        }
        // A failure reaches both listeners: the load listener, and also the show listener when a
        // show has already stored one.
        if (adListener != null) {
            adListener.onAdFailed(error.getErrorMsg());
        }
    }

    @Override
    public void onADExposure() {
        LogUtils.logAd("YLH ExpressBanner onADExposure");
        AdUnionHelper.requestLeagueAction(context, adId, 2, 3, adKey, 3, null, null);
        if (adListener != null) {
            // Exposure, not show, is what tells the app the banner is on screen.
            adListener.onAdPresent();
        }
    }

    @Override
    public void onADClicked() {
        LogUtils.logAd("YLH ExpressBanner onADClicked");
        AdUnionHelper.requestLeagueAction(context, adId, 2, 3, adKey, 4, null, null);
    }

    @Override
    public void onADClosed() {
        LogUtils.logAd("YLH ExpressBanner onADClosed");
        // Closing empties the container before the show listener hears onAdClose, so the listener
        // finds the container already empty.
        if (container != null) {
            container.removeAllViews();
        }
        if (adListener != null) {
            adListener.onAdClose();
        }
    }

    /**
     * The overlay and leave-app callbacks are only logged; no listener hears of them.
     */
    @Override
    public void onADCloseOverlay() {
        LogUtils.logAd("YLH ExpressBanner onADCloseOverlay");
    }

    @Override
    public void onADLeftApplication() {
        LogUtils.logAd("YLH ExpressBanner onADLeftApplication");
    }

    @Override
    public void onADOpenOverlay() {
        LogUtils.logAd("YLH ExpressBanner onADOpenOverlay");
    }

    @Override
    public void destroy() {
        // Empties the container first, so the released view no longer sits in the layout.
        if (container != null) {
            container.removeAllViews();
        }
        if (bannerView != null) {
            bannerView.destroy();
        }
    }
}
