/**
 * Stand-in for the Pangle (CSJ) ad SDK's ad manager (not served here): it creates the ad loaders.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Creates the loaders through which ads are requested.
 */
public final class TTAdManager {

    TTAdManager() {
    }

    /**
     * Returns a loader whose ads build their views with the given context.
     */
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
