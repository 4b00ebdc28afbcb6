package f.k.c;

/**
 * Stand-in for the QQ SDK's share listener (not served here), under the name the app imports.
 */
public interface c_2 {

    /** The share went through. */
    void c(Object response);

    /** The share failed. */
    void a(e_2 error);

    void onCancel();

    /** A warning code. */
    void b(int code);
}
