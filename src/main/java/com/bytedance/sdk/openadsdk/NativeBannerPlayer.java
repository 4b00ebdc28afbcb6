/*
 * Wraps one express native banner from the ad SDK behind AdProvider. preload must come before
 * show: it creates TTAdNative, asks for permissions and loads one ad, which is kept in mTTAd with
 * its interaction and dislike callbacks bound. show only stores the container, key and delegate
 * and calls render. The ad's view reaches the screen in onRenderSuccess, which replaces the
 * container's contents. Load results go to the AdLoadListener, while render, show and close events
 * go to the delegate given to show, and destroy empties the container and releases the ad.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import ad.fullscreen.AdUnionHelper;
import ad.fullscreen.BannerAd2;
import app.ad.banner.AdLoadListener;
import app.ad.banner.AdProvider;
import ad.mediation.AdLog;
import ad.mediation.AdUtils;
import app.util2.LogUtils;
import app.util2.ScreenUtil;

import java.util.List;

/**
 * 穿山甲原生Banner广告
 * Lifecycle: preload loads one ad through TTAdNative, then show renders it and the render callback
 * puts the ad view into the container. Reports use adType 2 (native banner).
 */
public class NativeBannerPlayer implements AdProvider {
    /**
     * The single loaded ad. It stays null until a load returns a non-empty list, and show fails at
     * once while it is null.
     */
    public TTNativeExpressAd mTTAd;
    public TTAdNative mTTAdNative;
    /**
     * mContainer, adKey and delegate are set by show and read by the callbacks bound at load time.
     */
    public FrameLayout mContainer;
    public String adKey;
    public BannerAd2.BannerListener delegate;

    @Override
    public void preload(Activity activity, String codeId, AdLoadListener listener) {
        // The width asked for is the screen width in dp; 0 lets the height follow the ad.
        int w = ScreenUtil.pxToDp(activity, ScreenUtil.getScreenWidth(activity));
        LogUtils.logAd("NativeBannerPlayer preload width: " + w);
        // A new TTAdNative is made on each preload from the activity, and loadBannerAd uses it.
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        TTAdSdkUtil.requestPermissionIfNecessary(activity);
        loadBannerAd(activity, codeId, w, 0, listener);
    }

    /**
     * Asks for exactly one ad at width by height. preload passes height 0.
     */
    private void loadBannerAd(Context context, String codeId, int width, int height, AdLoadListener listener) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(width, height)
                .build();
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                String event = "TT native banner onError,code:" + code + " ; message:" + message + " ; adId:" + codeId;
                // Reports the failure with action 7, the same action the empty-list branch
                // reports, then logs it and passes it to the debug message.
                AdUnionHelper.requestLeagueActionWithUuid(context, codeId, 1, 2, adKey, 7, null, event, null);
                LogUtils.logAd(event);
                AdUtils.showDebugMessage(event);
                AdLog.logInfo(event);
                if (listener != null) {
                    listener.onLoadFailed();
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list counts as a failed load.
                if (ads == null || ads.isEmpty()) {
                    AdUtils.showDebugMessage("穿山甲原生banner广告加载为空 ");
                    AdLog.logInfo("原生banner广告加载为空 ,id=" + codeId);
                    AdUnionHelper.requestLeagueAction(context, codeId, 1, 2, adKey, 7, null, null);
                    if (listener != null) {
                        listener.onLoadFailed();
                    }
                    return;
                }
                // Reports a successful load with action 6. Only the first ad of the list is kept.
                AdUnionHelper.requestLeagueAction(context, codeId, 1, 2, adKey, 6, null, null);
                mTTAd = ads.get(0);
                // Listeners are bound before onLoadSuccess, which may show at once.
                bindAdListener(context, codeId, mTTAd);
                if (listener != null) {
                    listener.onLoadSuccess();
                }
            }
        });
    }

    /**
     * The callbacks read mContainer, adKey and delegate only when they fire, so the values that
     * show stores later are the ones used.
     */
    private void bindAdListener(Context context, String codeId, TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                LogUtils.logAd("TT native banner 广告被点击");
                TTADStaticUtil.bannerLog(context, codeId, adKey, 4);
            }

            @Override
            public void onAdShow(View view, int type) {
                LogUtils.logAd("TT native banner 广告展示");
                if (delegate != null) {
                    delegate.onAdPresent();
                }
                // Reports a display with code 3, after telling the delegate. A click reports 4 and
                // a successful render reports 2.
                TTADStaticUtil.bannerLog(context, codeId, adKey, 3);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                LogUtils.logAd("TT native banner onRenderFail " + msg + " code:" + code);
                AdLog.logInfo("原生banner广告渲染失败 " + msg + ",code=" + code + ",id=" + codeId);
                if (delegate != null) {
                    delegate.onAdFailed(msg);
                }
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                LogUtils.logAd("TT native banner 渲染成功");
                // Clears the container before adding the view, so a second render never stacks two
                // ad views.
                if (mContainer != null) {
                    mContainer.removeAllViews();
                    mContainer.addView(view);
                }
                // Logged only after the view is placed. A render failure goes to the delegate and
                // AdLog, not to bannerLog.
                TTADStaticUtil.bannerLog(context, codeId, adKey, 2);
            }
        });
        // The default dislike dialog needs an Activity; preload always passes one.
        if (context instanceof Activity) {
            ad.setDislikeCallback((Activity) context, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onSelected(int position, String value, boolean enforce) {
                    LogUtils.logAd("TT native banner 点击 " + value);
                    // Choosing a dislike reason removes the ad and tells the delegate it closed.
                    // Cancelling leaves the ad in place.
                    if (mContainer != null) {
                        mContainer.removeAllViews();
                    }
                    if (delegate != null) {
                        delegate.onAdClose();
                    }
                }

                @Override
                public void onCancel() {
                    LogUtils.logAd("TT native banner 点击取消 ");
                }

                @Override
                public void onShow() {
                }
            });
        }
    }

    @Override
    public void show(Activity activity, FrameLayout container, String adKey, BannerAd2.BannerListener delegate) {
        // Stored before the null check, so even a failed show leaves the callbacks pointed at this
        // container and delegate.
        this.adKey = adKey;
        this.delegate = delegate;
        mContainer = container;
        // Without a loaded ad there is nothing to render.
        if (mTTAd == null) {
            if (delegate != null) {
                delegate.onAdFailed("穿山甲原生banner广告未加载");
            }
            return;
        }
        // The result arrives through onRenderSuccess or onRenderFail bound at load; nothing is
        // added to the container here.
        mTTAd.render();
    }

    @Override
    public void destroy() {
        // Empties the container first, so no view of the released ad stays on screen.
        if (mContainer != null) {
            mContainer.removeAllViews();
        }
        if (mTTAd != null) {
            mTTAd.destroy();
        }
    }
}
