/**
 * Stand-in for the GroMore mediation SDK's native video listener (not served here). The stand-in's
 * native ad has no video, so nothing calls it.
 */
package com.bytedance.msdk.api.nativeAd;

import com.bytedance.msdk.api.AdError;

/**
 * Told about a native ad's video playback.
 */
public interface TTVideoListener {
    void onVideoStart();

    void onVideoPause();

    void onVideoResume();

    void onVideoCompleted();

    void onVideoError(AdError error);
}
