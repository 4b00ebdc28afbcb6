/*
 * Loads and shows one template interstitial ad from TTAdSdk behind the InterstitialAdapter
 * interface. loadAd saves the activity and id and requests a single ad 300 dp wide; the first ad
 * returned is stored in mTTAd and gets its listeners bound. show records the caller's
 * ResponseListener, adKey and a start time, then calls render. The ad appears only when
 * onRenderSuccess calls showInteractionExpressAd on the activity saved at load time. Dismissal
 * reports success with adKey to that listener, and a render failure reports an error ResponseBean.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import ad.fullscreen.AdUnionHelper;
import ad.fullscreen.InterstitialAd2;
import ad.interstitial.InterstitialAdapter;
import ad.mediation.AdLog;
import ad.mediation.AdUtils;
import app.net.callback.ResponseListener;
import app.util2.LogUtils;
import cn.lanlelin.quicklibrary.custom.http.ResponseBean;

import java.util.List;

/**
 * 插屏广告使用说明
 */
public class TTADInteractionExpressAd implements InterstitialAdapter {
    public TTNativeExpressAd mTTAd;
    public boolean mHasShowDownloadActive = false;
    /**
     * Time of the last show call in milliseconds; render callbacks log the elapsed time, e.g. show
     * at 1000 and success at 1350 logs "render suc:350".
     */
    public long startTime = 0;
    /**
     * Listener from the last show call; close and render failure are sent here, and nothing is
     * sent while it is null.
     */
    public ResponseListener delegate;
    public TTAdNative mTTAdNative;
    public String adId;
    public String adKey;
    /**
     * Activity from loadAd; the ad is displayed on it and the event logs use it, while show's own
     * activity argument is not used.
     */
    public Activity mActivity;


    @Override
    public void loadAd(Activity activity, String adId, InterstitialAd2.LoadListener loadListener) {
        this.mActivity = activity;
        this.adId = adId;
        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        //step3:创建TTAdNative对象,用于调用广告请求接口
        mTTAdNative = ttAdManager.createAdNative(activity);
        //step4:申请部分权限，如READ_PHONE_STATE
        TTAdSdkUtil.requestPermissionIfNecessary(activity);
        // Asks for a view 300 dp wide with the height passed as 0.
        loadInteractionExpressAd(adId, 300, 0, loadListener);
    }

    @Override
    public void show(Activity activity, String adKey, ResponseListener responseListener) {
        delegate = responseListener;
        this.adKey = adKey;
        startTime = System.currentTimeMillis();
        // show needs a prior successful load, since mTTAd is used without a null check; display
        // itself happens later in onRenderSuccess.
        mTTAd.render();
    }

    @Override
    public void destroy() {
        if (mTTAd != null) {
           mTTAd.destroy();
        }
    }

    private void loadInteractionExpressAd(final String codeId, int width, int height, final InterstitialAd2.LoadListener loadDelegate) {
        //step5:创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)             //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1)              //请求广告数量
                .setExpressViewAcceptedSize(width, height) //期望模板广告view的size,单位dp
                .build();
        //step6:请求广告，对请求回调的广告作渲染处理
        mTTAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String msg) {
                // Same layout as the other players' messages: SDK code, SDK text and the requested
                // id.
                String message = "TT loadInteractionExpressAd onError,code:" + code + " ; message:" + msg + " ; adId:" + codeId;
                // adKey is the field set by show, so it is still null if no show has run on this
                // object.
                AdUnionHelper.requestLeagueActionWithUuid(mActivity, codeId, 1, 6, adKey, 7, null, message, null);
                LogUtils.logAd(message);
                AdUtils.showDebugMessage(message);
                AdLog.logInfo(message);
                if (loadDelegate != null) {
                    loadDelegate.onLoadStart();
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list gets the same debug and log messages and the same delegate
                // call as an error.
                if (ads == null || ads.size() == 0) {
                    AdUtils.showDebugMessage("穿山甲插屏广告加载为空 ");
                    AdLog.logInfo("插屏广告加载为空 ,id=" + adId);
                    if (loadDelegate != null) {
                        loadDelegate.onLoadStart();
                    }
                    return;
                }
                // Only the first ad is kept, matching the slot's request for one ad.
                mTTAd = ads.get(0);
                bindAdListener(mTTAd);
                if (loadDelegate != null) {
                    loadDelegate.onLoadSuccess();
                }
            }
        });
    }

    private void bindAdListener(TTNativeExpressAd ad) {
        //广告渲染成功后通过showInteractionExpressAd()进行展示
        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                LogUtils.logAd("广告被点击");
                TTADStaticUtil.interstitialLog(mActivity, adId, adKey, 4);
            }

            @Override
            public void onAdDismiss() {
                LogUtils.logAd("广告关闭");
                if (delegate != null) {
                    // Closing the ad is the success signal: the listener receives the adKey given
                    // to show.
                    delegate.onSuccessResponse(adKey);
                }
            }

            @Override
            public void onAdShow(View view, int type) {
                LogUtils.logAd("广告展示");
                TTADStaticUtil.interstitialLog(mActivity, adId, adKey, 3);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.e("ExpressView", "render fail:" + (System.currentTimeMillis() - startTime));
                LogUtils.logAd(msg + " code:" + code);
                AdLog.logInfo("插屏广告渲染失败 " + msg + ",code=" + code + ",id=" + adId);
                if (delegate != null) {
                    // The SDK's render failure code and message are copied into a ResponseBean for
                    // the listener.
                    ResponseBean error = new ResponseBean();
                    error.setErrorCode(code);
                    error.setErrorDesc(msg);
                    delegate.onErrorResponse(error);
                }
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.e("ExpressView", "render suc:" + (System.currentTimeMillis() - startTime));
                LogUtils.logAd("渲染成功");
                // The ad is displayed only here, after rendering succeeds, and the show is logged
                // after that call.
                mTTAd.showInteractionExpressAd(mActivity);
                TTADStaticUtil.interstitialLog(mActivity, adId, adKey, 2);
            }
        });
        // Download listeners are attached only to ads whose interaction type is download; other
        // ads return here.
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                LogUtils.logAd("点击开始下载");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

                // Set once and not cleared in this class, so this message logs at most once per
                // object.
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                    LogUtils.logAd("下载中，点击暂停");
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                LogUtils.logAd("下载暂停，点击继续");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                LogUtils.logAd("下载失败，点击重新下载");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                LogUtils.logAd("点击安装");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                LogUtils.logAd("安装完成，点击图片打开");
            }
        });
    }


}
