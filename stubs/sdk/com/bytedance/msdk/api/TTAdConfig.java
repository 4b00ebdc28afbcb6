/**
 * Stand-in for the GroMore mediation SDK's init config (not served here): the builder takes the
 * settings the project passes; the stand-in needs none of them.
 */
package com.bytedance.msdk.api;

/**
 * Settings handed to TTMediationAdSdk.initialize.
 */
public final class TTAdConfig {

    private TTAdConfig() {
    }

    /**
     * Builds a TTAdConfig. Every setting is accepted and ignored.
     */
    public static class Builder {

        public Builder appId(String appId) {
            return this;
        }

        public Builder appName(String appName) {
            return this;
        }

        public Builder openAdnTest(boolean open) {
            return this;
        }

        public Builder isPanglePaid(boolean paid) {
            return this;
        }

        public Builder openDebugLog(boolean open) {
            return this;
        }

        public Builder usePangleTextureView(boolean use) {
            return this;
        }

        public Builder setPangleTitleBarTheme(int theme) {
            return this;
        }

        public Builder allowPangleShowNotify(boolean allow) {
            return this;
        }

        public Builder allowPangleShowPageWhenScreenLock(boolean allow) {
            return this;
        }

        public Builder setPangleDirectDownloadNetworkType(int... networkTypes) {
            return this;
        }

        public Builder needPangleClearTaskReset() {
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig();
        }
    }
}
