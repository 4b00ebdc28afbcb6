/**
 * Stand-in for the GroMore mediation SDK's rewarded video (not served here): a load succeeds at
 * once; a show plays nothing and reports, in order, shown, reward verified, video complete and
 * closed. All callbacks come on the main thread.
 */
package com.bytedance.msdk.api.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.AdSlot;

/**
 * One rewarded-video ad for a mediation slot. Each loaded ad can be shown once.
 */
public class TTRewardAd {

    private final String adUnitId;
    private boolean ready;

    public TTRewardAd(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Loads the ad; the callback hears loaded, then cached.
     */
    public void loadRewardAd(AdSlot adSlot, final TTRewardedAdLoadCallback callback) {
        ready = true;
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onRewardVideoAdLoad();
                callback.onRewardVideoCached();
            }
        });
    }

    /**
     * Shows the loaded ad. With none loaded the listener hears onVideoError.
     */
    public void showRewardAd(Context activity, final TTRewardedAdListener listener) {
        if (listener == null) {
            return;
        }
        if (!ready) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onVideoError();
                }
            });
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onRewardedAdShow();
                listener.onRewardVerify(new RewardItem() {
                    @Override
                    public boolean rewardVerify() {
                        return true;
                    }
                });
                listener.onVideoComplete();
                ready = false;
                listener.onRewardedAdClosed();
            }
        });
    }

    /**
     * True from load until the shown ad closes.
     */
    public boolean isReady() {
        return ready;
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
