/*
 * Adapts the ByteDance mediation SDK interstitial to the adapter contract. loadAd waits for the
 * SDK config if it is not yet loaded, then creates a TTInterstitialAd and loads it with a
 * ToutiaoLoadCallback. show records the slot id and displays the ad, sending exposure and click
 * reports through AdUnionHelper.submitLeagueAction and passing the close event to the caller as
 * success. The ad network and rit id serving the ad are captured at exposure and reused for later
 * click reports.
 */
package ad.interstitial;

import android.app.Activity;

import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.TTSettingConfigCallback;
import com.bytedance.msdk.api.interstitial.TTInterstitialAd;
import com.bytedance.msdk.api.interstitial.TTInterstitialAdListener;
import com.bytedance.msdk.api.interstitial.TTInterstitialAdLoadCallback;

import ad.fullscreen.AdUnionHelper;
import ad.fullscreen.InterstitialAd2;
import ad.mediation.AdUtils;

import app.net.callback.ResponseListener;
import app.util2.LogUtils;

public class ToutiaoUnionInterstitialAdapter implements InterstitialAdapter {

    /**
     * Ad object from the latest load; show uses whichever was created last.
     */
    private TTInterstitialAd interstitialAd;
    private String ritId;
    private String adId;
    private String slotId;
    /**
     * Channel id of the network that served the ad, set in onInterstitialShow; null before the
     * first exposure.
     */
    private Integer platformId;

    /**
     * Package accessor used by the load callback and delayed task; returns null until show has
     * run.
     */
    static String getSlotId(ToutiaoUnionInterstitialAdapter adapter) {
        return adapter.slotId;
    }

    @Override
    public void destroy() {
        if (interstitialAd != null)
            interstitialAd.destroy();
    }

    @Override
    public void loadAd(final Activity activity, final String adId, final InterstitialAd2.LoadListener listener) {
        this.adId = adId;
        // With config present the load starts now; otherwise it waits, and the listener hears
        // nothing until the SDK reports the config.
        if (TTMediationAdSdk.configLoadSuccess()) {
            loadInterstitial(activity, adId, listener);
            LogUtils.logAd("TTUionInteractionAd load ad 当前config配置存在，直接加载广告");
        } else {
            TTMediationAdSdk.registerConfigCallback(new TTSettingConfigCallback() {
                @Override
                public void configLoad() {
                    LogUtils.logAd("TTUionInteractionAd load ad 当前config配置不存在，正在请求config配置....");
                    loadInterstitial(activity, adId, listener);
                }
            });
        }
    }

    private void loadInterstitial(final Activity activity, final String adId, final InterstitialAd2.LoadListener listener) {
        // Each load creates a fresh ad object bound to this activity and id.
        interstitialAd = new TTInterstitialAd(activity, adId);
        AdSlot adSlot = new AdSlot.Builder()
                .setAdStyleType(1)
                .setImageAdSize(600, 600)
                .build();

        TTInterstitialAdLoadCallback loadCallback = new ToutiaoLoadCallback(this, adId, activity, listener);
        interstitialAd.loadAd(adSlot, loadCallback);
    }

    @Override
    public void show(final Activity activity, final String slotId, final ResponseListener callback) {
        this.slotId = slotId;
        showInterstitial(activity, slotId, callback);
    }

    private void showInterstitial(final Activity activity, final String adId, final ResponseListener callback) {
        // Without a loaded ad this returns silently and the callback is never invoked.
        if (interstitialAd == null) {
            return;
        }

        interstitialAd.setTTAdInterstitialListener(new TTInterstitialAdListener() {
            @Override
            public void onInterstitialAdClick() {
                LogUtils.logAd("onInterstitialAdClick");
                // Uses the rit id and platform captured at exposure, so a click before
                // onInterstitialShow reports them as null.
                AdUnionHelper.submitLeagueAction(
                        activity,
                        ToutiaoUnionInterstitialAdapter.this.adId,
                        6,
                        ToutiaoUnionInterstitialAdapter.this.ritId,
                        ToutiaoUnionInterstitialAdapter.this.platformId,
                        6,
                        adId,
                        4,
                        null,
                        null,
                        null);
            }

            @Override
            public void onInterstitialClosed() {
                LogUtils.logAd("onInterstitialClosed");
                // Closing is passed to the caller as success with the slot id, which lets the
                // manager start its next preload.
                if (callback != null)
                    callback.onSuccessResponse(adId);
            }

            @Override
            public void onInterstitialShow() {
                LogUtils.logAd("onInterstitialShow");

                // Records which network actually served the ad so exposure and later clicks are
                // reported against it.
                platformId = (AdUnionHelper.toChannelId(interstitialAd.getAdNetworkPlatformId()));
                ritId = interstitialAd.getAdNetworkRitId();

                AdUnionHelper.submitLeagueAction(
                        activity,
                        ToutiaoUnionInterstitialAdapter.this.adId,
                        6,
                        ritId,
                        platformId,
                        6,
                        adId,
                        3,
                        null,
                        null,
                        null);

                AdUtils.showDebugMessage(String.format("实际平台：%s，id：%s",
                        AdUnionHelper.toChannelName(interstitialAd.getAdNetworkPlatformId()),
                        ritId));

            }

            @Override
            public void onAdOpened() {
                LogUtils.logAd("onAdOpened");
            }

            @Override
            public void onAdLeftApplication() {
                LogUtils.logAd("onAdLeftApplication");
            }
        });
        interstitialAd.showAd(activity);
    }
}
