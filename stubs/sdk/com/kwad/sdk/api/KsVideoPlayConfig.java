/**
 * Stand-in for the Kuaishou ad SDK's video play options (com.kwad.sdk.api.KsVideoPlayConfig), which
 * no registry here serves: it holds the sound setting. Members as the project calls them.
 */
package com.kwad.sdk.api;

/**
 * Options for playing a video ad.
 */
public class KsVideoPlayConfig {

    final boolean videoSoundEnable;

    KsVideoPlayConfig(boolean videoSoundEnable) {
        this.videoSoundEnable = videoSoundEnable;
    }

    /**
     * Builds a KsVideoPlayConfig.
     */
    public static class Builder {

        private boolean videoSoundEnable;

        public Builder videoSoundEnable(boolean videoSoundEnable) {
            this.videoSoundEnable = videoSoundEnable;
            return this;
        }

        public KsVideoPlayConfig build() {
            return new KsVideoPlayConfig(videoSoundEnable);
        }
    }
}
