/**
 * Stand-in for the Pangle (CSJ) ad SDK's ad request (not served here): it carries the slot id and
 * the settings the loaders read back (express view size, reward name and amount).
 */
package com.bytedance.sdk.openadsdk;

/**
 * One ad request: slot id and the wanted ad's settings.
 */
public final class AdSlot {

    final String codeId;
    final float expressViewWidth;
    final float expressViewHeight;
    final String rewardName;
    final int rewardAmount;

    AdSlot(Builder builder) {
        this.codeId = builder.codeId;
        this.expressViewWidth = builder.expressViewWidth;
        this.expressViewHeight = builder.expressViewHeight;
        this.rewardName = builder.rewardName;
        this.rewardAmount = builder.rewardAmount;
    }

    /**
     * Builds an {@link AdSlot}.
     */
    public static class Builder {

        private String codeId;
        private float expressViewWidth;
        private float expressViewHeight;
        private String rewardName;
        private int rewardAmount;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        /**
         * Accepted; no deep link is opened here.
         */
        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        /**
         * Accepted; the stand-in's ads have no image.
         */
        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        /**
         * Size (dp) reported back by the express ad's render.
         */
        public Builder setExpressViewAcceptedSize(float width, float height) {
            this.expressViewWidth = width;
            this.expressViewHeight = height;
            return this;
        }

        /**
         * Accepted; no video is played here.
         */
        public Builder setOrientation(int orientation) {
            return this;
        }

        public Builder setRewardName(String rewardName) {
            this.rewardName = rewardName;
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            this.rewardAmount = rewardAmount;
            return this;
        }

        /**
         * Accepted; there is no server-side reward check here.
         */
        public Builder setUserID(String userId) {
            return this;
        }

        /**
         * Accepted; there is no server-side reward check here.
         */
        public Builder setMediaExtra(String mediaExtra) {
            return this;
        }

        /**
         * Accepted; a load always gives one ad.
         */
        public Builder setAdCount(int adCount) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
