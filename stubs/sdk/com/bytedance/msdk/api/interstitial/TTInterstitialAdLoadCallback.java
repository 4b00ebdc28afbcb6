/**
 * Stand-in for the GroMore mediation SDK's interstitial load callback (not served here).
 */
package com.bytedance.msdk.api.interstitial;

import com.bytedance.msdk.api.AdError;

/**
 * Told how an interstitial load ended.
 */
public interface TTInterstitialAdLoadCallback {
    void onInterstitialLoad();

    void onInterstitialLoadFail(AdError adError);
}
