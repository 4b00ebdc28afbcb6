/*
 * Chooses which ad format to show for an ad id, and sends banner requests to one of two
 * container-based ad implementations. showBestAd checks, in order, the global ad switch in
 * AdConfig, then a forced full-screen key, then a price comparison. The comparison runs only when
 * price comparison and preloading are both on, and it shows the format whose reported price is
 * strictly highest. destroyAds only starts preloading. All state lives in AdConfig and the ad
 * singletons, and this class keeps none.
 */
package ad.mediation;

import android.app.Activity;
import android.widget.FrameLayout;

import ad.fullscreen.AppState;
import ad.fullscreen.BannerAd2;
import ad.fullscreen.InterstitialAd;
import ad.fullscreen.PreloadedVideoAd;
import ad.fullscreen.SplashAd;
import ad.interstitial.InterstitialManager;
import app.net.callback.ResponseListener;
import app.util2.LogUtils;

public class AdDisplayHelper {

    /**
     * Nothing is released here: when preloading is on, the method asks the full-screen video and
     * interstitial singletons to preload for this activity, and otherwise it does nothing.
     */
    public static void destroyAds(Activity activity) {

        if (AdConfig.preloadEnabled) {
            PreloadedVideoAd.getInstance().preload(activity);
            InterstitialManager.getInstance().preload(activity);
        }
    }

    public static void showBestAd(Activity activity, String adId, ResponseListener listener) {
        ////如果关闭激励视频，那么立刻关闭自己，回掉广告完成
        if (!AdConfig.adEnabled) {

            if (AdConfig.adCallback != null) {
                AdConfig.adCallback.onAdClose();
            }
            if (listener != null) {
                listener.onSuccessResponse(adId);
            }
            return;
        }


        ////////强制全频的，直接显示
        if (ChannelInfoHolder.getInstance().isFullScreenAdKey(adId)) {
            PreloadedVideoAd.getInstance().showAd(activity, adId, listener);
            LogUtils.logAd("BestEpcm 指定全屏视频");
            return;
        }


        //如果开启了预加载激励视频，那么取预加载，如果没有开启预加载，则直接默认加载激励视频
        if (AdConfig.bestPriceEnabled && AdConfig.preloadEnabled) {


            //Get epcm values
            double rewardVideoEpcm = AppState.getInstance().getPrice();
            double fullscreenVideoEpcm = PreloadedVideoAd.getInstance().getPrice();
            double interactionEpcm = InterstitialManager.getInstance().getPrice();

            //Debug for epcm
            String logString = String.format("BestEpcm rewardVideoEpcm:%s ,fullVideoEpcm:%s ,interactionEpcm:%s", rewardVideoEpcm, fullscreenVideoEpcm, interactionEpcm);
            LogUtils.logAd(logString);

            //if rewardVideo epcm is greatest
            if (rewardVideoEpcm > fullscreenVideoEpcm && rewardVideoEpcm > interactionEpcm) {
                AppState.getInstance().showAd(activity, adId, listener);
                LogUtils.logAd("BestEpcm 激励视频epcm最大");

            } else if (fullscreenVideoEpcm > rewardVideoEpcm && fullscreenVideoEpcm > interactionEpcm) {
                PreloadedVideoAd.getInstance().showAd(activity, adId, listener);
                LogUtils.logAd("BestEpcm 全屏视频epcm最大");
                // After a full-screen or interstitial ad is shown, the reward video singleton is
                // asked to preload; the two reward-video branches skip this.
                AppState.getInstance().preload(activity);

            } else if (interactionEpcm > rewardVideoEpcm && interactionEpcm > fullscreenVideoEpcm) {
                InterstitialManager.getInstance().showAd(activity, adId, listener);
                LogUtils.logAd("BestEpcm 插屏epcm最大");
                AppState.getInstance().preload(activity);

            } else {
                AppState.getInstance().showAd(activity, adId, listener);
                LogUtils.logAd("BestEpcm 默认激励视频");
            }

        } else {
            AppState.getInstance().showAd(activity, adId, listener);
            LogUtils.logAd("BestEpcm 不支持预加载，那么默认直接加载激励视频");
        }

    }

    public static void showBanner(Activity activity, FrameLayout container, String adId, BannerAd2.BannerListener listener) {
        // Any exception from routing or showing is logged, shown as a debug message and reported
        // to the listener through onAdFailed.
        try {
            // 根据广告类型路由到不同的广告实现
            if (ChannelInfoHolder.getInstance().isRewardAdKey(adId)) {
                InterstitialAd.getInstance().showAd(activity, container, adId, listener);
            } else if (ChannelInfoHolder.getInstance().isBannerAdKey(adId)) {
                SplashAd.getInstance().showAd(activity, container, adId, listener);
            } else {
                // 默认使用 InterstitialAd 实现
                InterstitialAd.getInstance().showAd(activity, container, adId, listener);
            }
        } catch (Exception e) {
            LogUtils.logAd("HuiduBannerAd Exception " + e);
            AdUtils.showDebugMessage(e.toString());
            if (listener != null) {
                listener.onAdFailed(e.toString());
            }
        }
    }
}
