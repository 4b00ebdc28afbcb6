package com.qq.e.ads.rewardvideo;

/**
 * Stand-in for the Tencent GDT (YLH) ad SDK's server-side reward check options (not served here):
 * the custom data and user id the app passes for the reward callback. Nothing is sent here.
 */
public class ServerSideVerificationOptions {

    public final String customData;
    public final String userId;

    private ServerSideVerificationOptions(Builder builder) {
        this.customData = builder.customData;
        this.userId = builder.userId;
    }

    /** Builds the options. */
    public static class Builder {

        private String customData;
        private String userId;

        public Builder setCustomData(String customData) {
            this.customData = customData;
            return this;
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public ServerSideVerificationOptions build() {
            return new ServerSideVerificationOptions(this);
        }
    }
}
