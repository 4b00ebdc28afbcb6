package com.anythink.china.api;

/**
 * Stand-in for the TopOn (AnyThink) ad SDK's China-edition switches (not served here). The
 * stand-in reads no device ids (MDID or other) whatever is chosen.
 */
public final class ATChinaSDKHandler {

    private static boolean allowUseMdidSdk;

    private ATChinaSDKHandler() {
    }

    /** Whether the SDK may read the device's ad id through the MDID SDK. */
    public static void setAllowUseMdidSDK(boolean allow) {
        allowUseMdidSdk = allow;
    }
}
