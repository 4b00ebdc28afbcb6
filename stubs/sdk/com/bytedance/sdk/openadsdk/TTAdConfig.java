/**
 * Stand-in for the Pangle (CSJ) ad SDK's init config (not served here): it keeps the app id and
 * name it is built with; the other builder settings have nothing to act on here.
 */
package com.bytedance.sdk.openadsdk;

/**
 * Settings passed to {@link TTAdSdk#init}.
 */
public final class TTAdConfig {

    private final String appId;
    private final String appName;

    TTAdConfig(Builder builder) {
        this.appId = builder.appId;
        this.appName = builder.appName;
    }

    /**
     * Builds a {@link TTAdConfig}.
     */
    public static class Builder {

        private String appId;
        private String appName;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            this.appName = appName;
            return this;
        }

        /**
         * Accepted; no video is played here.
         */
        public Builder useTextureView(boolean useTextureView) {
            return this;
        }

        /**
         * Accepted; no landing page is opened here.
         */
        public Builder titleBarTheme(int theme) {
            return this;
        }

        /**
         * Accepted; nothing is downloaded here.
         */
        public Builder allowShowNotify(boolean allow) {
            return this;
        }

        /**
         * Accepted; no landing page is opened here.
         */
        public Builder allowShowPageWhenScreenLock(boolean allow) {
            return this;
        }

        /**
         * Accepted; the stand-in writes no log.
         */
        public Builder debug(boolean debug) {
            return this;
        }

        /**
         * Accepted; nothing is downloaded here.
         */
        public Builder directDownloadNetworkType(int... networkTypes) {
            return this;
        }

        /**
         * Accepted; the stand-in keeps no state across processes.
         */
        public Builder supportMultiProcess(boolean support) {
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig(this);
        }
    }
}
