package f.a.f.b;

import f.a.d.c.p;

/**
 * Stand-in for the TopOn (AnyThink) ad SDK's native load listener (ATNativeNetworkListener, under
 * its obfuscated name), which no registry here serves: how a native ad load ended.
 */
public interface g_2 {

    /** A native ad is loaded. */
    void a();

    /** The load failed. */
    void b(p error);
}
