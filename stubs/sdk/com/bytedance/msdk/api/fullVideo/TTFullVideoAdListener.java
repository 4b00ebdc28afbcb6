/**
 * Stand-in for the GroMore mediation SDK's full-screen video show listener (not served here).
 */
package com.bytedance.msdk.api.fullVideo;

/**
 * Told what happens while a full-screen video is shown.
 */
public interface TTFullVideoAdListener {
    void onFullVideoAdShow();

    void onVideoError();

    void onFullVideoAdClick();

    void onVideoComplete();

    void onFullVideoAdClosed();

    void onSkippedVideo();
}
