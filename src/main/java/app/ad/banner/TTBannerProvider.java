/*
 * Loads a banner through TTMediationAdSdk and later attaches its view to a container. preload
 * loads at once when the mediation config is ready, and otherwise defers to a config callback;
 * loadBanner builds the ad, its interaction listener and its load callback. show stores the
 * container, the BannerListener and the reporting id that those callbacks read later, so events
 * after show reach the caller. destroy cancels a pending deferred load and releases the ad and the
 * container.
 */
package app.ad.banner;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.TTSettingConfigCallback;
import com.bytedance.msdk.api.banner.TTAdBannerListener;
import com.bytedance.msdk.api.banner.TTAdBannerLoadCallBack;
import com.bytedance.msdk.api.banner.TTBannerViewAd;

import ad.fullscreen.AdUnionHelper;
import ad.fullscreen.BannerAd2;
import ad.mediation.AdLog;
import ad.mediation.AdUtils;
import app.util2.LogUtils;
import app.util2.ScreenUtil;

/**
 * 穿山甲横幅广告
 */
public class TTBannerProvider implements AdProvider {
    public FrameLayout container;
    public TTBannerViewAd bannerAd;
    public BannerAd2.BannerListener listener;
    public String adId;
    public String ritId;
    public Integer platformId;
    /**
     * Latest registered config callback; a callback whose instance no longer matches returns
     * without loading.
     */
    private TTSettingConfigCallback configCallback;


    @Override
    public void preload(Activity activity, String unionId, AdLoadListener listener) {

        // Load now if the mediation config is ready. Otherwise wait for the config callback, which
        // keeps the activity until then; after destroy it loads nothing.
        if (TTMediationAdSdk.configLoadSuccess()) {
            loadBanner(activity, unionId, listener);
            LogUtils.logAd("TTUnionBannerAd load ad 当前config配置存在，直接加载广告");
        } else {
            //等待Config配置拉取成功
            TTMediationAdSdk.registerConfigCallback(configCallback = new TTSettingConfigCallback() {
                @Override
                public void configLoad() {
                    // A later preload replaces configCallback, so an earlier pending callback also
                    // loads nothing.
                    if (configCallback != this) {
                        return;
                    }
                    LogUtils.logAd("TTUnionBannerAd load ad 当前config配置不存在，正在请求config配置....");
                    loadBanner(activity, unionId, listener);
                }
            });
        }
    }

    /**
     * The adId and listener parameters shadow the fields. Inside the callbacks, adId is the unit
     * id and listener is the AdLoadListener, while TTBannerProvider.this.adId and .listener are
     * the id and the BannerListener from show.
     */
    public final void loadBanner(Activity activity, String adId, AdLoadListener listener) {
        bannerAd = new TTBannerViewAd(activity, adId);
        bannerAd.setRefreshTime(30);
        bannerAd.setAllowShowCloseBtn(true);
        // 设置Banner广告的交互回调
        bannerAd.setTTAdBannerListener(new TTAdBannerListener() {
            @Override
            public void onAdShow() {
                //获取实际SSP的展现平台id
                platformId = AdUnionHelper.toChannelId(bannerAd.getAdNetworkPlatformId());
                //获取实际SSP的展现广告Id
                ritId = bannerAd.getAdNetworkRitId();
                LogUtils.logAd("onAdShow");
                AdUnionHelper.submitLeagueAction(activity, adId, 6,ritId, platformId,
                        2, TTBannerProvider.this.adId, 3, null, null, null);
                if (TTBannerProvider.this.listener != null) {
                    TTBannerProvider.this.listener.onAdPresent();
                }
                AdUtils.showDebugMessage(String.format("实际平台：%s，id：%s", AdUnionHelper.toChannelName(bannerAd.getAdNetworkPlatformId()), ritId));
            }

            @Override
            public void onAdClicked() {
                LogUtils.logAd("onAdClicked");
                AdUnionHelper.submitLeagueAction(activity, adId, 6,ritId, platformId,
                        2, TTBannerProvider.this.adId, 4, null, null, null);
            }

            @Override
            public void onAdClosed() {
                LogUtils.logAd("onAdClosed");
                if (TTBannerProvider.this.listener != null) {
                    TTBannerProvider.this.listener.onAdClose();
                }
            }

            @Override
            public void onAdOpened() {
                LogUtils.logAd("onAdOpened");
            }

            @Override
            public void onAdLeftApplication() {
                //广告触发离开app的事件回调
                LogUtils.logAd("onAdLeftApplication");
            }
        });
        int screenWidthPx = ScreenUtil.getScreenWidth(activity);
        // The slot width is the screen width converted to dp by ScreenUtil.
        int width = ScreenUtil.pxToDp(activity, screenWidthPx);
        // 创建广告请求参数AdSlot,
        AdSlot adSlot = new AdSlot.Builder()
                .setAdStyleType(1)
                .setBannerSize(6)
                .setImageAdSize(width, 150)
                .build();
        bannerAd.loadAd(adSlot, new TTAdBannerLoadCallBack() {
            //广告加载出错
            @Override
            public void onAdFailedToLoad(AdError adError) {
                // container is set only by show, so it is null if the load fails before show.
                if (container != null) {
                    container.removeAllViews();
                }
                String message = String.format("TTUnion loadTTBanner adId:%s,%s", adId,adError.toString());
                AdUnionHelper.requestLeagueActionWithUuid(activity,adId, 6, 2,
                        TTBannerProvider.this.adId, 7, null, message, null);

                LogUtils.logAd(message);
                AdUtils.showDebugMessage(message);
                AdLog.logInfo(message);
                // Both listeners are told of the failure: the show-time BannerListener and the
                // preload-time AdLoadListener.
                if (TTBannerProvider.this.listener != null) {
                    TTBannerProvider.this.listener.onAdFailed(message);
                }
                if (listener != null) {
                    listener.onLoadFailed();
                }
            }

            @Override
            public void onAdLoaded() {
                // Only the load listener hears of success; the view is attached later, when show
                // calls getBannerView.
                AdUnionHelper.requestLeagueActionWithUuid(activity, adId, 6, 2,
                        TTBannerProvider.this.adId, 6, null, null, null);
                if (listener != null) {
                    listener.onLoadSuccess();
                }
            }
        });

    }

    @Override
    public void show(Activity activity, FrameLayout container, String appId, BannerAd2.BannerListener listener) {
        adId = appId;
        this.listener = listener;
        this.container = container;
        // The container is cleared even when no banner view is available, so a failed or pending
        // load leaves it empty.
        this.container.removeAllViews();

        if (bannerAd != null) {
            View view = bannerAd.getBannerView();
            if (view != null) {
                this.container.addView(view);
            }
        }
    }

    @Override
    public void destroy() {
        // Nulling the field is what the identity check in configLoad compares against.
        configCallback = null;
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        if (container != null) {
            container.removeAllViewsInLayout();
            container.removeAllViews();
        }
    }
}
