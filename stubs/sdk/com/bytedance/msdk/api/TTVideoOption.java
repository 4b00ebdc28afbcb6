/**
 * Stand-in for the GroMore mediation SDK's video options (not served here): the stand-in's ads
 * play no video, so the options are accepted and ignored.
 */
package com.bytedance.msdk.api;

/**
 * Playback options for video ads.
 */
public final class TTVideoOption {

    private TTVideoOption() {
    }

    /**
     * Builds a TTVideoOption.
     */
    public static class Builder {

        public Builder setMuted(boolean muted) {
            return this;
        }

        public Builder setAdmobAppVolume(float volume) {
            return this;
        }

        public TTVideoOption build() {
            return new TTVideoOption();
        }
    }
}
