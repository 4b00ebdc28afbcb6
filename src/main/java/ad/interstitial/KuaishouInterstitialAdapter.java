/*
 * Wraps the Kuaishou SDK interstitial behind the adapter contract: loadAd turns the id into a
 * numeric position, requests ads and keeps the first one returned, and show displays it with sound
 * on. Load results, exposure and clicks are reported through
 * AdUnionHelper.requestLeagueActionWithUuid, and closing the ad is passed to the caller as
 * success. loadAd stores adId and the loaded ad, while show stores the code id it is given, so
 * load reports carry the code id from the most recent show on this instance, or null if there has
 * been none.
 */
package ad.interstitial;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;

import ad.fullscreen.AdUnionHelper;
import ad.fullscreen.InterstitialAd2;
import ad.mediation.AdUtils;

import app.net.callback.ResponseListener;
import app.util2.LogUtils;

import java.util.List;

/**
 * 快手插屏广告
 */
public class KuaishouInterstitialAdapter implements InterstitialAdapter {

    /**
     * Ad from the last successful load; cleared at the start of each load, so a failed load leaves
     * nothing to show.
     */
    private KsInterstitialAd interstitialAd;
    /**
     * Id from the last loadAd; show reuses it for event reports while its own argument becomes
     * codeId.
     */
    private String adId;
    private String codeId;

    @Override
    public void loadAd(Activity activity, String adId, InterstitialAd2.LoadListener listener) {
        this.adId = adId;
        interstitialAd = null;
        // adId must be decimal text. Null or non-numeric input is reported as a failed load through
        // onLoadStart before any request is made.
        long posId;
        try {
            posId = Long.valueOf(adId);
        } catch (NumberFormatException e) {
            LogUtils.logAd("KsInteractionAd invalid adId:" + adId);
            if (listener != null)
                listener.onLoadStart();
            return;
        }
        KsScene scene = new KsScene.Builder(posId)
                .build();
        // Without a load manager from the SDK the load fails at once through onLoadStart and no
        // request is made.
        if (KsAdSDK.getLoadManager() == null) {
            listener.onLoadStart();
            return;
        }
        KsAdSDK.getLoadManager().loadInterstitialAd(scene, new KsLoadManager.InterstitialAdListener() {
            @Override
            public void onError(int code, String msg) {
                String errorMsg = "KsInteractionAd onError,code:" + code
                        + " ; message:" + msg + " ; adId:" + adId;

                // Reports the failed load with the error text so the server sees the code and
                // message.
                AdUnionHelper.requestLeagueActionWithUuid(activity,
                        adId,
                        7,
                        6,
                        KuaishouInterstitialAdapter.this.codeId,
                        7,
                        null,
                        errorMsg,
                        null);
                LogUtils.logAd(errorMsg);
                AdUtils.showDebugMessage(errorMsg);

                if (listener != null)
                    listener.onLoadStart();

            }

            @Override
            public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> list) {
                // Only the first ad is kept; a null or empty list counts as a failed load.
                if (list != null && list.size() > 0) {
                    interstitialAd = list.get(0);
                    LogUtils.logAd("插屏广告请求成功");
                    AdUnionHelper.requestLeagueActionWithUuid(
                            activity,
                            adId,
                            7,
                            6,
                            KuaishouInterstitialAdapter.this.codeId,
                            6,
                            null,
                            null,
                            null);

                    if (listener != null)
                        listener.onLoadSuccess();
                } else {
                    if (listener != null)
                        listener.onLoadStart();
                }
            }

            @Override
            public void onRequestResult(int adNumber) {
                // The fill count is only logged; success or failure is decided in
                // onInterstitialAdLoad.
                LogUtils.logAd("插屏广告请求填充个数 " + adNumber);
            }
        });
    }

    @Override
    public void show(Activity activity, String eqCodeId, ResponseListener callback) {
        // Stored before showing so later load reports on this instance carry this code id.
        this.codeId = eqCodeId;
        showInterstitial(activity, adId, eqCodeId, callback);
    }

    /**
     * Nothing to release: the ad reference is only replaced on the next load.
     */
    @Override
    public void destroy() {

    }

    private void showInterstitial(final Activity activity, final String adId, final String eqCodeId, final ResponseListener callback) {

        // The video plays with sound on.
        KsVideoPlayConfig config =
                new KsVideoPlayConfig.Builder().videoSoundEnable(true).build();
        // With no loaded ad this only logs, and the callback is never invoked.
        if (interstitialAd != null) {
            interstitialAd.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
                @Override
                public void onAdClicked() {
                    LogUtils.logAd("插屏广告点击");
                    // Each click is reported with the load id and the code id passed to show.
                    AdUnionHelper.requestLeagueActionWithUuid(
                            activity,
                            adId,
                            7,
                            6,
                            eqCodeId,
                            4,
                            null,
                            null,
                            null);
                }

                @Override
                public void onPageDismiss() {
                    LogUtils.logAd("插屏广告关闭");
                }

                @Override
                public void onSkippedAd() {
                    LogUtils.logAd("插屏广告播放跳过");
                }

                @Override
                public void onVideoPlayEnd() {
                    LogUtils.logAd("插屏广告播放完成");
                }

                @Override
                public void onVideoPlayError(int code, int extra) {
                    LogUtils.logAd("插屏广告播放出错");
                }

                @Override
                public void onVideoPlayStart() {
                    LogUtils.logAd("插屏广告播放开始");
                }

                @Override
                public void onAdShow() {
                    LogUtils.logAd("插屏广告曝光");
                    //创建前端曝光打点
                    AdUnionHelper.requestLeagueActionWithUuid(
                            activity,
                            adId,
                            7,
                            6,
                            eqCodeId,
                            3,
                            null,
                            null,
                            null);
                }

                @Override
                public void onAdClosed() {
                    // Closing is the only event passed to the caller, as success with the code id;
                    // the manager's preload chain depends on it.
                    LogUtils.logAd("用户点击插屏关闭按钮");
                    if (callback != null)
                        callback.onSuccessResponse(eqCodeId);
                }
            });
            interstitialAd.showInterstitialAd(activity, config);
        } else {
            LogUtils.logAd("暂无可用插屏广告，请等待缓存加载或者重新刷新");
        }
    }
}
