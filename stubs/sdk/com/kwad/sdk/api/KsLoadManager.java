/**
 * Stand-in for the Kuaishou ad SDK's load manager (com.kwad.sdk.api.KsLoadManager), which no registry
 * here serves: every load succeeds at once with one ad for the slot asked, told to the listener on
 * the main thread. No network. Members as the project calls them.
 */
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;

/**
 * Loads Kuaishou ads; obtained from KsAdSDK.getLoadManager().
 */
public class KsLoadManager {

    KsLoadManager() {
    }

    /**
     * Loads an interstitial ad: onRequestResult(1), then onInterstitialAdLoad with one ad.
     */
    public void loadInterstitialAd(KsScene scene, final InterstitialAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onRequestResult(1);
            listener.onInterstitialAdLoad(Collections.singletonList(new KsInterstitialAd()));
        });
    }

    /**
     * Loads a full-screen video ad: onRequestResult(1), then onFullScreenVideoAdLoad with one ad.
     */
    public void loadFullScreenVideoAd(KsScene scene, final FullScreenVideoAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onRequestResult(1);
            listener.onFullScreenVideoAdLoad(Collections.singletonList(new KsFullScreenVideoAd()));
        });
    }

    /**
     * Loads a reward video ad: onRequestResult(1), then onRewardVideoAdLoad with one ad.
     */
    public void loadRewardVideoAd(KsScene scene, final RewardVideoAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onRequestResult(1);
            listener.onRewardVideoAdLoad(Collections.singletonList(new KsRewardVideoAd()));
        });
    }

    /**
     * Loads a splash ad: onRequestResult(1), then onSplashScreenAdLoad with the ad.
     */
    public void loadSplashScreenAd(KsScene scene, final SplashScreenAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onRequestResult(1);
            listener.onSplashScreenAdLoad(new KsSplashScreenAd());
        });
    }

    /**
     * Loads a feed ad: onFeedAdLoad with one ad.
     */
    public void loadFeedAd(KsScene scene, final FeedAdListener listener) {
        new Handler(Looper.getMainLooper()).post(
                () -> listener.onFeedAdLoad(Collections.singletonList(new KsFeedAd())));
    }

    /**
     * Result of an interstitial load.
     */
    public interface InterstitialAdListener {

        void onError(int code, String msg);

        void onInterstitialAdLoad(List<KsInterstitialAd> adList);

        void onRequestResult(int adNumber);
    }

    /**
     * Result of a full-screen video load.
     */
    public interface FullScreenVideoAdListener {

        void onError(int code, String msg);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> adList);

        void onRequestResult(int adNumber);
    }

    /**
     * Result of a reward video load.
     */
    public interface RewardVideoAdListener {

        void onError(int code, String msg);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> adList);

        void onRequestResult(int adNumber);
    }

    /**
     * Result of a splash load.
     */
    public interface SplashScreenAdListener {

        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(KsSplashScreenAd splashScreenAd);
    }

    /**
     * Result of a feed load.
     */
    public interface FeedAdListener {

        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> adList);
    }
}
