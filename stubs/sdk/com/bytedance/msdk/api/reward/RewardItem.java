/**
 * Stand-in for the GroMore mediation SDK's reward result (not served here).
 */
package com.bytedance.msdk.api.reward;

/**
 * The reward granted when a rewarded video is watched.
 */
public interface RewardItem {

    /**
     * True if the reward was verified.
     */
    boolean rewardVerify();
}
