/*
 * Loads one express banner through the ad SDK and renders it into a container the caller supplies,
 * implementing AdProvider's preload, show and destroy. preload creates a loader and requests a
 * single ad as wide as the screen. The load callback keeps the first ad and attaches interaction
 * and dislike listeners, plus download listeners for download-type ads, then reports to the
 * AdLoadListener. show must come after a successful load: it stores the ad key, banner listener
 * and container, then calls render, and the render-success callback puts the rendered view into
 * the container. Load results, clicks, shows and render successes are also reported through
 * AdUnionHelper and TTADStaticUtil.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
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

public class TTAdNativeExpressBannerAd implements AdProvider {
    public long startTimeNativeExpressAd = 0;
    /**
     * The ad kept from the last successful load; show renders it and destroy releases it.
     */
    public TTNativeExpressAd mTTAdNativeExpressAd;
    /**
     * Latch so the "downloading" log line is written once per instance; nothing here resets it.
     */
    public boolean mHasShowDownloadActiveNativeExpressAd = false;
    public TTAdNative mTTAdNative;
    /**
     * Assigned by show; the render-success and dislike callbacks clear it and refill it.
     */
    public FrameLayout mExpressContainer;
    /**
     * Assigned by show and read by the load and interaction callbacks when reporting, so load
     * callbacks see the key from the previous show, or null before the first show.
     */
    public String adKey;
    public BannerAd2.BannerListener delegate;

    /**
     * 创建广告加载对象
     */
    private void initTTSDKConfig(Context context) {
        // A new loader is created on every preload, so each load goes through a fresh native
        // loader.
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);
        TTAdSdkUtil.requestPermissionIfNecessary(context);
    }

    /**
     * The result is delivered only through the listener callbacks below, never as a return value,
     * and at most one ad is requested.
     */
    private void loadExpressAdNativeExpressAd(Context context, String toponId, int expressWidth, int expressHeight, AdLoadListener listener) {
        //创建信息流广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(toponId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressWidth, expressHeight) //期望模板广告view的size
                .build();
        //请求广告,加载到广告后再渲染
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // The error path reports action 7 through the uuid variant, with the event text
                // attached, logs it three ways and then fails the load listener.
                String event = "TT loadNativeExpressAd onError,code:" + code + " ; message:" + message + " ; adId:" + toponId;
                AdUnionHelper.requestLeagueActionWithUuid(context, toponId, 1, 3, adKey, 7, null, event, null);
                LogUtils.logAd(event);
                AdUtils.showDebugMessage(event);
                AdLog.logInfo(event);
                if (listener != null) {
                    listener.onLoadFailed();
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {

                // A null or empty list counts as a failed load and is reported with action 7, the
                // same as onError.
                if (ads == null || ads.size() == 0) {
                    AdUtils.showDebugMessage("穿山甲信息流banner广告加载为空 ");
                    AdLog.logInfo("信息流banner广告加载为空 " + ",id=" + toponId);
                    if (listener != null) {
                        listener.onLoadFailed();
                    }
                    AdUnionHelper.requestLeagueAction(context, toponId, 1, 3, adKey, 7, null, null);
                    return;
                }
                // A non-empty result is reported with action 6 before the ad is bound.
                AdUnionHelper.requestLeagueAction(context, toponId, 1, 3, adKey, 6, null, null);

                if (ads == null || ads.isEmpty()) {
                    if (listener != null) {
                        listener.onLoadFailed();
                    }
                    return;
                }
                new TTAdNativeExpressBannerAd();
                // Only the first ad is used, matching setAdCount(1), and it replaces
                // mTTAdNativeExpressAd, which show and destroy then use.
                TTNativeExpressAd ad = ads.get(0);
                mTTAdNativeExpressAd = ad;
                // Listeners are bound before onLoadSuccess, so a render started from show already
                // has its callbacks in place.
                bindAdNativeExpressAdListener(context, toponId, ad);
                if (listener != null) {
                    listener.onLoadSuccess();
                }
            }
        });
    }

    /**
     * 绑定广告行为
     * 绑定广告交互、dislike事件以及下载事件。
     */

    private void bindAdNativeExpressAdListener(Context context, String toponId, TTNativeExpressAd ad) {
        // Interaction events are reported through feedBannerLog, so they carry adType 3, with
        // action 4 for a click, 3 for a show and 2 for a successful render.
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {

            @Override
            public void onAdClicked(View view, int type) {
                LogUtils.logAd("TTbanner 广告被点击");
                TTADStaticUtil.feedBannerLog(context, toponId, adKey, 4);
            }

            @Override
            public void onAdShow(View view, int type) {
                LogUtils.logAd("TTbanner 广告展示");
                // delegate stays null until show assigns it, hence the check.
                if (delegate != null) {
                    delegate.onAdPresent();
                }
                TTADStaticUtil.feedBannerLog(context, toponId, adKey, 3);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.e("ExpressView", "render fail:" + (System.currentTimeMillis() - startTimeNativeExpressAd));
                LogUtils.logAd("TTbanner onRenderFail" + msg + " code:" + code);
                if (delegate != null) {
                    delegate.onAdFailed(msg);
                }
                AdLog.logInfo("信息流banner广告渲染失败 " + msg + ",code=" + code + ",id=" + toponId);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.e("ExpressView", "render suc:" + (System.currentTimeMillis() - startTimeNativeExpressAd));
                LogUtils.logAd("TTbanner 渲染成功");
                // Clearing first leaves a single ad view in the container, even if a render
                // succeeds more than once.
                mExpressContainer.removeAllViews();
                mExpressContainer.addView(view);
                TTADStaticUtil.feedBannerLog(context, toponId, adKey, 2);
            }

        });
        //dislike设置
        bindNativeExpressAdDislike(context, ad, false);

        // Only download-type ads get a download listener; for any other type binding ends here,
        // after dislike is set.
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                LogUtils.logAd("TTbanner 点击开始下载");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // The first progress callback flips the latch, and later progress updates are not
                // logged.
                if (!mHasShowDownloadActiveNativeExpressAd) {
                    mHasShowDownloadActiveNativeExpressAd = true;
                    LogUtils.logAd("TTbanner 下载中，点击暂停");
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                LogUtils.logAd("TTbanner 下载暂停，点击继续");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                LogUtils.logAd("TTbanner 下载失败，点击重新下载");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                LogUtils.logAd("TTbanner 点击安装");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                LogUtils.logAd("TTbanner 安装完成，点击图片打开");
            }
        });
    }

    /**
     * 设置dislike弹窗
     * isCustomDislike为true时使用自定义dislike弹窗，否则使用默认样式
     */
    private void bindNativeExpressAdDislike(Context context, TTNativeExpressAd ad, boolean isCustomDislike) {
        // The only caller passes false, so the default SDK dislike path below is the one taken;
        // its cast of context to Activity holds because the context comes from preload's Activity
        // through the load callback.
        if (isCustomDislike) {
            //使用自定义样式
            DislikeInfo dislikeInfo = ad.getDislikeInfo();
            // With no filter words there is nothing to offer, so no custom dialog is attached.
            if (dislikeInfo == null || dislikeInfo.getFilterWords() == null || dislikeInfo.getFilterWords().isEmpty()) {
                return;
            }
            final DislikeDialog dislikeDialog = new DislikeDialog(context, dislikeInfo);
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                @Override
                public void onItemClick(FilterWord filterWord) {
                    LogUtils.logAd("TTbanner 点击 " + filterWord.getName());
                    mExpressContainer.removeAllViews(); //用户选择不喜欢原因后，移除广告展示
                }
            });
            ad.setDislikeDialog(dislikeDialog);
            return;
        }

        //使用默认样式
        ad.setDislikeCallback((Activity) context, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                LogUtils.logAd("TTbanner 点击 " + value);
                mExpressContainer.removeAllViews(); //用户选择不喜欢原因后，移除广告展示
            }

            @Override
            public void onCancel() {
                LogUtils.logAd("TTbanner 点击取消 ");
            }

            @Override
            public void onShow() {
            }
        });
    }

    @Override
    public void destroy() {
        // The null checks let destroy run before any load or show has taken place.
        if (mExpressContainer != null) {
            mExpressContainer.removeAllViews();
            mExpressContainer.removeAllViewsInLayout();
        }
        if (mTTAdNativeExpressAd != null) {
            mTTAdNativeExpressAd.destroy();
        }
    }

    @Override
    public void preload(Activity activity, String toponId, AdLoadListener listener) {
        // The ad is requested with the screen width as its expected width and 0 as its expected
        // height.
        int w = ScreenUtil.getScreenWidth(activity);
        int h = 0;
        LogUtils.logAd("showTTAd() width: " + w);

        // initTTSDKConfig must run first because loadExpressAdNativeExpressAd uses the mTTAdNative
        // it creates.
        initTTSDKConfig(activity);
        loadExpressAdNativeExpressAd(activity, toponId, w, h, listener);
    }

    @Override
    public void show(Activity activity, FrameLayout container, String adKey, BannerAd2.BannerListener delegate) {
        // These are stored before render because the render, show and dislike callbacks read them.
        this.adKey = adKey;
        this.delegate = delegate;
        mExpressContainer = container;

        //在获取到广告后展示
        mTTAdNativeExpressAd.render();
    }

    public interface Delegate {
        public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

}
