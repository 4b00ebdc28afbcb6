/**
 * Stand-in for the GroMore mediation SDK's AdMob native options (not served here): the options are
 * accepted and ignored.
 */
package com.bytedance.msdk.api;

/**
 * AdMob-specific options for native ad requests.
 */
public class AdmobNativeAdOptions {

    public AdmobNativeAdOptions setAdChoicesPlacement(int placement) {
        return this;
    }

    public AdmobNativeAdOptions setRequestMultipleImages(boolean multiple) {
        return this;
    }

    public AdmobNativeAdOptions setReturnUrlsForImageAssets(boolean returnUrls) {
        return this;
    }
}
