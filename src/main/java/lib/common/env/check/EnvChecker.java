package lib.common.env.check;

import android.content.Context;

import app.util2.PrefsUtils;

/**
 * Tells whether the app may start in full.
 */
public class EnvChecker {

    /**
     * True once the user has agreed to the privacy policy (PrivacyHelper stores the flag).
     */
    public static boolean isReady(Context context) {
        return PrefsUtils.getBooleanPref(context, "PrivacyAgreementKey");
    }
}
