/**
 * Stand-in for the GroMore mediation SDK's rewarded-video load callback (not served here).
 */
package com.bytedance.msdk.api.reward;

import com.bytedance.msdk.api.AdError;

/**
 * Told how a rewarded-video load ended.
 */
public interface TTRewardedAdLoadCallback {
    void onRewardVideoLoadFail(AdError adError);

    void onRewardVideoAdLoad();

    void onRewardVideoCached();
}
