package com.anythink.nativead.api;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the TopOn (AnyThink) ad SDK's native ad view (not served here): the frame a native
 * ad is rendered into.
 */
public class ATNativeAdView extends FrameLayout {

    /** An empty ad view. */
    public ATNativeAdView(Context context) {
        super(context);
    }
}
