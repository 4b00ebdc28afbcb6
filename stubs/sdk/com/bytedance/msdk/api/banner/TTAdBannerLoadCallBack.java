/**
 * Stand-in for the GroMore mediation SDK's banner load callback (not served here).
 */
package com.bytedance.msdk.api.banner;

import com.bytedance.msdk.api.AdError;

/**
 * Told how a banner load ended.
 */
public interface TTAdBannerLoadCallBack {
    void onAdFailedToLoad(AdError adError);

    void onAdLoaded();
}
