/**
 * Stand-in for the Pangle (CSJ) ad SDK's reward video ad (not served here): showing it plays
 * nothing and tells the listener, by posting to the main thread, shown, reward verified (with the
 * slot's reward name and amount), video complete, closed.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * A loaded reward video ad.
 */
public final class TTRewardVideoAd {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String rewardName;
    private final int rewardAmount;
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(String rewardName, int rewardAmount) {
        this.rewardName = rewardName;
        this.rewardAmount = rewardAmount;
    }

    /**
     * Always {@link TTAdConstant#AD_TYPE_COMMON_VIDEO}.
     */
    public int getRewardVideoAdType() {
        return TTAdConstant.AD_TYPE_COMMON_VIDEO;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener interactionListener) {
        this.listener = interactionListener;
    }

    /**
     * Accepted; nothing is downloaded here.
     */
    public void setDownloadListener(TTAppDownloadListener downloadListener) {
    }

    /**
     * Shows the ad: onAdShow, onRewardVerify(true, amount, name, 0, ""), onVideoComplete,
     * onAdClose.
     */
    public void showRewardVideoAd(Activity activity, TTAdConstant.RitScenes scene, String customScene) {
        final RewardAdInteractionListener target = listener;
        if (target == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                target.onAdShow();
                target.onRewardVerify(true, rewardAmount, rewardName, 0, "");
                target.onVideoComplete();
                target.onAdClose();
            }
        });
    }

    /**
     * Events of a shown reward video ad.
     */
    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String msg);

        void onSkippedVideo();
    }
}
