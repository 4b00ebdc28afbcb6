/**
 * Stand-in for the GroMore mediation SDK's interstitial show listener (not served here).
 */
package com.bytedance.msdk.api.interstitial;

/**
 * Told what happens while an interstitial is shown.
 */
public interface TTInterstitialAdListener {
    void onInterstitialAdClick();

    void onInterstitialClosed();

    void onInterstitialShow();

    void onAdOpened();

    void onAdLeftApplication();
}
