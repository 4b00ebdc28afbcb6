package com.qq.e.ads.nativ.express2;

/**
 * Stand-in for the Tencent GDT (YLH) ad SDK's video options holder (not served here); only its
 * auto-play policy is used.
 */
public class VideoOption2 {

    /** When an ad's video starts by itself. */
    public enum AutoPlayPolicy {
        WIFI(0);

        private final int policy;

        AutoPlayPolicy(int policy) {
            this.policy = policy;
        }

        /** The policy as the int the option builders take. */
        public int getPolicy() {
            return policy;
        }
    }
}
