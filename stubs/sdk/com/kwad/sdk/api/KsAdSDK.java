/**
 * Stand-in for the Kuaishou ad SDK's entry point (com.kwad.sdk.api.KsAdSDK), which no registry here
 * serves: init makes the load manager available. Members as the project calls them.
 */
package com.kwad.sdk.api;

import android.content.Context;

/**
 * Entry point of the Kuaishou ad SDK.
 */
public class KsAdSDK {

    private static KsLoadManager loadManager;

    /**
     * Starts the SDK with the given config; afterwards getLoadManager() is non-null.
     */
    public static void init(Context context, SdkConfig config) {
        if (loadManager == null) {
            loadManager = new KsLoadManager();
        }
    }

    /**
     * Returns the load manager, or null before init.
     */
    public static KsLoadManager getLoadManager() {
        return loadManager;
    }
}
