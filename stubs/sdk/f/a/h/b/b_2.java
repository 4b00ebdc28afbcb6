package f.a.h.b;

import android.content.Context;

import f.a.d.c.l;
import f.a.d.c.p;

/**
 * Stand-in for the TopOn (AnyThink) ad SDK's reward video listener (ATRewardVideoExListener, under
 * its obfuscated name), which no registry here serves: what happens to a reward video.
 */
public interface b_2 {

    /** A click would start a download; confirmInfo says what to confirm. */
    void a(Context context, f.a.d.c.b_2 adInfo, l confirmInfo);

    /** A click opened a deep link, or failed to. */
    void b(f.a.d.c.b_2 adInfo, boolean success);

    /** The load failed. */
    void c(p error);

    /** The video played to its end. */
    void d(f.a.d.c.b_2 adInfo);

    /** The ad was closed. */
    void e(f.a.d.c.b_2 adInfo);

    /** The reward is earned. */
    void f(f.a.d.c.b_2 adInfo);

    /** The video was clicked. */
    void g(f.a.d.c.b_2 adInfo);

    /** The video started playing. */
    void h(f.a.d.c.b_2 adInfo);

    /** The video failed to play. */
    void i(p error, f.a.d.c.b_2 adInfo);

    /** An ad is loaded and ready to show. */
    void j();
}
