package f.a.d.c;

/**
 * Stand-in for the TopOn (AnyThink) ad SDK's ad status (ATAdStatusInfo, under its obfuscated name),
 * which no registry here serves: whether a load is running and which ad is ready.
 */
public class c_2 {

    private final boolean loading;
    private final b_2 topAdInfo;

    /** The status: loading while a load runs; topAdInfo is the ready ad, or null. */
    public c_2(boolean loading, b_2 topAdInfo) {
        this.loading = loading;
        this.topAdInfo = topAdInfo;
    }

    /** The ad that would be shown next, or null when none is ready. */
    public b_2 a() {
        return topAdInfo;
    }

    /** Whether a load is running. */
    public boolean b() {
        return loading;
    }
}
