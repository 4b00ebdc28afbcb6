/*
 * Typed reads and writes on one shared-preferences file, named "Fucheng" and opened with mode 0,
 * which is MODE_PRIVATE. Methods without a Context argument use AppContext.getContext() and the
 * others use the passed context, but both reach the same file. A read of a missing key returns a
 * fixed default: false, true or a caller-chosen value for booleans, 0 for numbers and an empty
 * string for text. Every write commits through apply, which updates memory at once and writes to
 * disk in the background.
 */
package app.util2;

import android.content.Context;
import android.content.SharedPreferences;

import app.core.AppContext;

public class PrefsUtils {

    public static boolean getBooleanPref(Context context, String key) {
        return context.getSharedPreferences("Fucheng", 0).getBoolean(key, false);
    }

    public static boolean getBooleanPrefOr(String key, boolean defValue) {
        return AppContext.getContext().getSharedPreferences("Fucheng", 0).getBoolean(key, defValue);
    }

    public static boolean getBooleanDefaultTrue(Context context, String key) {
        return context.getSharedPreferences("Fucheng", 0).getBoolean(key, true);
    }

    public static String getStringPref(Context context, String name) {
        String str = context.getSharedPreferences("Fucheng", 0).getString(name, null);
        // A missing key, or one stored as null, becomes an empty string, so callers never get null
        // here.
        return str == null ? "" : str;
    }

    public static String getStringPrefApp(String name) {
        return getStringPref(AppContext.getContext(), name);
    }

    public static int getIntPref(Context context, String name) {
        return context.getSharedPreferences("Fucheng", 0).getInt(name, 0);
    }

    public static long getLongPref(Context context, String name) {
        return context.getSharedPreferences("Fucheng", 0).getLong(name, 0);
    }

    public static void putBooleanPref(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("Fucheng", 0).edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static void putStringPref(Context context, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("Fucheng", 0).edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static void putIntPref(Context context, String key, int value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("Fucheng", 0).edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static void putLongPref(Context context, String key, long value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("Fucheng", 0).edit();
        editor.putLong(key, value);
        editor.apply();
    }
}
