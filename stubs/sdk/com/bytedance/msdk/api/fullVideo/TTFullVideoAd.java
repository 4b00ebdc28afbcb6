/**
 * Stand-in for the GroMore mediation SDK's full-screen video (not served here): a load succeeds at
 * once; a show plays nothing and reports, in order, shown, video complete and closed. All callbacks
 * come on the main thread.
 */
package com.bytedance.msdk.api.fullVideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.AdSlot;

/**
 * One full-screen video ad for a mediation slot. Each loaded ad can be shown once.
 */
public class TTFullVideoAd {

    private final String adUnitId;
    private boolean ready;

    public TTFullVideoAd(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Loads the ad; the callback hears loaded, then cached.
     */
    public void loadFullAd(AdSlot adSlot, final TTFullVideoAdLoadCallback callback) {
        ready = true;
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFullVideoAdLoad();
                callback.onFullVideoCached();
            }
        });
    }

    /**
     * Shows the loaded ad. With none loaded the listener hears onVideoError.
     */
    public void showFullAd(Context activity, final TTFullVideoAdListener listener) {
        if (listener == null) {
            return;
        }
        final boolean loaded = ready;
        ready = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!loaded) {
                    listener.onVideoError();
                    return;
                }
                listener.onFullVideoAdShow();
                listener.onVideoComplete();
                listener.onFullVideoAdClosed();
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

    public void destroy() {
        ready = false;
    }
}
