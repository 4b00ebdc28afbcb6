/*
 * Stand-in for the APK channel reader (ByteDance's, under its obfuscated name; no registry serves
 * it). It reads the channel written into the installed APK, here as the APK file's zip comment.
 */
package f.c.a.a;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.util.zip.ZipFile;

/**
 * Reads the channel of the installed APK.
 */
public class a_2 {

    /**
     * The channel written into the app's APK, or null when it holds none or cannot be read.
     */
    public static String e(Context context) {
        String apk = context.getApplicationInfo().sourceDir;
        if (TextUtils.isEmpty(apk)) {
            return null;
        }
        try (ZipFile zip = new ZipFile(apk)) {
            String comment = zip.getComment();
            return TextUtils.isEmpty(comment) ? null : comment.trim();
        } catch (IOException e) {
            return null;
        }
    }
}
