/**
 * Stand-in for the GroMore mediation SDK's express native ad listener (not served here).
 */
package com.bytedance.msdk.api.nativeAd;

import android.view.View;

/**
 * Told how an express native ad renders and what happens once it is shown.
 */
public interface TTNativeExpressAdListener {
    void onAdClick();

    void onAdShow();

    void onRenderFail(View view, String msg, int code);

    /**
     * The size is in pixels, or -1 (match parent) by -2 (wrap content).
     */
    void onRenderSuccess(float width, float height);
}
