package f.a.d.c;

/**
 * Stand-in for the TopOn (AnyThink) ad SDK's error (AdError, under its obfuscated name), which no
 * registry here serves: why a load failed.
 */
public class p {

    private final String code;
    private final String desc;

    /** An error with its code and description. */
    public p(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /** The error code. */
    public String a() {
        return code;
    }

    /** The description. */
    public String b() {
        return desc;
    }

    /** Code and description together. */
    public String c() {
        return "code:" + code + ",desc:" + desc;
    }

    @Override
    public String toString() {
        return c();
    }
}
