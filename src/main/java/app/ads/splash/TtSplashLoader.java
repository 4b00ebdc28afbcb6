/*
 * Loads a splash ad through TTAdNative with 3000 passed as the final argument, then adds its view
 * to the given container. Load errors and the timeout report code 7 to AdUnionHelper and call
 * onError. A successful load reports code 6. Show and click go to TTADStaticUtil.splashLog with
 * codes 3 and 4. Skip, onAdTimeOver, a null ad and an unusable view all call onDismiss(1). For
 * interaction type 4, a download listener is added whose callbacks only write log lines.
 */
package app.ads.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.MainThread;

import ad.fullscreen.AdUnionHelper;
import ad.mediation.AdLog;
import ad.mediation.AdUtils;
import app.util2.LogUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTADStaticUtil;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;

public class TtSplashLoader implements SplashLoader {
    @Override
    public void load(Activity activity, TextView btnSkip, String adId, String adStrategy, FrameLayout container, SplashListener listener) {
        //step2:创建TTAdNative对象
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        //step3:创建开屏广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();
        //step5:请求广告，调用开屏广告异步请求接口，对请求回调的广告作渲染处理
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @MainThread
            @Override
            public void onError(int code, String message) {
                String errorMessage = "TT loadSplashAd onError,code:" + code + " ; message:" + message + " ; adId:" + adId;
                // The error path uses requestLeagueActionWithUuid with the message, while success
                // and timeout use requestLeagueAction without one.
                AdUnionHelper.requestLeagueActionWithUuid(activity, adId, 1, 1, adStrategy, 7, null, errorMessage, null);

                LogUtils.logAd(errorMessage);
                AdUtils.showDebugMessage(errorMessage);
                AdLog.logInfo(errorMessage);
                if (listener != null) {
                    listener.onError(code, message);
                }
            }

            //请求成功会回调
            @MainThread
            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                LogUtils.logAd("loadTTSplashAd 开屏广告请求成功");
                AdUnionHelper.requestLeagueAction(activity, adId, 1, 1, adStrategy, 6, null, null);

                // A null ad is reported as onDismiss(1) rather than onError, after code 6 was
                // already sent.
                if (ad == null) {
                    if (listener != null) {
                        listener.onDismiss(1);
                    }
                    return;
                }
                renderSplashAd(TtSplashLoader.this, activity, container, btnSkip, ad, adStrategy, adId, listener);
            }

            @MainThread
            @Override
            public void onTimeout() {
                LogUtils.logAd("loadTTSplashAd 开屏广告加载超时");
                AdLog.logInfo("开屏广告加载超时 ,id=" + adId);
                // The timeout reports the same code 7 as errors, and the listener gets -1 with
                // "timeOut".
                AdUnionHelper.requestLeagueAction(activity, adId, 1, 1, adStrategy, 7, null, null);

                if (listener != null) {
                    listener.onError(-1, "timeOut");
                }
            }
        }, 3000);
    }

    public static void renderSplashAd(TtSplashLoader _this, Activity activity, FrameLayout container, TextView btnSkip, TTSplashAd ad, String adStrategy, String adId, SplashListener listener) {
        _this.renderSplashView(activity, container, btnSkip, ad, adStrategy, adId, listener);
    }

    public final void renderSplashView(Activity activity, FrameLayout container, TextView btnSkip, TTSplashAd ad, String adStrategy, String adId, SplashListener listener) {
        //获取SplashView
        View mSplashView = ad.getSplashView();
        // If any condition fails, onDismiss(1) fires, yet the interaction listener below is still
        // attached to ad.
        if (mSplashView != null && null != container && !activity.isFinishing()) {
            container.removeAllViews();
            //把SplashView 添加到ViewGroup中
            if (mSplashView.getParent() != null) {
                ((ViewGroup) mSplashView.getParent()).removeView(mSplashView);
            }
            // addView throws IllegalStateException if the view still has a parent, hence the
            // detach just above.
            container.addView(mSplashView);
        } else {
            if (listener != null) {
                listener.onDismiss(1);
            }
        }
        //设置SplashView的交互监听器

        ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                LogUtils.logAd("SplashAd onAdClicked");
                showToast("开屏广告点击");
                // Show and click are logged through TTADStaticUtil, not AdUnionHelper as the load
                // results are.
                TTADStaticUtil.splashLog(activity, adId, adStrategy, 4);

            }

            @Override
            public void onAdShow(View view, int type) {
                LogUtils.logAd("SplashAd onAdShow");
                showToast("开屏广告展示");
                TTADStaticUtil.splashLog(activity, adId, adStrategy, 3);

            }

            @Override
            public void onAdSkip() {
                LogUtils.logAd("SplashAd onAdSkip");
                showToast("开屏广告跳过");
                if (listener != null) {
                    listener.onDismiss(1);
                }
            }

            @Override
            public void onAdTimeOver() {
                LogUtils.logAd("SplashAd onAdTimeOver");
                showToast("开屏广告倒计时结束");
                if (listener != null) {
                    listener.onDismiss(1);
                }
            }
        });
        // Only interaction type 4 gets download callbacks.
        if (ad.getInteractionType() == 4) {
            ad.setDownloadListener(new TTAppDownloadListener() {
                // Per-listener flag so the active-download line is written once however often
                // onDownloadActive repeats; the other events log every time.
                boolean hasShow = false;

                @Override
                public void onIdle() {

                }

                @Override
                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                    if (!hasShow) {
                        showToast("下载中...");
                        hasShow = true;
                    }
                }

                @Override
                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                    showToast("下载暂停...");

                }

                @Override
                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                    showToast("下载失败...");
                }

                @Override
                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    showToast("下载完成...");
                }

                @Override
                public void onInstalled(String fileName, String appName) {
                    showToast("安装完成...");
                }
            });
        }
    }

    /**
     * Only writes a test log line through LogUtils.logTest; nothing is displayed.
     */
    public final void showToast(String message) {
        LogUtils.logTest("showToast: " + message);
    }
}
