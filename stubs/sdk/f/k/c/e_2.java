package f.k.c;

/**
 * Stand-in for the QQ SDK's error value (not served here), under the name the app imports.
 */
public class e_2 {

    public final int errorCode;
    public final String errorMessage;

    public e_2(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "errorCode: " + errorCode + ", errorMessage: " + errorMessage;
    }
}
