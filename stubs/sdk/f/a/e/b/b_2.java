package f.a.e.b;

import android.content.Context;

import f.a.d.c.l;
import f.a.d.c.p;

/**
 * Stand-in for the TopOn (AnyThink) ad SDK's interstitial listener (ATInterstitialExListener, under
 * its obfuscated name), which no registry here serves: what happens to an interstitial.
 */
public interface b_2 {

    /** A click would start a download; confirmInfo says what to confirm. */
    void a(Context context, f.a.d.c.b_2 adInfo, l confirmInfo);

    /** A click opened a deep link, or failed to. */
    void b(f.a.d.c.b_2 adInfo, boolean success);

    /** The ad's video started. */
    void c(f.a.d.c.b_2 adInfo);

    /** The ad's video ended. */
    void d(f.a.d.c.b_2 adInfo);

    /** The ad's video failed. */
    void e(p error);

    /** The ad was closed. */
    void f(f.a.d.c.b_2 adInfo);

    /** The load failed. */
    void g(p error);

    /** The ad is shown. */
    void h(f.a.d.c.b_2 adInfo);

    /** An ad is loaded and ready to show. */
    void i();

    /** The ad was clicked. */
    void j(f.a.d.c.b_2 adInfo);
}
