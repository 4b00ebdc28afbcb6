package lib.common.env.check;

import android.content.Context;

import app.privacy.PrivacyHelper;

/**
 * Tells whether the app may start in full.
 */
public class EnvChecker {

    /**
     * True once the user has agreed to the privacy policy.
     */
    public static boolean isReady(Context context) {
        return PrivacyHelper.isPrivacyAgreed(context);
    }
}
