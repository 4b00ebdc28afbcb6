package f.a.a.b;

import android.content.Context;

import f.a.d.c.b_2;
import f.a.d.c.l;
import f.a.d.c.p;

/**
 * Stand-in for the TopOn (AnyThink) ad SDK's banner listener (ATBannerExListener, under its
 * obfuscated name), which no registry here serves: what happens to a banner.
 */
public interface a_2 {

    /** A click would start a download; confirmInfo says what to confirm. */
    void a(Context context, b_2 adInfo, l confirmInfo);

    /** An automatic refresh failed. */
    void b(p error);

    /** The banner refreshed itself with a new ad. */
    void c(b_2 adInfo);

    /** The load failed. */
    void d(p error);

    /** A click opened a deep link, or failed to; isRefresh when the ad came from a refresh. */
    void e(boolean isRefresh, b_2 adInfo, boolean success);

    /** The banner is shown. */
    void f(b_2 adInfo);

    /** The banner was clicked. */
    void g(b_2 adInfo);

    /** The banner was closed. */
    void h(b_2 adInfo);

    /** A banner is loaded. */
    void i();
}
