/**
 * Stand-in for the GroMore mediation SDK's dislike callback (not served here).
 */
package com.bytedance.msdk.api;

/**
 * Told what the user does in an ad's dislike dialog.
 */
public interface TTDislikeCallback {
    void onShow();

    void onSelected(int position, String value);

    void onCancel();

    void onRefuse();
}
