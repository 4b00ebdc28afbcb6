package f.a.i.b;

import android.content.Context;

import f.a.d.c.b_2;
import f.a.d.c.l;
import f.a.d.c.p;

/**
 * Stand-in for the TopOn (AnyThink) ad SDK's splash listener (ATSplashExListener, under its
 * obfuscated name), which no registry here serves: what happens to a splash.
 */
public interface c_2 {

    /** A click would start a download; confirmInfo says what to confirm. */
    void a(Context context, b_2 adInfo, l confirmInfo);

    /** A click opened a deep link, or failed to. */
    void b(b_2 adInfo, boolean success);

    /** The splash was clicked. */
    void c(b_2 adInfo);

    /** The splash is shown. */
    void d(b_2 adInfo);

    /** The splash is over. */
    void e(b_2 adInfo, g_2 extraInfo);

    /** The load failed. */
    void g(p error);

    /** The load ended; isTimeout when it ended after the time allowed. */
    void h(boolean isTimeout);

    /** The load took longer than the time allowed. */
    void onAdLoadTimeout();
}
