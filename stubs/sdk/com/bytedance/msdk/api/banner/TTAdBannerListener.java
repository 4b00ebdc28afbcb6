/**
 * Stand-in for the GroMore mediation SDK's banner listener (not served here).
 */
package com.bytedance.msdk.api.banner;

/**
 * Told what happens to a shown banner.
 */
public interface TTAdBannerListener {
    void onAdShow();

    void onAdClicked();

    void onAdClosed();

    void onAdOpened();

    void onAdLeftApplication();
}
