/**
 * Stand-in for the GroMore mediation SDK's splash listener (not served here).
 */
package com.bytedance.msdk.api.splash;

/**
 * Told what happens while a splash ad is shown.
 */
public interface TTSplashAdListener {
    void onAdShow();

    void onAdSkip();

    void onAdDismiss();

    void onAdClicked();
}
