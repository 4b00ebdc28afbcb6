/**
 * Stand-in for the GroMore mediation SDK's rewarded-video show listener (not served here).
 */
package com.bytedance.msdk.api.reward;

/**
 * Told what happens while a rewarded video is shown.
 */
public interface TTRewardedAdListener {
    void onRewardClick();

    void onVideoComplete();

    void onVideoError();

    void onRewardedAdClosed();

    void onRewardedAdShow();

    void onSkippedVideo();

    void onRewardVerify(RewardItem rewardItem);
}
