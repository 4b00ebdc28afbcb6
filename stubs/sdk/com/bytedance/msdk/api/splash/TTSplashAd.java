/**
 * Stand-in for the GroMore mediation SDK's splash ad (not served here): a load succeeds at once; a
 * show adds a plain TextView saying "AD" to the container, then tells the listener shown, then
 * dismissed. All callbacks come on the main thread.
 */
package com.bytedance.msdk.api.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTNetworkRequestInfo;

/**
 * One splash ad for a mediation slot. Each loaded ad can be shown once.
 */
public class TTSplashAd {

    private final Context context;
    private final String adUnitId;
    private TTSplashAdListener listener;
    private boolean ready;

    public TTSplashAd(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    public void setTTAdSplashListener(TTSplashAdListener listener) {
        this.listener = listener;
    }

    /**
     * Loads the ad; the callback hears onSplashAdLoadSuccess. The fallback network and the timeout
     * are not needed, as the load never waits.
     */
    public void loadAd(AdSlot adSlot, TTNetworkRequestInfo fallback, final TTSplashAdLoadCallback callback,
                       int timeoutMillis) {
        ready = true;
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSplashAdLoadSuccess();
            }
        });
    }

    /**
     * Adds the ad's view to the container; the listener set before this call hears shown, then
     * dismissed. Does nothing with no ad loaded.
     */
    public void showAd(ViewGroup container) {
        if (!ready || container == null) {
            return;
        }
        ready = false;
        TextView adView = new TextView(context);
        adView.setText("AD");
        adView.setGravity(Gravity.CENTER);
        container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        final TTSplashAdListener showListener = listener;
        if (showListener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                showListener.onAdShow();
                showListener.onAdDismiss();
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

    public double getPreEcpm() {
        return 0;
    }
}
