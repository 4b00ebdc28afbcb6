package com.anythink.nativead.api;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the TopOn (AnyThink) ad SDK's native renderer (not served here): what the app hands
 * to NativeAd's render to build a self-rendered ad's view.
 */
public interface ATNativeAdRenderer {

    /** Builds the view that shows the ad. */
    View createView(Context context);

    /** The view whose click closes the ad, or null; the renderer does not place it itself. */
    View getCloseView();
}
