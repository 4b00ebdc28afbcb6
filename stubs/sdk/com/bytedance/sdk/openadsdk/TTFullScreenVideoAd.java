/**
 * Stand-in for the Pangle (CSJ) ad SDK's full-screen video ad (not served here): showing it plays
 * nothing and tells the listener, by posting to the main thread, shown, video complete, closed.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * A loaded full-screen video ad.
 */
public final class TTFullScreenVideoAd {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd() {
    }

    /**
     * Always {@link TTAdConstant#AD_TYPE_COMMON_VIDEO}.
     */
    public int getFullVideoAdType() {
        return TTAdConstant.AD_TYPE_COMMON_VIDEO;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener interactionListener) {
        this.listener = interactionListener;
    }

    /**
     * Accepted; nothing is downloaded here.
     */
    public void setDownloadListener(TTAppDownloadListener downloadListener) {
    }

    /**
     * Shows the ad: onAdShow, onVideoComplete, onAdClose.
     */
    public void showFullScreenVideoAd(Activity activity, TTAdConstant.RitScenes scene, String customScene) {
        final FullScreenVideoAdInteractionListener target = listener;
        if (target == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                target.onAdShow();
                target.onVideoComplete();
                target.onAdClose();
            }
        });
    }

    /**
     * Events of a shown full-screen video ad.
     */
    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }
}
