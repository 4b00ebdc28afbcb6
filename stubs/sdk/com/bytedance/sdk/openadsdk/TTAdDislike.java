/**
 * Stand-in for the Pangle (CSJ) ad SDK's dislike holder (not served here): only its callback type
 * is used.
 */
package com.bytedance.sdk.openadsdk;

/**
 * The SDK's own dislike dialog.
 */
public interface TTAdDislike {

    /**
     * Outcome of the dislike dialog.
     */
    interface DislikeInteractionCallback {
        void onSelected(int position, String value, boolean enforce);

        void onCancel();

        void onShow();
    }
}
