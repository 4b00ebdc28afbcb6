package f.a.f.b;

import com.anythink.nativead.api.ATNativeAdView;

import f.a.d.c.b_2;

/**
 * Stand-in for the TopOn (AnyThink) ad SDK's native dislike listener (ATNativeDislikeListener, under
 * its obfuscated name), which no registry here serves: the ad's close view was clicked.
 */
public interface d_2 {

    /** The close view of the ad shown in view was clicked. */
    void a(ATNativeAdView view, b_2 adInfo);
}
