/**
 * Stand-in for the GroMore mediation SDK's ad request parameters (not served here): the stand-in
 * serves the same plain ad whatever the slot asks, so the builder keeps nothing.
 */
package com.bytedance.msdk.api;

/**
 * Parameters of one ad request.
 */
public final class AdSlot {

    private AdSlot() {
    }

    /**
     * Builds an AdSlot. Every setting is accepted and ignored.
     */
    public static class Builder {

        public Builder setTTVideoOption(TTVideoOption option) {
            return this;
        }

        public Builder setRewardName(String name) {
            return this;
        }

        public Builder setRewardAmount(int amount) {
            return this;
        }

        public Builder setUserID(String userId) {
            return this;
        }

        public Builder setMediaExtra(String extra) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public Builder setAdStyleType(int styleType) {
            return this;
        }

        public Builder setImageAdSize(int width, int height) {
            return this;
        }

        public Builder setBannerSize(int size) {
            return this;
        }

        public Builder setAdmobNativeAdOptions(AdmobNativeAdOptions options) {
            return this;
        }

        public Builder setAdCount(int count) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot();
        }
    }
}
