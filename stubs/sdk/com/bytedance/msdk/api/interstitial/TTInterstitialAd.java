/**
 * Stand-in for the GroMore mediation SDK's interstitial (not served here): a load succeeds at once;
 * a show displays nothing and tells the listener shown, then closed. All callbacks come on the main
 * thread.
 */
package com.bytedance.msdk.api.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.AdSlot;

/**
 * One interstitial ad for a mediation slot. Each loaded ad can be shown once; showing with none
 * loaded does nothing.
 */
public class TTInterstitialAd {

    private final String adUnitId;
    private boolean ready;
    private TTInterstitialAdListener listener;

    public TTInterstitialAd(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Loads the ad; the callback hears onInterstitialLoad.
     */
    public void loadAd(AdSlot adSlot, final TTInterstitialAdLoadCallback callback) {
        ready = true;
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onInterstitialLoad();
            }
        });
    }

    public void setTTAdInterstitialListener(TTInterstitialAdListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the loaded ad; the listener set before this call hears shown, then closed.
     */
    public void showAd(Context activity) {
        final TTInterstitialAdListener showListener = listener;
        if (!ready || showListener == null) {
            return;
        }
        ready = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                showListener.onInterstitialShow();
                showListener.onInterstitialClosed();
            }
        });
    }

    /**
     * No network stands behind the stand-in, so this is 0, which names no network.
     */
    public int getAdNetworkPlatformId() {
        return 0;
    }

    /**
     * The slot id this ad was made for.
     */
    public String getAdNetworkRitId() {
        return adUnitId;
    }

    public void destroy() {
        ready = false;
        listener = null;
    }
}
