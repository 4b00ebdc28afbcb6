/**
 * Stand-in for the Pangle (CSJ) ad SDK's entry point (not served here): init keeps the config and
 * getAdManager hands out the one ad manager, whether or not init ran.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Entry point of the Pangle ad SDK.
 */
public final class TTAdSdk {

    private static final TTAdManager AD_MANAGER = new TTAdManager();
    private static TTAdConfig config;

    private TTAdSdk() {
    }

    /**
     * Keeps the config. Nothing is fetched: ads load without it.
     */
    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    /**
     * Returns the ad manager.
     */
    public static TTAdManager getAdManager() {
        return AD_MANAGER;
    }
}
