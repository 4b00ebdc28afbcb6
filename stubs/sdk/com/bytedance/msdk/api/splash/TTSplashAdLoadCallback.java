/**
 * Stand-in for the GroMore mediation SDK's splash load callback (not served here).
 */
package com.bytedance.msdk.api.splash;

import com.bytedance.msdk.api.AdError;

/**
 * Told how a splash load ended.
 */
public interface TTSplashAdLoadCallback {
    void onAdLoadTimeout();

    void onSplashAdLoadFail(AdError adError);

    void onSplashAdLoadSuccess();
}
