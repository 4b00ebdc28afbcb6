package f.a.f.b;

import com.anythink.nativead.api.ATNativeAdView;

import f.a.d.c.b_2;

/**
 * Stand-in for the TopOn (AnyThink) ad SDK's native event listener (ATNativeEventExListener, under
 * its obfuscated name), which no registry here serves: what happens to a shown native ad.
 */
public interface e_2 {

    /** A click opened a deep link, or failed to. */
    void a(ATNativeAdView view, b_2 adInfo, boolean success);

    /** The ad's video reached progress. */
    void b(ATNativeAdView view, int progress);

    /** The ad's video ended. */
    void c(ATNativeAdView view);

    /** The ad was clicked. */
    void d(ATNativeAdView view, b_2 adInfo);

    /** The ad's video started. */
    void e(ATNativeAdView view);

    /** The ad was seen (impression). */
    void f(ATNativeAdView view, b_2 adInfo);
}
