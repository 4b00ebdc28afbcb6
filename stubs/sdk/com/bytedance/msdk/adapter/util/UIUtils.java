/**
 * Stand-in for the GroMore mediation SDK's UI helper (not served here).
 */
package com.bytedance.msdk.adapter.util;

import android.content.Context;

/**
 * Screen measurements.
 */
public final class UIUtils {

    private UIUtils() {
    }

    /**
     * Screen width in pixels.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
